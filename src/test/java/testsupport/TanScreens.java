package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;
import de.belbenia.smartphone.android.module.telranor.ui.loadtan.LoadTanActivtiy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.TanStandIn;

/**
 * The user's part of the TAN screens for an order: runs LoadTanActivtiy from the intent that the
 * order's screen started (it reserves the TAN for the order's transaction id), then enters the TAN
 * that the user's device shows for that reservation (or another one) in InputTanActivity.
 */
public final class TanScreens {

    private TanScreens() {
    }

    /** The result that InputTanActivity hands back to the order's screen, or null if it stayed open. */
    public static Intent enter(Intent loadTan, TanStandIn tans, boolean theRightTan) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LoadTanActivtiy> load = Robolectric.buildActivity(LoadTanActivtiy.class, loadTan).setup();
        Intent input = null;
        for (int i = 0; i < 200 && input == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            input = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        load.destroy();
        ActivityController<InputTanActivity> inputTan = Robolectric.buildActivity(InputTanActivity.class, input).setup();
        ReservationResponse reservation = (ReservationResponse) input.getSerializableExtra("TAN_PARAMETER_RESERVIERENRESPONSE");
        String tan = tans.tanFor(reservation.getReservierungsId());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        inputTan.get().onTanSubmit(theRightTan ? tan : String.format("%06d", (Integer.parseInt(tan) + 1) % 1_000_000));
        for (int i = 0; i < 200 && !inputTan.get().isFinishing() && !messageShown(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the refusal's message is not shown", theRightTan || messageShown(before));
        Intent result = inputTan.get().isFinishing() ? shadowOf(inputTan.get()).getResultIntent() : null;
        inputTan.destroy();
        return result;
    }

    /** Whether the TAN service's refusal reached the screen: its message dialog is showing. */
    private static boolean messageShown(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest != before && latest.isShowing() && !(latest instanceof ProgressDialog);
    }
}
