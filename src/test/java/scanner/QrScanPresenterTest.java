/*
 * Checks QrScanPresenter against a recording View, which appends each call to calls so that the
 * tests compare the exact sequence. attached sets the permission before attaching, because
 * attaching is where the camera is started or permission is asked for. scan passes the codes with
 * HOST and then idles the main looper, so that work posted there runs before the calls are
 * checked.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scanning a QR code: payment links open the payment, anything else shows the invalid-code error. */
@RunWith(RobolectricTestRunner.class)
public class QrScanPresenterTest {

    private static final String HOST = "pay.example.com";

    private final List<String> calls = new ArrayList<>();

    private final QrScanPresenter.View view = new QrScanPresenter.View() {
        @Override public void openPaymentScreen(String transactionId) { calls.add("open " + transactionId); }
        @Override public void unbindCamera() { calls.add("unbind"); }
        @Override public void showError(WalletErrorType error) { calls.add("error " + error); }
        @Override public void startCamera() { calls.add("camera"); }
        @Override public void requestCameraPermission() { calls.add("permission"); }
    };

    private QrScanPresenter attached(boolean granted) {
        QrScanPresenter presenter = new QrScanPresenter(null);
        presenter.setCameraPermissionGranted(granted);
        presenter.attachView(view);
        return presenter;
    }

    private void scan(QrScanPresenter presenter, String... codes) {
        presenter.processQrCodes(List.of(codes), HOST);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanningAPaymentLinkOpensItsPaymentOnce() {
        QrScanPresenter presenter = attached(true);

        // The batch's second code and the later scan both produce no call. Once tx-1 opens, the
        // camera is unbound once and nothing further reaches the view.
        scan(presenter, "https://pay.example.com/checkout?transactionId=tx-1", "https://pay.example.com/r/tx-2");
        scan(presenter, "https://pay.example.com/r/tx-3");

        assertEquals(List.of("camera", "unbind", "open tx-1"), calls);
    }

    @Test
    public void theIdComesFromTheQueryOrTheLastSegmentOfTheRightHostOnly() {
        // Each code gets a fresh presenter. Only the first code opens tx-2, so an upper-case host
        // and a trailing space are tolerated. A different host, no path segment, an empty
        // transactionId, a non-http scheme and a bare id each give the invalid-code error.
        for (String code : new String[] {"https://PAY.example.com/r/tx-2 ", "https://other.example.com/r/tx-2",
                "https://pay.example.com/", "https://pay.example.com/r?transactionId=", "mailto:pay.example.com", "tx-2"}) {
            scan(attached(true), code);
        }

        String error = "error " + WalletErrorType.REMOTE_PAYMENT_QR_CODE_INVALIDE;
        assertEquals(List.of("camera", "unbind", "open tx-2", "camera", "unbind", error, "camera", "unbind", error,
                "camera", "unbind", error, "camera", "unbind", error, "camera", "unbind", error), calls);
    }

    @Test
    public void afterAnInvalidCodeTheNextScanIsHandled() {
        QrScanPresenter presenter = attached(true);

        // After the error, an empty batch produces no view call, and the next valid code unbinds
        // the camera again and opens its payment.
        scan(presenter, "https://other.example.com/r/tx-1");
        scan(presenter);
        scan(presenter, "https://pay.example.com/r/tx-2");

        assertEquals(List.of("camera", "unbind", "error " + WalletErrorType.REMOTE_PAYMENT_QR_CODE_INVALIDE, "unbind", "open tx-2"), calls);
    }

    @Test
    public void withoutCameraPermissionItIsAskedForOnlyOnce() {
        // Without permission, the first attach asks for it and attaching again while still denied
        // asks no more. After permission is granted, the next attach starts the camera.
        QrScanPresenter presenter = attached(false);
        presenter.attachView(view);
        presenter.setCameraPermissionGranted(true);
        presenter.attachView(view);

        assertEquals(List.of("permission", "camera"), calls);
    }
}
