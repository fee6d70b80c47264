/*
 * Abstract main coroutine dispatcher base that also implements Delay, forwarding invokeOnTimeout
 * to the library's default implementation.
 */
package app.concurrency;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DelayedDispatcher extends MainCoroutineDispatcher implements Delay {
    /**
     * Private, so subclasses must go through the public constructor that takes the marker.
     */
    private DelayedDispatcher() {}

    // Constructor variant taking the marker argument
    public DelayedDispatcher(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext context) {
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, runnable, context);
    }
}
