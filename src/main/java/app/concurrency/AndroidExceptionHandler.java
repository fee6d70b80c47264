/*
 * A coroutine exception handler that passes each exception to the platform's uncaught-exception
 * pre-handler, but only on API levels 26 and 27. findPreHandler looks up the pre-handler getter on
 * Thread by reflection and caches the result in _preHandler. handleException calls that static
 * getter and forwards the exception to the handler it returns, and does nothing when none is
 * found.
 */
package app.concurrency;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    // Holds this instance until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public AndroidExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Later calls return the stored result without reflection; a missing method, or one that is
     * not public static, stores null.
     */
    private final Method findPreHandler() {
        Object cached = _preHandler;
        if (cached != this) {
            return (Method) cached;
        }

        Method result;
        try {
            Method preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            boolean supported = Modifier.isPublic(preHandler.getModifiers())
                    && Modifier.isStatic(preHandler.getModifiers());
            result = supported ? preHandler : null;
        } catch (Throwable ignore) {
            result = null;
        }
        _preHandler = result;
        return result;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // The platform pre-handler is only consulted on API 26 and 27
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return;

        Method preHandler = findPreHandler();

        Object invoked;
        try {
            // Passing null as the receiver works because only static methods pass the check;
            // reflective failures are rethrown wrapped in RuntimeException.
            invoked = preHandler != null ? preHandler.invoke(null) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        Thread.UncaughtExceptionHandler pre = (Thread.UncaughtExceptionHandler) (invoked instanceof Thread.UncaughtExceptionHandler ? invoked : null);
        if (pre != null) pre.uncaughtException(Thread.currentThread(), exception);
    }
}
