/*
 * Checks the derived answers of AppPreferencesDataSource on fresh preferences: the card check
 * states, the retry counter, the combined app-payment switch, the sync flags and the due markers.
 * Each test builds its own data source on the test application, and each answer comes from earlier
 * setter calls.
 */
package de.evtavo.android.vrwallet_module.data.datasources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource.CheckState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// The preferences alone, as a fresh install has them: the app (which stores a push token) isn't started.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * NEED_UPDATE makes both checks true. NEED_CONFIRMATION keeps only the combined check true.
     * CHECKED_AND_CONFIRMED confirms the cards and clears the combined check.
     */
    @Test
    public void cardCheckStateDrivesUpdateAndConfirmation() {
        AppPreferencesDataSource prefs = new AppPreferencesDataSource(context);
        prefs.setAppPaymentCardsCheckState(CheckState.CHECKED_NEED_UPDATE);
        assertTrue(prefs.isCardUpdateRequired());
        assertTrue(prefs.needsCardUpdateOrConfirmation());
        prefs.setAppPaymentCardsCheckState(CheckState.CHECKED_NEED_CONFIRMATION);
        assertFalse(prefs.isCardUpdateRequired());
        assertTrue(prefs.needsCardUpdateOrConfirmation());
        prefs.setAppPaymentCardsCheckState(CheckState.CHECKED_AND_CONFIRMED);
        assertTrue(prefs.isPaymentCardsConfirmed());
        assertFalse(prefs.needsCardUpdateOrConfirmation());
    }

    @Test
    public void cardUpdateRetriesStopAfterThreeCancellations() {
        AppPreferencesDataSource prefs = new AppPreferencesDataSource(context);
        prefs.incrementUpdateCanceledCounter();
        prefs.incrementUpdateCanceledCounter();
        assertTrue(prefs.isCardsUpdateRetryAllowed());
        prefs.incrementUpdateCanceledCounter();
        assertFalse(prefs.isCardsUpdateRetryAllowed());
    }

    @Test
    public void appPaymentNeedsFeatureAndBank() {
        AppPreferencesDataSource prefs = new AppPreferencesDataSource(context);
        prefs.setFeatureActivated(FeatureFlags.Feature.APP_PAYMENT, true);
        assertFalse(prefs.isAppPaymentActive());
        prefs.setRemotePaymentActivatedForUserBank(true);
        assertTrue(prefs.isAppPaymentActive());
        prefs.setFeatureActivated(FeatureFlags.Feature.APP_PAYMENT, false);
        assertFalse(prefs.isAppPaymentActive());
    }

    @Test
    public void syncIsNeededUntilBothFlagsAreCleared() {
        AppPreferencesDataSource prefs = new AppPreferencesDataSource(context);
        prefs.setAppPaymentSyncNeeded(false);
        assertTrue(prefs.isSyncNeeded());
        prefs.setRegistrationNeededAfterUpdate(false);
        assertFalse(prefs.isSyncNeeded());
        prefs.setAppPaymentSyncNeeded(true);
        assertTrue(prefs.isSyncNeeded());
    }

    @Test
    public void cardUpdateIsDueOncePerDay() {
        AppPreferencesDataSource prefs = new AppPreferencesDataSource(context);
        prefs.markCardUpdated();
        assertFalse(prefs.isCardUpdateDue());
        assertTrue(prefs.isCardExtensionDue());
        prefs.markCardExtended();
        assertFalse(prefs.isCardExtensionDue());
    }
}
