/*
 * Starts the QR scanning activity with the camera permission granted and drains the main looper.
 * It then checks that the activity has not finished, although the process camera provider reports
 * no cameras at all.
 */
package de.evtavo.android.vrwallet_module.ui.barcodescanner.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR code scanner of app payments opens and runs up to the camera, which this machine lacks. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanningActivityTest {

    @Test
    public void withTheCameraPermissionTheScannerOpensUpToTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so the activity already sees it
        // when it is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScanningActivity scanner = Robolectric.buildActivity(QRCodeScanningActivity.class).setup().get();
        // Idling runs whatever setup posted to the main thread, so the assertions below see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(scanner.isFinishing());
        // This confirms that the run had no camera, so a bound camera is not what keeps the
        // scanner open.
        assertTrue(ProcessCameraProvider.getInstance(app).get().getAvailableCameraInfos().isEmpty());
    }
}
