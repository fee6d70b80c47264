// Stand-in for androidx.privacysandbox.ads (not served by Maven Central): TopicsManager; the ad-services Topics API is not there in this build, so obtain() hands back no manager.
package androidx.privacysandbox.ads.adservices.topics

import android.content.Context

abstract class TopicsManager internal constructor() {

    abstract suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse

    companion object {
        /** No ad-services Topics API here: callers get null, as on devices without it. */
        @JvmStatic
        fun obtain(context: Context): TopicsManager? = null
    }
}
