package schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * Provides a stream-compatible {@link Scheduler} backed by the Android main thread.
 */
public final class MainSchedulerProvider {
    /**
     * The Callable reads the holder, so the main-thread scheduler is only built when the plugin
     * first calls it.
     */
    private static final Scheduler lazyScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainSchedulerProvider.MainSchedulerHolder.scheduler;
        }
    });

    public static Scheduler getScheduler() {
        // Passed through the plugin hook on every call instead of returning the cached field
        // directly.
        return RxAndroidPlugins.onMainThreadScheduler(lazyScheduler);
    }

    /**
     * Holds the main thread scheduler so that it is only created on first access.
     */
    private static final class MainSchedulerHolder {
        /**
         * Bound to the main looper, so scheduled work runs on the main thread whichever thread
         * schedules it.
         */
        static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper());
    }
}
