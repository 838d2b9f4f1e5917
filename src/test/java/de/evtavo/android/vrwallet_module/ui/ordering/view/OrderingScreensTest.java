/*
 * Steps through the girocard ordering screens under Robolectric: card choice, PIN choice and the
 * final confirmation. Each test builds one screen from its own intent with a fixed GiroCard and
 * existing card details, clicks as a user would, and reads the intent recorded for the next
 * activity from the application shadow. Setup marks the device as locked and the user as
 * authorized by the banking login before any screen is built.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payments.CardDetails;
import app.payments.GiroCard;
import app.resources3.ViewIds;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ordering steps after the card list was loaded: choose a card, choose the PIN, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OrderingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GiroCard giroCard = new GiroCard("P1", null, "Girokonto", "123", "DE02120300000000202051", "Erika", "");
    /**
     * The existing card shares its IBAN with giroCard, so the PIN screens treat that account as
     * already having a card.
     */
    private final CardDetails existing = new CardDetails("ERIKA", "MUSTER", "DE02120300000000202051", "31.12.2028", "******7890", "1234567890", "t1", "t2");

    @Before
    public void loggedInOnLockedDevice() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // The authorized flag is set before any screen opens, so the screens are tested in a
        // logged-in state.
        new AppPreferencesDataSource(app).setAuthorizedWithBankingLogin(true);
    }

    private Intent nextStarted() {
        // Takes the next recorded started intent from the application shadow, so each call
        // consumes one entry.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void choosingAGirocardOpensThePinChoiceForIt() {
        // Two cards are offered, and the test picks the second, "P2", to show the choice is passed
        // on rather than the first entry.
        ArrayList<GiroCard> cards = new ArrayList<>(List.of(giroCard, new GiroCard("P2", null, "Zweitkonto", "456", "DE02500105170137075030", "Erika", "")));
        CardListActivity activity = Robolectric.buildActivity(CardListActivity.class,
                CardListActivity.Companion.createIntent(app, cards, new ArrayList<>(List.of(existing)))).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_item_list);
        list.scrollToPosition(1);
        // A RecyclerView has no view holders until it is measured and laid out, so the list is
        // given a fixed 1080 by 1920 size before position 1 is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(ViewIds.recycler_action_button).performClick();

        Intent pin = nextStarted();
        assertEquals(SelectPinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("P2", ((GiroCard) pin.getSerializableExtra("intent_parameter_girocard")).getProductId());
        // The existing cards travel along, so the PIN screen can offer keeping an existing PIN.
        assertEquals(1, ((List<?>) pin.getSerializableExtra("intent_parameter_existing_girocards")).size());
    }

    @Test
    public void keepingAnExistingPinLeadsToChoosingThatCard() {
        SelectPinActivity activity = Robolectric.buildActivity(SelectPinActivity.class,
                SelectPinActivity.Companion.createIntent(app, giroCard, new ArrayList<>(List.of(existing)))).setup().get();

        ((RadioButton) activity.findViewById(ViewIds.radio_first)).performClick();
        activity.findViewById(ViewIds.panel_button).performClick();

        Intent choose = nextStarted();
        assertEquals(SelectCardForPinActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("P1", ((GiroCard) choose.getSerializableExtra("intent_parameter_girocard")).getProductId());
    }

    @Test
    public void withoutExistingCardsOnlyANewPinCanBeChosenAndLeadsToTheTerms() {
        SelectPinActivity activity = Robolectric.buildActivity(SelectPinActivity.class,
                SelectPinActivity.Companion.createIntent(app, giroCard, new ArrayList<>())).setup().get();
        RadioButton keepPin = activity.findViewById(ViewIds.radio_first);
        // With an empty list of existing cards, keeping a PIN is disabled and the new-PIN option
        // is preselected, so pressing the button needs no choice.
        assertFalse(keepPin.isEnabled());
        assertTrue(((RadioButton) activity.findViewById(ViewIds.radio_second)).isChecked());

        activity.findViewById(ViewIds.panel_button).performClick();

        Intent terms = nextStarted();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("order_girocard", terms.getStringExtra(TermsAndConditionsActivity.ORDER_USE_CASE_PARAM));
        // Without an existing card, the terms receive no "intent_parameter_existing_girocard"
        // extra.
        assertNull(terms.getSerializableExtra("intent_parameter_existing_girocard"));
    }

    @Test
    public void theConfirmationShowsTheTanAndReturnsToTheCardsOverview() {
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class,
                ConfirmationActivity.Companion.createIntent(app, ConfirmationActivity.ConfirmationUseCase.ORDER_GIROCARD, "123456")).setup().get();
        assertEquals("123456", ((TextView) activity.findViewById(ViewIds.itemCaption)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.itemInfo).getVisibility());

        activity.findViewById(ViewIds.itemAction).performClick();

        Intent overview = nextStarted();
        assertEquals(CardsOverviewActivity.class.getName(), overview.getComponent().getClassName());
        // Only the two flags are masked and compared, so the overview must start a new, cleared
        // task whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                overview.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAndTerminatingNeverShowATan() {
        // The use case's name is the assertion message, so a failure shows which case put the TAN
        // in the caption.
        for (ConfirmationActivity.ConfirmationUseCase useCase : List.of(
                ConfirmationActivity.ConfirmationUseCase.DELETE_CREDITCARD, ConfirmationActivity.ConfirmationUseCase.TERMINATE_GIROCARD)) {
            ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class,
                    ConfirmationActivity.Companion.createIntent(app, useCase, "123456")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(useCase.name(), "123456".equals(((TextView) activity.findViewById(ViewIds.itemCaption)).getText().toString()));
        }
    }
}
