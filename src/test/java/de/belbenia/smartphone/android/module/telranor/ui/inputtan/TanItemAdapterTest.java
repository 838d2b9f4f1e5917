/*
 * Checks the TAN screen's list adapter and presenter under Robolectric. Rows are built straight
 * through the adapter's create-and-bind calls, so no RecyclerView layout is involved. The first
 * test feeds hand-made items and reads their visible texts, then types a TAN and submits it. The
 * second test lets an InputTanPresenter build the items from a parsed reservation. It then zooms
 * the flicker and photo rows, and checks that a later init starts from the chosen sizes.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import contract.InputTanView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.view.FlickerView;

import item.DetailItem;
import item.EditTanItem;
import item.LabelItem;
import item.ListItem;
import item.PhotoItem;
import item.TanInputItem;
import item.TextItem;

import listitems.MenuOption;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.LocalServer;

/**
 * The TAN screen's list rows: each item kind shows its texts, the TAN row submits what is typed,
 * and the flicker code and photo rows zoom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("unchecked")
public class TanItemAdapterTest {

    /**
     * A fully set-up Activity gives the adapter a context that can inflate row layouts and create
     * bitmaps.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Receives every TAN the adapter passes to its callback, in order, so one test can count how
     * many submit paths fired.
     */
    private final List<String> submitted = new ArrayList<>();
    private final TanItemAdapter adapter = new TanItemAdapter(activity, submitted::add);

    /**
     * Creates a new holder for the view type at this position, with a throwaway FrameLayout as
     * parent, and binds it. Each call therefore returns a newly bound view.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Walks the tree depth-first and collects the texts of visible TextViews in child order.
     * Button and EditText extend TextView, so a button label and typed input are collected too.
     * Visibility is checked only on the TextView itself: a hidden ViewGroup's children are still
     * visited.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void showsEachRowAndSubmitsTheTypedTan() {
        // The list order fixes the positions: text 0, detail 1, label 2, TAN input 3.
        List<ListItem> items = List.of(new TextItem("Gesamttext"), new DetailItem("Schritt 1", "Karte einstecken"),
                new LabelItem("Auftrag"), new EditTanItem("Senden", "12"));
        adapter.setItems(items);
        assertEquals(List.of("Gesamttext"), texts(row(0), new ArrayList<>()));
        assertEquals(List.of("Schritt 1", "Karte einstecken"), texts(row(1), new ArrayList<>()));
        assertEquals(List.of("Auftrag"), texts(row(2), new ArrayList<>()));

        View edit = row(3);
        // The EditText comes before the Button in the row's tree, which gives "12" then "Senden".
        assertEquals(List.of("12", "Senden"), texts(edit, new ArrayList<>()));
        EditText input = find(edit, EditText.class);
        input.setText("123456");
        // The button click and the keyboard's send action each submit once, so the same TAN
        // appears twice in submitted.
        find(edit, Button.class).performClick();
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(List.of("123456", "123456"), submitted);
    }

    @Test
    public void zoomsTheFlickerCodeAndPhotoAndKeepsTheirSize() {
        // add(0, …) puts the newest items at the front and add(1, …) puts options right behind
        // them. So get(0) is the latest items and get(1) the latest options, as long as each
        // showOptions call follows a showTanItems call. An options call on an empty list would
        // throw IndexOutOfBoundsException.
        List<List<?>> shown = new ArrayList<>();
        InputTanPresenter presenter = new InputTanPresenter(activity, new InputTanView() {
            @Override public void showTanItems(List<ListItem> items) { shown.add(0, items); }
            @Override public void showOptions(List<MenuOption> options) { shown.add(1, options); }
            @Override public void showMessage(String message) { }
            @Override public void showError(int message) { }
            @Override public void showProgress(String message) { }
            @Override public void hideProgress() { }
            @Override public void cancel() { }
            @Override public void returnResult(String tan, String gvKennung) { }
            @Override public void returnWithTan(String tan) { }
        }, LocalServer.session("http://127.0.0.1:9/"));
        // The reservation carries a flicker challenge and one PNG photo, so init can build both a
        // flicker row and a photo row.
        ReservationResponse reservation = new Gson().fromJson("{\"status\":{\"code\":\"OK\"},\"challenge\":{"
                + "\"flickerChallenge\":\"01787011234567041234\",\"zkaVersion\":\"1.4\",\"fotos\":[{\"bytes\":\""
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==\","
                + "\"mimetype\":\"image/png\"}]}}", ReservationResponse.class);
        presenter.init("user", "SMARTTANPLUS", "GV1", null, reservation, null);
        adapter.setItems((List<ListItem>) shown.get(0));
        // In the list that init builds, position 5 holds the flicker code row.
        View flickerRow = row(5);
        FlickerView flicker = find(flickerRow, FlickerView.class);
        assertEquals(1.0f, flicker.getScaleFactor(), 0.001f);
        // One click on the control's second child raises the flicker scale from 1.0 to 1.1, a step
        // of 0.1.
        find(flickerRow, ZoomControls.class).getChildAt(1).performClick();
        assertEquals(1.1f, flicker.getScaleFactor(), 0.001f);

        // Choosing the second menu option replaces the flicker row at position 5 with the photo
        // row.
        presenter.onOptionSelected(((List<MenuOption>) shown.get(1)).get(1));
        adapter.setItems((List<ListItem>) shown.get(0));
        View photoRow = row(5);
        ImageView photo = find(photoRow, ImageView.class);
        // At scale 1.0 the photo bitmap is 600 px wide. One zoom step of 5% gives 600 × 1.05 =
        // 630.
        assertEquals(600, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        find(photoRow, ZoomControls.class).getChildAt(1).performClick();
        assertEquals(630, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The next TAN starts with the chosen sizes.
        presenter.init("user", "SMARTTANPLUS", "GV2", null, reservation, null);
        // A new init for another business case reports the photo scale of 1.05 chosen above, so
        // the chosen size outlives the previous TAN.
        assertEquals(1.05f, ((PhotoItem) ((List<?>) shown.get(0)).get(5)).getScale(), 0.001f);
        presenter.onOptionSelected(((List<MenuOption>) shown.get(1)).get(1));
        // After switching back with the option, position 5 is a TanInputItem that carries the
        // earlier flicker scale of 1.1.
        assertEquals(1.1f, ((TanInputItem) ((List<?>) shown.get(0)).get(5)).getFlickerSettings(), 0.001f);
    }

    /**
     * Depth-first search that returns the first view of the given type, including the root itself.
     * It returns null when none exists, so a caller using the result would then hit a
     * NullPointerException.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
