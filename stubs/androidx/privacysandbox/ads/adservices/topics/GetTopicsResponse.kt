// Stand-in for androidx.privacysandbox.ads (not served by Maven Central): GetTopicsResponse, the result type of TopicsManager.getTopics.
package androidx.privacysandbox.ads.adservices.topics

/**
 * This class carries no topics list, unlike the library's class.
 */
class GetTopicsResponse
