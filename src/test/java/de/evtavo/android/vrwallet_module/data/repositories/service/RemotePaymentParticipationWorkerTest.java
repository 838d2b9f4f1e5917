/*
 * Calls RemotePaymentParticipationWorker.doWork directly on the test thread against the StandIns
 * rule, with no WorkManager. Each check passes a bank code as input data. The test then reads the
 * stored participation flag from AppPreferencesDataSource.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/** The app-payment participation of the user's bank, asked of the stand-in (stubs/standin). */
@RunWith(RobolectricTestRunner.class)
public class RemotePaymentParticipationWorkerTest {

    /**
     * Answers the worker's participation queries for the bank codes used below.
     */
    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferencesDataSource preferences = new AppPreferencesDataSource(app);

    /**
     * Puts the bank code under the key the worker reads. It builds worker parameters through
     * VersionCheckWorkerTest.parameters and runs doWork synchronously.
     */
    private ListenableWorker.Result check(String bankCode) {
        Data input = new Data.Builder().putString("bankCodeForRemotePaymentParticipation", bankCode).build();
        return new RemotePaymentParticipationWorker(app, VersionCheckWorkerTest.parameters(input)).doWork();
    }

    @Test
    public void theUserBanksParticipationIsStored() {
        // Bank 12340001 takes part, so the worker succeeds and stores true.
        assertEquals(ListenableWorker.Result.success(), check("12340001"));
        assertTrue(preferences.isRemotePaymentActivatedForUserBank());

        // Bank 12340002 does not take part. The worker still succeeds and overwrites the stored
        // flag with false.
        assertEquals(ListenableWorker.Result.success(), check("12340002"));
        assertFalse(preferences.isRemotePaymentActivatedForUserBank());
    }
}
