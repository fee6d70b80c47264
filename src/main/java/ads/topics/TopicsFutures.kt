/*
 * Wraps the suspending getTopics call of the Privacy Sandbox TopicsManager in a Guava
 * ListenableFuture, for callers that don't use coroutines. create returns null when no manager can
 * be obtained, so callers must null-check it before asking for topics.
 */
package ads.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsFutures {

    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class TopicsApi33Impl(
        private val topicsManager: TopicsManager
    ) : TopicsFutures() {
        // Each call starts a new coroutine in a fresh Main-dispatcher scope. The future completes
        // with the response or with the exception that getTopics throws.
        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> =
            CoroutineScope(Dispatchers.Main).async { topicsManager.getTopics(request) }.asListenableFuture()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsFutures? {
            // A null manager means the Topics API isn't available on this device.
            val topicsManager = TopicsManager.obtain(context)
            return if (topicsManager != null) TopicsApi33Impl(topicsManager) else null
        }
    }
}
