/*
 * Runs the feature workers through a real WorkManager under Robolectric. Before each test a
 * private WorkManagerImpl is installed as the delegate, and after each test it is removed. run
 * enqueues a request and polls until the work has finished. overviewUpdates records local
 * broadcasts to the card overview, and the test registers for them before running the worker.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background jobs that refresh the available features, run by WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class FeatureWorkersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    /**
     * A WorkManager of this test's own, as a new process has: the JVM's first one keeps the first
     * test's application, and its worker threads may still be held by earlier tests' workers that
     * wait for a main looper those tests no longer run.
     */
    @Before
    public void ownWorkManager() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @After
    public void sharedWorkManager() {
        // Clears the delegate so that later tests do not reach this test's WorkManager.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Polls up to 200 times, 50 ms apart, and idles the main looper each time, until the state is
     * finished. It returns null if the work never shows up. The last idle delivers what was posted
     * to the main thread as the work finished; LocalBroadcastManager delivers its broadcasts
     * there.
     */
    private WorkInfo.State run(OneTimeWorkRequest request) throws Exception {
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo.State state = null;
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            state = info == null ? null : info.getState();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return state;
    }

    /**
     * Registers with LocalBroadcastManager for card overview updates and returns the list it fills
     * as broadcasts arrive.
     */
    private List<Intent> overviewUpdates() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("card_overview_update"));
        return received;
    }

    @Test
    public void withFreshTogglesTheFeatureWorkerSucceedsAndTellsTheCardOverview() throws Exception {
        // The toggle timestamp lies 3,600,000 ms, one hour, after now.
        preferences.setCIRemoteToggle(System.currentTimeMillis() + 3_600_000L);
        List<Intent> updates = overviewUpdates();

        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(FeatureToggleWorker.class)));

        assertEquals(1, updates.size());
        // The extra defaults to false, so a broadcast without it fails the check.
        assertTrue(updates.get(0).getBooleanExtra("availableFeaturesChanged", false));
    }

    @Test
    public void withoutABankCodeTheParticipationWorkerFailsAndKeepsTheStoredFlag() throws Exception {
        // The flag is set first so that a failed worker that cleared it would be caught. The
        // request carries no bank code.
        preferences.setRemotePaymentActivatedForUserBank(true);
        List<Intent> updates = overviewUpdates();

        assertEquals(WorkInfo.State.FAILED, run(OneTimeWorkRequest.from(RemotePaymentParticipationWorker.class)));

        assertTrue(preferences.isRemotePaymentActivatedForUserBank());
        // A failed run sends no card overview update.
        assertFalse(updates.iterator().hasNext());
    }
}
