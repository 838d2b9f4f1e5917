/*
 * Starts InputTanActivity in Robolectric with a smart TAN reservation and checks the FlickerView
 * it shows. open sets the current session, parses the reservation from JSON and builds the
 * activity from InputTanActivity.createIntent. It then idles the main looper so posted work has
 * run. find walks the decor view's tree to reach the FlickerView. The Config qualifier fixes a 400
 * by 3000 dp screen for the check.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.tan2.TanIntents;

import com.google.gson.Gson;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.view.FlickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.LocalServer;

/** The TAN input screen showing a smart TAN flicker code that the user can zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class InputTanActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private InputTanActivity open(String flickerChallenge) {
        // Set before the activity is built so the session is in place when the activity is
        // created.
        TanIntents.setCurrentSession(LocalServer.session("http://127.0.0.1:9/"));
        // The flicker challenge is spliced into the JSON without escaping, so it must not contain
        // quotes or backslashes.
        ReservationResponse reservation = new Gson().fromJson("{\"status\":{\"code\":\"OK\"},\"reservierungsId\":\"R1\","
                + "\"challenge\":{\"flickerChallenge\":\"" + flickerChallenge + "\",\"zkaVersion\":\"1.4\","
                + "\"startCode\":\"1234567\"}}", ReservationResponse.class);
        // setup runs the activity through create, start and resume; idling the main looper
        // afterwards runs work the activity posted, such as layout.
        InputTanActivity activity = Robolectric.buildActivity(InputTanActivity.class, InputTanActivity.createIntent(
                context, "user", "GV1", "SMARTTANPLUS", reservation, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the type, or null if there is none.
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

    @Test
    public void opensWithTheFlickerCode() {
        View screen = open("01787011234567041234").getWindow().getDecorView();
        // A scale factor of 1.0 within 0.001 means the flicker code opens unzoomed.
        assertEquals(1.0f, find(screen, FlickerView.class).getScaleFactor(), 0.001f);
    }
}
