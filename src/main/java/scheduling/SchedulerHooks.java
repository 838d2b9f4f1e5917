package scheduling;

import bb.q_2;

import fb.a_2;

import gb.f_2;

import java.util.concurrent.Callable;

public final class SchedulerHooks {

    private static volatile f_2<q_2, q_2> hook;

    private static volatile f_2<Callable<q_2>, q_2> callableHook;

    /**
     * Any Throwable, checked ones included, is passed to a_2.a, and whatever that returns is
     * thrown.
     */
    static <T, R> R applyHook(f_2<T, R> c, T v) {
        try {
            return c.apply(v);
        } catch (Throwable ex) {
            throw a_2.a(ex);
        }
    }

    /**
     * A hook may not answer null.
     */
    static q_2 applyCallableHook(f_2<Callable<q_2>, q_2> f, Callable<q_2> c) {
        q_2 r = applyHook(f, c);
        if (r == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return r;
    }

    /**
     * Used when no callable hook is set. The NullPointerException for a null result is thrown
     * inside the try, so it also passes through a_2.a.
     */
    static q_2 callDirect(Callable<q_2> c) {
        try {
            q_2 r = c.call();
            if (r == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return r;
        } catch (Throwable ex) {
            throw a_2.a(ex);
        }
    }

    public static q_2 schedule(Callable<q_2> sourceScheduler) {
        if (sourceScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // The volatile field is read once, so the null check and the call use the same hook even
        // if the field changes meanwhile.
        f_2<Callable<q_2>, q_2> c = callableHook;
        if (c == null) {
            return callDirect(sourceScheduler);
        }
        return applyCallableHook(c, sourceScheduler);
    }

    public static q_2 wrap(q_2 s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        f_2<q_2, q_2> c = hook;
        if (c == null) {
            // With no hook set, the scheduler is returned unchanged.
            return s;
        }
        return applyHook(c, s);
    }
}
