package wallet.ui

import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.resources3.LayoutIds2
import app.resources3.ViewIds
import app.ui.LayoutBottomSheetFragment

import de.evtavo.android.vrwallet_module.ui.barcodescanner.view.QRCodeScanningActivity
import de.evtavo.android.vrwallet_module.ui.shortcode.ui.ShortCodeActivity

import util.Log2

/**
 * Bottom sheet offering QR code scanning or manual short code
 * entry.
 */
class ScanOptionsFragment : LayoutBottomSheetFragment(LayoutIds2.fragment_scan_options) {

    companion object {
        private val TAG = ScanOptionsFragment::class.simpleName

        /**
         * @return The simple class name, also used as log tag.
         */
        fun getTag(): String? {
            return TAG
        }
    }

    /**
     * Handle click on button for QR code scanning.
     */
    private fun onScanQrClicked(view: View) {
        Log2.logVerbose(TAG, "Start QR-Code scan view")

        // Dismissing after the start means the sheet is gone when the user returns from the
        // scanner.
        startActivity(QRCodeScanningActivity.createIntent(requireContext()))
        dismiss()
    }

    /**
     * Handle click on button for manual short code entry.
     */
    private fun onShortCodeClicked(view: View) {
        Log2.logVerbose(TAG, "Start SHORT-Code entry view")

        startActivity(ShortCodeActivity.createIntent(requireContext()))
        dismiss()
    }

    override fun onContentViewCreated() {
        Log2.logVerbose(TAG, "Setup bottom sheet content.")

        // If contentView is null, no click listeners are set.
        contentView?.let { it ->
            val shortCodeButton = it.findViewById<FloatingActionButton>(ViewIds.short_code_button)
            val scanQrButton = it.findViewById<FloatingActionButton>(ViewIds.scan_qr_button)

            // Inside these lambdas `it` is the clicked button, not the outer content view it
            // shadows.
            scanQrButton.setOnClickListener { onScanQrClicked(it) }
            shortCodeButton.setOnClickListener { onShortCodeClicked(it) }
        }
    }

}
