// Stand-in for androidx.privacysandbox.ads (not served by Maven Central): asListenableFuture, exposing a Deferred as a Guava ListenableFuture (cancelling one cancels the other).
package androidx.privacysandbox.ads.adservices.java.internal

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.cancellation.CancellationException

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
    val future = SettableFuture.create<T>()
    invokeOnCompletion { cause ->
        when (cause) {
            null -> future.set(getCompleted())
            is CancellationException -> future.cancel(false)
            else -> future.setException(cause)
        }
    }
    future.addListener({ if (future.isCancelled) cancel() }, MoreExecutors.directExecutor())
    return future
}
