package app.concurrency;

import coroutinecontext.CoroutineContext;
import coroutines.Delay;
import coroutines.DisposableHandle;
import coroutines.MainCoroutineDispatcher;

import jvminternal.DefaultConstructorMarker;

public abstract class DelayedDispatcher extends MainCoroutineDispatcher implements Delay {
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
