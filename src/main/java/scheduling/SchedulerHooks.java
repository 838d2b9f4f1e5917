/*
 * Resolves and wraps RxJava Schedulers through optional, replaceable hook functions. schedule
 * turns a Callable into a Scheduler, through callableHook when one is set and otherwise by calling
 * the Callable directly. wrap passes an existing Scheduler through hook. Both reject a null input,
 * and the callable path also rejects a null result. Throwables from hooks and callables go through
 * ExceptionHelper.wrapOrThrow.
 */
package scheduling;

import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

public final class SchedulerHooks {

    /**
     * Volatile, so each read sees the latest value; callers copy it to a local so that the null
     * check and the call use the same function.
     */
    private static volatile Function<Scheduler, Scheduler> hook;

    private static volatile Function<Callable<Scheduler>, Scheduler> callableHook;

    /**
     * Any Throwable, checked ones included, is passed to ExceptionHelper.wrapOrThrow, and whatever
     * that returns is thrown.
     */
    static <T, R> R applyHook(Function<T, R> c, T v) {
        try {
            return c.apply(v);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        Scheduler r = applyHook(f, c);
        // This check sits outside applyHook's try, so the NullPointerException is thrown
        // unwrapped.
        if (r == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return r;
    }

    /**
     * Used when no callable hook is set. The NullPointerException for a null result is thrown
     * inside the try, so it also passes through ExceptionHelper.wrapOrThrow.
     */
    static Scheduler callDirect(Callable<Scheduler> c) {
        try {
            Scheduler r = c.call();
            if (r == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return r;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static Scheduler schedule(Callable<Scheduler> sourceScheduler) {
        if (sourceScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function<Callable<Scheduler>, Scheduler> c = callableHook;
        if (c == null) {
            return callDirect(sourceScheduler);
        }
        return applyCallableHook(c, sourceScheduler);
    }

    public static Scheduler wrap(Scheduler s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> c = hook;
        if (c == null) {
            return s;
        }
        return applyHook(c, s);
    }
}
