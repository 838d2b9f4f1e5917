/*
 * Drives VersionCheckWorker under Robolectric against the versions set through the StandIns rule,
 * then checks its notification and the update hint kept in app preferences. Each check() call
 * initialises AppVersionInfo, builds a new worker with empty input, runs doWork on a pool thread
 * and pumps the main looper until that thread finishes. The single test sets a newer current
 * version and checks twice, so the notification count must stay at one. It then sets the app's own
 * version and expects the hint cleared while the earlier notification remains.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/** The version check against the stand-in version service (stubs/standin), which holds 21.47.1 as current. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckWorkerTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Builds worker parameters with a random id, no tags, zero for both int arguments, a direct
     * executor (Runnable::run) that runs each task on the calling thread, and null for the last
     * four arguments.
     */
    static WorkerParameters parameters(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, List.of(), new WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, null, null, null, null);
    }

    /** Runs the worker on its own thread while this thread, the main looper's, serves its subscription. */
    private ListenableWorker.Result check() throws Exception {
        // AppVersionInfo.init reads the package and version name, as AppSetupTest shows, and runs
        // before the worker is built so those values are set when doWork runs.
        AppVersionInfo.init(app);
        VersionCheckWorker worker = new VersionCheckWorker(app, parameters(Data.EMPTY));
        CompletableFuture<ListenableWorker.Result> result = CompletableFuture.supplyAsync(worker::doWork);
        // Polls up to 200 times at 25 ms, about five seconds, and idles the main looper on each
        // pass so work posted there can run; if the limit passes, result.get() below blocks until
        // doWork returns.
        for (int i = 0; i < 200 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    public void anOutdatedVersionNotifiesOnceAndACurrentOneClearsTheHint() throws Exception {
        standIns.versions.setVersions("21.48.0", "21.0.0");

        assertEquals(ListenableWorker.Result.success(), check());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(preferences.isShowUpdateWalletHint());
        // A second run against the same outdated version must not add a notification, so the count
        // stays at one.
        check();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        standIns.versions.setVersions("21.47.1", "21.0.0");
        assertEquals(ListenableWorker.Result.success(), check());
        assertFalse(preferences.isShowUpdateWalletHint());
        // Clearing the hint leaves the notification posted earlier in place.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
