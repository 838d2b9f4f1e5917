/*
 * Builds a bottom sheet from LayoutIds2.r0 and, once its content view exists, starts it locked
 * against dragging and wires two linkified text views. A tap on any link in the R5 text swaps that
 * text for the ResourceIds.H string, shows the P5 layout, expands the sheet and unlocks dragging.
 * Any later state change of the sheet behavior applies the same updates, minus expanding. A tap on
 * a link in the S5 text opens a WebViewActivity built from two string resources and closes the
 * sheet.
 */
package app.overview

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ViewIds
import app.ui.LayoutBottomSheetFragment
import app.ui.linkifyUrls
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import de.evtavo.android.vrwallet_module.ui.settings.WebViewActivity

class HelpSheet(
    private val activity: CardsOverviewActivity
) : LayoutBottomSheetFragment(LayoutIds2.r0) {
    /**
     * Reacts the same way to every state change, whatever newState is: it shows the text and
     * layout and makes the sheet draggable.
     */
    class SheetStateCallback(
        private val view: TextView?,
        private val sheet: HelpSheet,
        private val layout: RelativeLayout?,
        private val behavior: BottomSheetBehavior<FrameLayout>,
    ): BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) { }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            view?.text = sheet.getString(ResourceIds.H)
            layout?.visibility = View.VISIBLE
            behavior.isDraggable = true
        }
    }

    /**
     * Its onExpanded is handed to linkifyUrls as the link handler. The link string is ignored, so
     * every link in the text leads to the same expansion.
     */
    class ExpandSheetAction(
        private val view: TextView,
        private val sheet: HelpSheet,
        private val layout: RelativeLayout?,
        private val behavior: BottomSheetBehavior<FrameLayout>,
    ) {
        fun onExpanded(it: String) {
            view.text = sheet.getString(ResourceIds.H)
            layout?.visibility = View.VISIBLE
            // Unlike SheetStateCallback, this path also forces the expanded state, so a link tap
            // opens the sheet fully rather than only unlocking it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
        }
    }

    private fun setupBehavior() {
        val owLinkTxt = contentView?.findViewById<TextView>(ViewIds.R5)
        val owLayoutRel = contentView?.findViewById<RelativeLayout>(ViewIds.P5)
        // The cast throws unless dialog is a non-null BottomSheetDialog, so this must only run
        // once the dialog exists, as it does from onContentViewCreated.
        val mobileLayout = dialog as BottomSheetDialog
        val dialogBehavior = mobileLayout.behavior

        // Starts not draggable. A link tap or any state change later makes it draggable.
        dialogBehavior.isDraggable = false

        owLinkTxt?.let {
            // The bound reference captures this text view, the layout and the behavior, so the
            // link handler updates the same views that the state callback touches.
            it.linkifyUrls(ExpandSheetAction(it, this, owLayoutRel, dialogBehavior)::onExpanded)
        }

        // The callback is added after dragging is locked, so setting isDraggable above does not
        // pass through it.
        dialogBehavior.addBottomSheetCallback(SheetStateCallback(owLinkTxt, this, owLayoutRel, dialogBehavior))
    }

    private fun setupWebLink() {
        // webView link click
        contentView?.findViewById<TextView>(ViewIds.S5)?.let {
            it.linkifyUrls {
                startActivity(
                    WebViewActivity.createWebViewIntent(
                        requireContext(),
                        getString(ResourceIds.c),
                        getString(ResourceIds.k3)
                    )
                )

                // The sheet closes right after the web view activity is started, whichever link in
                // the text was tapped.
                dismiss()
            }
        }
    }

    override fun onContentViewCreated() {
        setupBehavior()
        setupWebLink()
    }

    companion object
}
