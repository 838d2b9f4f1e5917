/*
 * Shows a back-camera preview and feeds camera frames to a QR analyzer, passing each result to
 * QrScanPresenter with the payment host string. The overridden View methods let the presenter
 * start or unbind the camera, ask for camera permission, show errors and open the payment screen.
 * onCreate fetches the camera provider and reports the current permission state to the presenter.
 * The presenter is attached in onResume and detached in onStop, so it has a view only between
 * those calls.
 */
package de.evtavo.android.vrwallet_module.ui.barcodescanner.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resources3.ResourceIds
import app.ui.UiHelper
import binding.QrScanningBinding
import com.google.common.util.concurrent.ListenableFuture
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.domain.util.QrCodeAnalyzer
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import scanner.QrScanPresenter
import util.Log2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

class QRCodeScanningActivity : AppCompatActivity(), QrScanPresenter.View {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, QRCodeScanningActivity::class.java)
        }
    }

    private lateinit var presenter: QrScanPresenter
    private lateinit var binding: QrScanningBinding

    private lateinit var previewView: PreviewView
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Waits for the provider future on the main thread, then builds a preview sized to the view
     * and an analysis use case on cameraExecutor, and binds both to this activity's lifecycle.
     * Binding failures are only logged, so the screen stays without a camera.
     */
    private fun bindPreview(context: Context, previewView: PreviewView, cameraExecutor: ExecutorService) {
        cameraProviderFuture.addListener({
            val preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio(previewView.width, previewView.height))
                .build()
                .also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

            // Runs on the cameraExecutor thread for each analysed frame, not on the main thread.
            val qrCodeAnalyzer = QrCodeAnalyzer { qrCodes ->
                with(presenter) {
                    processQrCodes(qrCodes, getString(ResourceIds.appPaymentHost))
                }
            }

            val analyzer = ImageAnalysis.Builder().build()
                .also {
                    it.setAnalyzer(cameraExecutor, qrCodeAnalyzer)
                }

            try {
                // Unbinding first lets startCamera run again, for example from the error dialog's
                // retry, without binding the use cases twice.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analyzer)
            } catch (e: Exception) {
                Log2.logDebug("QRCodeScanningActivity", "$e")
            }
        }, ContextCompat.getMainExecutor(context))

    }

    private fun hasCameraPermission() = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PERMISSION_GRANTED

    /**
     * Picks the supported ratio nearest the view's long-to-short ratio; for 1080x1920, 1.778 is 0
     * away from 16:9 and 0.444 from 4:3, giving 16:9, while 480x640 gives 4:3. A tie picks 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = maxOf(width, height).toDouble() / minOf(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }

    private fun handlePaymentRequest(transactionId: String) {
        // The first action opens the push-payment screen for the transaction; the second asks the
        // presenter to confirm it instead.
        UiHelper.showDialogWithActions(
            this,
            DialogType.REMOTE_PAYMENT_AVAILABLE,
            {
                startActivity(RemotePaymentActivity.createPushIntent(this, transactionId))
            },
            { presenter.confirmTransaction(transactionId) }
        )
    }

    override fun openPaymentScreen(transactionId: String) {
        // Finishing removes the scanner from the back stack once a code leads to a payment.
        startActivity(RemotePaymentActivity.createQrCodeIntent(this, transactionId))
        finish()
    }

    override fun unbindCamera() {
        cameraProvider.unbindAll()
    }

    override fun showError(error: WalletErrorType) {
        // The dialog's action restarts the camera, but when the error has no retry the activity
        // finishes right after showing it.
        UiHelper.showImageDialogWithAction(this, error) {
            startCamera()
        }
        if(!error.hasRetry) {
            finish()
        }
    }

    override fun startCamera() {
        // Posting defers binding until the view has been laid out, so aspectRatio gets its
        // measured width and height.
        previewView.post {
            bindPreview(this, previewView, cameraExecutor)
        }
    }

    override fun requestCameraPermission() {
        // Request code 10 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QrScanningBinding.inflate(layoutInflater)
        title = ""
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        setContentView(binding.root)

        previewView = binding.scannerTextureView
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // get() blocks the main thread until the provider is ready; cameraProvider must be set
        // before unbindCamera or bindPreview use it.
        cameraProvider = cameraProviderFuture.get()

        presenter = QrScanPresenter(this)
        presenter.setCameraPermissionGranted(hasCameraPermission())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Only a non-null "transactionId" extra triggers the payment dialog; other intents are
            // ignored.
            if (it.hasExtra("transactionId")) {
                val transactionId = it.getStringExtra("transactionId")
                transactionId?.let { id ->
                    handlePaymentRequest(id)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code, or a denied permission, shows a toast and closes the scanner.
        if (requestCode == 10 && hasCameraPermission()) {
            startCamera()
        } else {
            Toast.makeText(this, "Camera permission is required.", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analysis thread created in onCreate.
        cameraExecutor.shutdown()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
