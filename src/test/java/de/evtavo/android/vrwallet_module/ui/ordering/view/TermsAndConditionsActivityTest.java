/*
 * Opens the terms screen for a girocard order under Robolectric with a logged-in bank customer. It
 * waits until the document list has an adapter and then checks the documents and the arguments of
 * the details fragment. The customer is logged out after each test.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.payments.GiroCard;
import app.resources3.ViewIds;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.BankCustomer;
import testsupport.StandIns;

/** The last step of ordering a girocard before the order: the bank's terms for the chosen product. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Rule public final StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, even one that fails, so the logged-in customer never carries over.
     */
    @After
    public void logOut() {
        BankCustomer.loggedOut();
    }

    @Test
    public void theTermsShowTheBanksDetailsAndDocumentsOfTheChosenProduct() throws Exception {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
        // The keyguard, the authorized flag and the logged-in customer are set before the screen
        // is built, and the screen needs all three.
        BankCustomer.loggedIn(app, standIns, "max");
        GiroCard product = new GiroCard("GC-DIGITAL", null, "Girokonto", "303062", "DE75999999990000303062", "Max Muster", "");
        ActivityController<TermsAndConditionsActivity> terms = Robolectric.buildActivity(TermsAndConditionsActivity.class,
                TermsAndConditionsActivity.Companion.createIntent(app, "order_girocard", product, null)).setup();
        RecyclerView documents = terms.get().findViewById(R.id.orderDetailsDocuments);
        // Polls up to 200 times, idling and sleeping 25 ms each time, about five seconds, until
        // the document list gets its adapter.
        for (int i = 0; i < 200 && documents.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, documents.getAdapter().getItemCount());
        Fragment details = terms.get().getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
        Bundle arguments = details.requireArguments();
        // The expected product name is none of the strings in the GiroCard passed in, while the
        // account owner matches that card's owner field.
        assertEquals("Digitale girocard", arguments.getString("product_name"));
        assertEquals("Max Muster", arguments.getString("account_owner"));
        terms.pause().stop().destroy();
    }
}
