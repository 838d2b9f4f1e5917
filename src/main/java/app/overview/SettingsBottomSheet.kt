/*
 * Presents a bottom-sheet menu of text rows whose taps open the settings, help or about screens,
 * or pass an action back to the hosting CardsOverviewActivity. onCreateView inflates the rows and
 * shows one of the first two according to configuration. onViewCreated runs after it, sets the
 * sheet's peek height and attaches the listeners. Every tap handler lives in the companion object,
 * takes the sheet as its argument, and dismisses the sheet after starting its screen or calling
 * the activity.
 */
package app.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import app.ui.binding.TextRowsBinding
import config.AppConfig

class SettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: TextRowsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = TextRowsBinding.inflate(inflater, container, false)

        // Exactly one of att1 and att2 (first and second row) is shown, chosen by whether extending a card is
        // available. The binding must be inflated before this call.
        setContentVisible(AppConfig.getInstance().isExtendCardAvailable())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resizeToHalfScreen()

        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.att3.setOnClickListener { openSettings(this) }
        binding.att4.setOnClickListener { openHelp(this) }
        binding.att5.setOnClickListener { openAbout(this) }

        // Both att1 and att2 get listeners even though one of them is GONE, and a GONE row
        // receives no taps.
        binding.att2.setOnClickListener { onCardsActionOne(this) }
        binding.att1.setOnClickListener { onCardsActionTwo(this) }
    }

    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            binding.att2.visibility = View.VISIBLE
            binding.att1.visibility = View.GONE
        } else {
            binding.att2.visibility = View.GONE
            binding.att1.visibility = View.VISIBLE
        }
    }


    /**
     * Sets the peek height of the dialog's behavior to half the activity's display height. For a 2400 px
     * display that is 1200.
     */
    private fun resizeToHalfScreen() {
        // The dialog is null when no dialog is attached, and the safe calls then leave the peek
        // height unchanged.
        val dialog = dialog as BottomSheetDialog?
        val sheet = dialog?.behavior

        // The height is null when the fragment has no activity, and then no peek height is set.
        val height = activity
            ?.windowManager
            ?.defaultDisplay
            ?.height

        if (height != null) {
            sheet?.peekHeight = height / 2
        }
    }

    companion object {

        /**
         * Each helper starts its screen from the sheet's activity, then dismisses the sheet.
         */
        private fun openSettings(sheet: SettingsBottomSheet) {
            // openSettings, openHelp and openAbout differ only in the string passed to
            // createIntent.
            val intent = de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity.createIntent(sheet.requireContext(),
                "SettingsFragment")
            // requireContext and requireActivity throw if the sheet is no longer attached to an
            // activity.
            sheet.requireActivity().startActivity(intent)
            sheet.dismiss()
        }

        private fun openHelp(sheet: SettingsBottomSheet) {
            val intent = de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity.createIntent(sheet.requireContext(),
                "HelpFragment")
            sheet.requireActivity().startActivity(intent)
            sheet.dismiss()
        }

        private fun openAbout(sheet: SettingsBottomSheet) {
            val intent = de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity.createIntent(sheet.requireContext(),
                "AboutFragment")
            sheet.requireActivity().startActivity(intent)
            sheet.dismiss()
        }

        /**
         * Bound to att2, the row that is shown when extending a card is available.
         */
        private fun onCardsActionOne(sheet: SettingsBottomSheet) {
            // The cast only succeeds when the host is CardsOverviewActivity; any other host, or no
            // host, makes it throw.
            val cardsOverviewActivity = sheet.activity as CardsOverviewActivity
            cardsOverviewActivity.navigateToExtendCard()
            sheet.dismiss()
        }

        /**
         * Bound to att1, the row that is shown when extending a card is not available.
         */
        private fun onCardsActionTwo(sheet: SettingsBottomSheet) {
            val cardsOverviewActivity = sheet.activity as CardsOverviewActivity
            cardsOverviewActivity.showLogoutConfirmation()
            sheet.dismiss()
        }
    }
}
