// Stand-in for androidx.privacysandbox.ads (not served by Maven Central): GetTopicsRequest, the request passed to TopicsManager.getTopics.
package androidx.privacysandbox.ads.adservices.topics

class GetTopicsRequest @JvmOverloads constructor(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false
)
