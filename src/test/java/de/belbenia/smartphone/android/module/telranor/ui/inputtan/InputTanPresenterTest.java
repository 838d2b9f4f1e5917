/*
 * Drives InputTanPresenter against a FakeView, which records the rows, the menu options and each
 * view call as a string. Most reservations are parsed from JSON with Gson. The rejection test
 * instead reserves through CASLoginPresenter against BANK, so standIns.tans can look up the TAN
 * for the reservation id it gets back. Asynchronous answers release the FakeView semaphore on the
 * main thread, and await idles the main looper until that happens. The TAN provider test registers
 * TanProvider, so the presenter's inserts, queries and deletes land in lists the test can read.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.LocalServer.session;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import app.resources2.StringIds;
import app.tan.TanTransferModel;
import app.tanservice.CASLoginPresenter;

import com.google.gson.Gson;

import app.results.ServiceResult;

import contract.InputTanView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.DetailItem;
import item.EditTanItem;
import item.LabelItem;
import item.ListItem;
import item.PhotoItem;
import item.TanInputItem;
import item.TanType;
import item.TextItem;

import listitems.MenuOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/**
 * The TAN input screen's presenter as the screen drives it: the rows and menu a reservation gives
 * for smart TAN and text TAN methods, and sending the TAN to the bank server (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class InputTanPresenterTest {

    /**
     * One flicker challenge with a start code, only flicker text block 2 set, one photo, and a
     * transaction data section holding two key-value pairs.
     */
    private static final String SMART_RESERVATION = "{\"status\":{\"code\":\"OK\"},\"reservierungsId\":\"R1\","
            + "\"challenge\":{\"flickerChallenge\":\"01787011234567041234\",\"zkaVersion\":\"1.4\","
            + "\"startCode\":\"1234567\",\"flickerTextBaustein2\":\"Betrag\","
            + "\"fotos\":[{\"bytes\":\"iVBO\",\"mimetype\":\"image/png\"}]},"
            + "\"gvdaten\":{\"ueberschrift\":\"Auftrag\",\"gvDatenListe\":[{\"ueberschrift\":\"Karte\","
            + "\"gvDatenKeyValuePairs\":[{\"key\":\"Betrag\",\"value\":\"10,00\"},"
            + "{\"key\":\"Feld-Hinweis\",\"value\":\"Bitte pruefen\"}]}]}}";

    /**
     * Only the rejection test uses this host, both to reserve and to send the TAN, so the
     * reservation id matches one that standIns.tans knows.
     */
    private static final String BANK = "https://99999999.banking.example/";

    private final Context context = RuntimeEnvironment.getApplication();
    private final FakeView view = new FakeView();
    /**
     * JUnit requires a rule field to be public; the tests read standIns.tans for the valid TAN and
     * for accepted TANs.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void smartTanShowsFlickerRowsAndSwitchesToPhoto() {
        InputTanPresenter presenter = new InputTanPresenter(context, view, session("http://127.0.0.1:9"));
        presenter.init("user", "SMARTTANPLUS", "GV1", null, reservation(SMART_RESERVATION), null);

        // Rows in order: five step rows, the TAN entry, the flicker input, two labels, then the
        // transaction data; the pair Betrag becomes a DetailItem and the pair keyed Feld-Hinweis
        // becomes a LabelItem holding its value.
        assertEquals(List.of(DetailItem.class, DetailItem.class, DetailItem.class, DetailItem.class,
                DetailItem.class, EditTanItem.class, TanInputItem.class, LabelItem.class, LabelItem.class,
                DetailItem.class, LabelItem.class), classes(view.items));
        assertEquals(context.getString(StringIds.optic_step_one), ((DetailItem) view.items.get(0)).getSubtitle());
        // Only block 2 is set, so step 4 uses flicker_text_one_part with "Betrag".
        assertEquals(context.getString(StringIds.step_number, 4), ((DetailItem) view.items.get(3)).getTitle());
        assertEquals(context.getString(StringIds.flicker_text_one_part, "Betrag"),
                ((DetailItem) view.items.get(3)).getSubtitle());
        assertEquals(context.getString(StringIds.inputtan_begin_answer_message),
                ((EditTanItem) view.items.get(5)).getButtonText());
        assertEquals("10,00", ((DetailItem) view.items.get(9)).getSubtitle());
        assertEquals("Bitte pruefen", ((LabelItem) view.items.get(10)).getText());
        // The menu offers the modes other than the current one: optic is active, so manual and
        // photo are listed.
        assertEquals(List.of(TanType.SMARTTANPLUS_MANUEL, TanType.SMARTTANPLUS_PHOTO), types(view.options));

        // Index 1 is photo; choosing it rebuilds the rows, with a new first step text and a
        // PhotoItem at row 6, and the menu then offers manual and optic.
        presenter.onOptionSelected(view.options.get(1));

        assertEquals(context.getString(StringIds.photo_step_one), ((DetailItem) view.items.get(0)).getSubtitle());
        assertTrue(view.items.get(6) instanceof PhotoItem);
        assertEquals(List.of(TanType.SMARTTANPLUS_MANUEL, TanType.SMARTTANPLUS_OPTIC), types(view.options));

        // The chosen mode is kept for the next TAN.
        FakeView next = new FakeView();
        // A new presenter for GV2 opens straight in photo mode, so the choice outlives the
        // presenter that made it.
        new InputTanPresenter(context, next, session("http://127.0.0.1:9"))
                .init("user", "SMARTTANPLUS", "GV2", null, reservation(SMART_RESERVATION), null);
        assertTrue(next.items.get(6) instanceof PhotoItem);

        // The options are now [MANUEL, OPTIC], so index 0 picks manual; row 5 then becomes a
        // DetailItem with the start code, and the cast would fail if it were still an EditTanItem.
        presenter.onOptionSelected(view.options.get(0));
        assertEquals(List.of(TanType.SMARTTANPLUS_OPTIC, TanType.SMARTTANPLUS_PHOTO), types(view.options));
        assertEquals("1234567", ((DetailItem) view.items.get(5)).getSubtitle());
    }

    @Test
    public void abortingAsksFirstAndClosesOnlyWhenConfirmed() {
        InputTanPresenter presenter = new InputTanPresenter(context, view, session("http://127.0.0.1:9"));
        // MTAN with the smart reservation only serves to reach onBackPressed.
        presenter.init("user", "MTAN", "GV1", null, reservation(SMART_RESERVATION), null);
        // The back press shows the abort question through showError with the resource id;
        // answering false records nothing more, and only true leads to cancel.
        presenter.onBackPressed();
        presenter.onDialogResult(false);
        assertEquals(List.of("error " + StringIds.inputtan_abort_message), view.calls);
        presenter.onDialogResult(true);
        assertEquals(List.of("error " + StringIds.inputtan_abort_message, "cancel"), view.calls);
    }

    @Test
    public void smartTanWithoutFlickerDataFallsBackToManualEntry() {
        InputTanPresenter presenter = new InputTanPresenter(context, view, session("http://127.0.0.1:9"));
        // With no flickerChallenge, the smart method falls back to manual: manual texts, text
        // block 2 at step 4, the start code row at index 6, and an empty menu.
        presenter.init("user", "SMARTTANPLUS", "GV1", null, reservation("{\"status\":{\"code\":\"OK\"},"
                + "\"challenge\":{\"startCode\":\"1234567\",\"textBaustein2\":\"Betrag 10\"}}"), null);

        assertEquals(context.getString(StringIds.manual_step_one), ((DetailItem) view.items.get(0)).getSubtitle());
        assertEquals(context.getString(StringIds.step_number, 4), ((DetailItem) view.items.get(3)).getTitle());
        assertEquals(context.getString(StringIds.text_block_step, "Betrag 10"),
                ((DetailItem) view.items.get(3)).getSubtitle());
        assertEquals(context.getString(StringIds.manual_step_last), ((DetailItem) view.items.get(4)).getSubtitle());
        DetailItem startCode = (DetailItem) view.items.get(6);
        assertEquals(context.getString(StringIds.start_code_label), startCode.getTitle());
        assertEquals("1234567", startCode.getSubtitle());
        assertEquals(List.of(), types(view.options));
    }

    @Test
    public void textTanShowsReceiverTextAndNoChallengeRows() {
        InputTanPresenter presenter = new InputTanPresenter(context, view, session("http://127.0.0.1:9"));
        // Button text "Senden" and initial input "123456" are passed straight through; gesamtText
        // is empty, while the receiver and time fill the only text row.
        presenter.init("user", "MTAN", "GV1", "Senden", reservation("{\"status\":{\"code\":\"OK\"},"
                + "\"challenge\":{\"gesamtText\":\"\",\"strReceiver\":\"+49 170 1\",\"uhrzeit\":\"12:00\"}}"),
                "123456");

        assertEquals(List.of(TextItem.class, EditTanItem.class), classes(view.items));
        assertEquals(context.getString(StringIds.receiver_time_text, "+49 170 1", "12:00"),
                ((TextItem) view.items.get(0)).getText());
        EditTanItem edit = (EditTanItem) view.items.get(1);
        assertEquals("Senden", edit.getButtonText());
        assertEquals("123456", edit.getInitialInput());
        assertEquals(List.of(), view.options);
    }

    @Test
    public void aRejectedOrUnsentTanShowsAMessageAndKeepsTheScreen() throws Exception {
        ReservationResponse[] reserved = new ReservationResponse[1];
        // Both callbacks release done, so view.await returns on an answer or an error; after an
        // error, reserved[0] stays null.
        new CASLoginPresenter(session(BANK)).loginAlternate("MTAN", "GV1", new CASLoginPresenter.Callback<ReservationResponse>() {
            @Override public void onResult(ReservationResponse value) { reserved[0] = value; view.done.release(); }
            @Override public void onError(ServiceResult result) { view.done.release(); }
        });
        view.await();
        InputTanPresenter presenter = new InputTanPresenter(context, view, session(BANK));
        presenter.init("user", "MTAN", "GV1", null, reserved[0], null);

        // Five digits are rejected before anything is sent: the message is recorded at once, with
        // no progress call.
        presenter.onTanEntered("12345");
        assertEquals(List.of("message " + context.getString(StringIds.inputtan_error_invalidinput_message)),
                view.calls);
        // showMessage also released a permit; taking it here keeps the later awaits waiting for
        // fresh answers.
        view.await();

        view.calls.clear();
        String tan = standIns.tans.tanFor(reserved[0].getReservierungsId());
        // Picks a six-digit TAN that differs from the valid one for this reservation, whichever
        // that is.
        presenter.onTanEntered(tan.equals("000000") ? "111111" : "000000");
        view.await();
        // A server rejection gives progress, hide and then the server's text; a null from
        // takeAcceptedTan shows nothing was accepted for GV1.
        assertEquals(List.of("progress", "hide", "message Die TAN ist nicht g\u00FCltig."), view.calls);
        assertNull(standIns.tans.takeAcceptedTan("GV1"));

        // No server: the exception gives the general text.
        FakeView offline = new FakeView();
        InputTanPresenter unreachable = new InputTanPresenter(context, offline, session("http://127.0.0.1:9"));
        unreachable.init("user", "MTAN", "GV1", null, reserved[0], null);
        unreachable.onTanEntered("654321");
        offline.await();
        assertEquals(List.of("progress", "hide",
                "message Die Daten stehen aktuell leider nicht zur Verf\u00fcgung."), offline.calls);
    }

    @Test
    public void aTanFromTheSecureGoAppIsAcceptedAtOnce() {
        // Registered before init under the authority the presenter uses, so init's insert reaches
        // this provider.
        TanProvider provider = Robolectric.setupContentProvider(TanProvider.class, "de.evtavo.android.tanprovider");
        InputTanPresenter presenter = new InputTanPresenter(context, view, session("http://127.0.0.1:9"));
        presenter.init("user", "SECUREGO", "GV1", null, reservation(SMART_RESERVATION), null);

        // init stores a transfer model under key TAN; parsed back, it names the user and this
        // app's package.
        TanTransferModel placed = TanTransferModel.createDataTransferModel(provider.inserted.get(0));
        assertEquals("user", placed.getBenutzerkennung());
        assertEquals(context.getPackageName(), placed.getPackageName());

        provider.tan = "123456";
        // The change notice on the tan URI makes the presenter query again; the provider answers
        // the selection "user" with 123456, and delivery runs on the main looper, hence the idle.
        context.getContentResolver().notifyChange(Uri.parse("content://de.evtavo.android.tanprovider/tan"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("tan 123456"), view.calls);
        // Reading the TAN is followed by exactly one delete.
        assertEquals(1, provider.deleted.size());

        presenter.onDestroy();
        // onDestroy deletes once more with a selection that parses to a model for "user", which is
        // the second entry in deleted.
        assertEquals("user", TanTransferModel.createDataTransferModel(provider.deleted.get(1)).getBenutzerkennung());
    }

    /** The SecureGo app's TAN provider: keeps what the wallet places and hands out one TAN. */
    public static class TanProvider extends ContentProvider {
        /**
         * inserted holds the TAN value of each insert and deleted the selection of each delete,
         * both in call order; tan is what query hands out, and it stays null until a test sets it.
         */
        final List<String> inserted = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();
        String tan;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values.getAsString("TAN"));
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(selection);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"packageName", "tan", "creationTime"});
            // A row comes back only for selection "user" once tan is set; otherwise the cursor has
            // the same three columns and no rows.
            if (tan != null && "user".equals(selection)) {
                cursor.addRow(new Object[] {"secure.go", tan, 1L});
            }
            return cursor;
        }
    }

    private static ReservationResponse reservation(String json) {
        return new Gson().fromJson(json, ReservationResponse.class);
    }

    /**
     * Turns rows into their runtime classes so a whole layout can be compared in one assertEquals.
     */
    private static List<Class<?>> classes(List<ListItem> items) {
        List<Class<?>> classes = new ArrayList<>();
        for (ListItem item : items) {
            classes.add(item.getClass());
        }
        return classes;
    }

    /**
     * Reduces menu options to their TanType values; an empty options list gives an empty list.
     */
    private static List<TanType> types(List<MenuOption> options) {
        List<TanType> types = new ArrayList<>();
        for (MenuOption option : options) {
            types.add(option.getTanType());
        }
        return types;
    }

    /**
     * Each call is recorded as a string with a fixed prefix; items and options hold the latest
     * lists shown, and done is released only by showMessage and returnResult, the two answers that
     * end an asynchronous TAN step.
     */
    private static final class FakeView implements InputTanView {
        final List<String> calls = new ArrayList<>();
        final Semaphore done = new Semaphore(0);
        List<ListItem> items;
        List<MenuOption> options;

        /** Waits for the next answer, which comes on the main thread. */
        void await() throws InterruptedException {
            // 800 rounds of up to 25 ms give about 800 × 25 = 20 000 ms before the test fails.
            for (int i = 0; i < 800; i++) {
                // The answer is posted to the main looper, which Robolectric runs only when idled,
                // so each round idles before it waits.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.tryAcquire(25, TimeUnit.MILLISECONDS)) {
                    return;
                }
            }
            fail("no answer");
        }

        @Override public void showTanItems(List<ListItem> items) { this.items = items; }
        @Override public void showOptions(List<MenuOption> menuItems) { this.options = menuItems; }
        @Override public void showMessage(String message) { calls.add("message " + message); done.release(); }
        /**
         * The resource id is recorded as a number, so the tests expect "error " followed by the
         * StringIds value.
         */
        @Override public void showError(int resourceErrorMessage) { calls.add("error " + resourceErrorMessage); }
        @Override public void showProgress(String message) { calls.add("progress"); }
        @Override public void hideProgress() { calls.add("hide"); }
        @Override public void cancel() { calls.add("cancel"); }
        @Override public void returnResult(String tan, String gvKennung) {
            calls.add("result " + tan + " " + gvKennung);
            done.release();
        }
        @Override public void returnWithTan(String tan) { calls.add("tan " + tan); }
    }
}
