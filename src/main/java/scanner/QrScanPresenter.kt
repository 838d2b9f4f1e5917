package scanner

import android.net.Uri
import android.os.Handler
import android.os.Looper
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import nordarex.NordaRex
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads payment requests from scanned QR codes. A code is a link to the payment host whose
 * transaction id is the "transactionId" query parameter or, without it, the last path segment.
 * The first code of a scan decides: a payment link opens the payment screen, anything else shows
 * the invalid-code error. Camera work is posted to the main thread, because the analyzer calls in
 * from its own thread.
 */
class QrScanPresenter(private var view: View?) {

    interface View {
        fun openPaymentScreen(transactionId: String)
        fun unbindCamera()
        fun showError(error: WalletErrorType)
        fun startCamera()
        fun requestCameraPermission()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Set while one scan result is handled, so later frames with the same code are dropped. */
    private val handling = AtomicBoolean(false)
    private var cameraPermissionGranted = false
    private var permissionRequested = false

    fun setCameraPermissionGranted(granted: Boolean) {
        cameraPermissionGranted = granted
    }

    /**
     * Starts the camera when the permission is there; otherwise asks for it once. The permission
     * result goes to the activity, which starts the camera itself.
     */
    fun attachView(view: View) {
        this.view = view
        if (cameraPermissionGranted) {
            handling.set(false)
            view.startCamera()
        } else if (!permissionRequested) {
            permissionRequested = true
            view.requestCameraPermission()
        }
    }

    fun detachView() {
        view = null
    }

    fun processQrCodes(qrCodes: List<String>, paymentHost: String) {
        val code = qrCodes.firstOrNull() ?: return
        if (!handling.compareAndSet(false, true)) return

        val transactionId = parseTransactionId(code, paymentHost)
        mainHandler.post {
            view?.unbindCamera()
            if (transactionId != null) {
                NordaRex.log("QrScanPresenter: payment request scanned: $transactionId")
                view?.openPaymentScreen(transactionId)
            } else {
                NordaRex.log("QrScanPresenter: scanned QR code is no payment request")
                // The camera stays off until the error dialog restarts it.
                handling.set(false)
                view?.showError(WalletErrorType.REMOTE_PAYMENT_QR_CODE_INVALIDE)
            }
        }
    }

    /**
     * The user keeps to the given transaction: the scan ends and its payment screen opens.
     */
    fun confirmTransaction(transactionId: String) {
        handling.set(true)
        mainHandler.post {
            view?.unbindCamera()
            view?.openPaymentScreen(transactionId)
        }
    }

    private fun parseTransactionId(code: String, paymentHost: String): String? {
        val uri = Uri.parse(code.trim())
        if (!uri.isHierarchical || !paymentHost.equals(uri.host, ignoreCase = true)) {
            return null
        }
        val id = uri.getQueryParameter("transactionId") ?: uri.lastPathSegment
        return id?.takeIf { it.isNotBlank() }
    }
}
