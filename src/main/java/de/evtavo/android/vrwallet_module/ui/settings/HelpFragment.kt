package de.evtavo.android.vrwallet_module.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.ui.onboarding.OnBoardingActivity
import app.payment.remote.LogFileManager
import app.resources3.ResourceIds
import app.resources3.ViewIds
import resources.XmlIds
import app.ui.UiHelper
import util.Log2

/**
 * Preference fragment for the help page.
 *
 * @see AboutFragment
 */
class HelpFragment : PreferenceFragmentCompat() {

    companion object {

        /** The log tag for this settings fragment. */
        private const val TAG = "HelpFragment"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log2.logVerbose(TAG, "onCreatePreferences")
        setPreferencesFromResource(XmlIds.fragment_help, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title for toolbar in settings activity
        val titleTextView = view.findViewById<TextView>(ViewIds.toolbar_title)
        titleTextView?.text = getString(ResourceIds.help_title)

        // Set up the click callback for 'helpOnboarding':
        findPreference<Preference>("helpOnboarding")?.setOnPreferenceClickListener {
            // Onboarding is started with START_FROM_HELP rather than the value used for a normal
            // start.
            val intent = OnBoardingActivity.createIntent(requireContext(), OnBoardingActivity.START_FROM_HELP)
            startActivity(intent)
            true
        }

        // Set up the click callback for 'helpFAQs':
        findPreference<Preference>("helpFAQs")?.setOnPreferenceClickListener {
            val intent = WebViewActivity.createWebViewIntent(
                requireContext(),
                getString(ResourceIds.association_webpage_whatsnew_title),
                getString(ResourceIds.association_webpage_whatsnew)
            )
            startActivity(intent)
            true
        }

        // Set up the click callback for 'helpForwardLog':
        findPreference<Preference>("helpForwardLog")?.setOnPreferenceClickListener {
            // The log is sent only after the user confirms the dialog, and no action is set for
            // declining. requireActivity is called again when the user confirms, so it uses
            // whichever activity hosts the fragment at that moment.
            UiHelper.showDialogWithActions(
                requireActivity(),
                DialogType.SEND_PROTOCOL,
                { sendLog(requireActivity()) },
                null
            )
            true
        }

        // Set up the click callback for 'helpTracking':
        findPreference<Preference?>("helpTracking")?.setOnPreferenceClickListener {
            // Tracking opens its own activity instead of a page inside
            // SettingsWithFragmentActivity.
            val intent = TrackingActivity.createIntent(requireContext())
            startActivity(intent)
            true
        }
    }

    /**
     * Sending is left entirely to LogFileManager. This fragment only supplies the hosting
     * activity.
     */
    private fun sendLog(activity: FragmentActivity) {
        // Let the log file manager forward the protocol:
        LogFileManager.getInstance().sendLogByEmail(activity)
    }
}
