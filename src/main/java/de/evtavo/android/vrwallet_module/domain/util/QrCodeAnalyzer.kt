package de.evtavo.android.vrwallet_module.domain.util

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Camera frame analyzer that looks for QR codes with ML Kit and hands the texts of the codes found
 * in a frame to [onQrCodesDetected]. Frames without a code are dropped silently. Each frame is
 * closed once ML Kit is done with it, so the camera delivers the next one.
 */
class QrCodeAnalyzer(
    private val onQrCodesDetected: (List<String>) -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                val codes = barcodes.mapNotNull { it.rawValue }
                if (codes.isNotEmpty()) {
                    onQrCodesDetected(codes)
                }
            }
            .addOnCompleteListener { imageProxy.close() }
    }
}
