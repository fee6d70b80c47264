/*
 * Optional global hooks around creating and wrapping schedulers. initScheduler calls the given
 * callable directly when no init hook is set, and otherwise hands the callable to the hook.
 * decorateScheduler returns its argument unchanged unless a schedule hook replaces it. Any
 * throwable from a callable or hook is passed to RxErrors.propagate and its result is thrown.
 */
package app.scheduling;

import java.util.concurrent.Callable;

import app.reactive.Scheduler;

import app.error.RxErrors;

import app.functional.JsonFunction;

public final class SchedulerHooks {
    private static volatile JsonFunction<Scheduler, Scheduler> scheduleHook;
    private static volatile JsonFunction<Callable<Scheduler>, Scheduler> initHook;

    /**
     * The hook receives the callable itself rather than its result, so it decides whether to call
     * it; a null result is rejected.
     */
    static Scheduler callInitHook(JsonFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> defaultScheduler) {
        Scheduler scheduler = callHook(f, defaultScheduler);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callDefault(Callable<Scheduler> scheduler) {
        try {
            // The null check inside try means its NullPointerException also passes through
            // RxErrors.propagate.
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw RxErrors.propagate(ex);
        }
    }

    static <T, R> R callHook(JsonFunction<T, R> f, T arg) {
        try {
            return f.apply(arg);
        } catch (Throwable ex) {
            throw RxErrors.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // The volatile field is read once into a local, so a hook cleared by another thread
        // between the null check and the call cannot cause a NullPointerException.
        JsonFunction<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callDefault(scheduler);
        }
        return callInitHook(f, scheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        JsonFunction<Scheduler, Scheduler> f = scheduleHook;
        if (f == null) {
            return scheduler;
        }
        return callHook(f, scheduler);
    }

}
