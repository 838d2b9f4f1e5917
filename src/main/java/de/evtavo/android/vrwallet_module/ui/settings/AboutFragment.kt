/*
 * Builds the 'About app' settings screen from the fragment_about preference resource and gives
 * each listed preference key its click action. Most entries start another activity, either the
 * in-app web view with a title and URL taken from string resources, or the imprint, licenses or
 * what's-new screens. The technical-information entry stays on this screen and shows a dialog
 * built from the app version, SDK version, client id, user id and a shortened cloud id.
 * onCreatePreferences must inflate the resource before onViewCreated looks the keys up, because
 * findPreference returns null for keys that are not in the inflated screen, and then that listener
 * is silently skipped.
 */
package de.evtavo.android.vrwallet_module.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import app.payment.remote.CloudPayManager
import app.resources3.ResourceIds
import app.resources3.ViewIds
import resources.XmlIds
import app.ui.UiHelper
import util.Log2

/**
 * Preference fragment for the 'About app' page.
 *
 * @see HelpFragment
 */
class AboutFragment : PreferenceFragmentCompat() {

    /**
     * Holds only the log tag used by the verbose log calls below.
     */
    companion object {

        /** The log tag for this settings fragment. */
        private const val TAG = "AboutFragment"
    }

    /**
     * Called by the preference framework while the fragment is created; rootKey, when not null,
     * makes the screen start at that nested preference screen instead of the root.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log2.logVerbose(TAG, "onCreatePreferences")
        setPreferencesFromResource(XmlIds.fragment_about, rootKey)
    }

    /**
     * Runs after the preference list view exists, so both the preferences and the host's toolbar
     * can be looked up here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title for toolbar in settings activity
        val titleTextView = view.findViewById<TextView>(ViewIds.toolbar_title)
        // The ?. skips the assignment when the host layout has no toolbar_title view, so no title
        // is set in that case.
        titleTextView?.text = getString(ResourceIds.about_title)

        // Set up the click callback for 'aboutDataProtection':
        findPreference<Preference>("aboutDataProtection")?.setOnPreferenceClickListener {
            // The web view gets both its title and its URL from string resources, so changing the
            // linked page needs only a resource change; the usage-instructions entry below follows
            // the same pattern.
            val intent = WebViewActivity.createWebViewIntent(
                requireContext(), getString(ResourceIds.data_protection_title), getString(ResourceIds.data_protection_url)
            )
            startActivity(intent)
            // Returning true reports the click as handled, so the preference framework does not
            // run its default click handling for this entry.
            true
        }

        // Set up the click callback for 'aboutImpressum':
        findPreference<Preference>("aboutImpressum")?.setOnPreferenceClickListener {
            val intent = ImpressumActivity.createImpressumIntent(requireContext())
            startActivity(intent)
            true
        }

        // Set up the click callback for 'aboutUsageInstructions':
        findPreference<Preference>("aboutUsageInstructions")?.setOnPreferenceClickListener {
            val intent = WebViewActivity.createWebViewIntent(
                requireContext(), getString(ResourceIds.usage_instructions_title), getString(ResourceIds.usage_instructions_url)
            )
            startActivity(intent)
            true
        }

        // Set up the click callback for 'aboutLicenses':
        findPreference<Preference>("aboutLicenses")?.setOnPreferenceClickListener {
            val intent = LicenseActivity.createLicenseIntent(requireContext())
            startActivity(intent)
            true
        }

        // Set up the click callback for 'aboutTechnicalInformation':
        findPreference<Preference?>("aboutTechnicalInformation")?.setOnPreferenceClickListener {
            // Unlike the other entries, this one starts no activity and opens a dialog on top of
            // the current screen.
            showTechnicalInfo()
            true
        }

        // Set up the click callback for 'aboutWhatsNew':
        findPreference<Preference?>("aboutWhatsNew")?.setOnPreferenceClickListener {
            val intent = WhatsNewActivity.createIntent(requireContext())
            startActivity(intent)
            true
        }
    }

    /**
     * Collects identifiers from the running client, the payment manager, app version info and
     * stored preferences, joins them into one text and passes it to the TECHNICAL_INFOS dialog as
     * its extra text.
     */
    private fun showTechnicalInfo() {
        val cpApplicationController = CpApplicationController.getInstance()
        val clientId = cpApplicationController.runningCpClient2.clientId
        val currentUserId = CloudPayManager().currentUserId

        // Initialize app version info:
        AppVersionInfo.init(requireContext())

        val preferencesDataSource = AppPreferencesDataSource(requireContext())
        val cloudId=preferencesDataSource.cloudId

        // An empty cloud id is replaced by the no_cloudid string; otherwise only the first 20
        // characters are kept and "..." is appended, so a 36-character id shows as 20 characters
        // plus "...".
        val cloudIdShort = if (cloudId.isEmpty()) getString(ResourceIds.no_cloudid) else  cloudId.substring(0,20) + "..."
        // Each label string is put directly before its value with nothing in between, so any
        // separators or line breaks between the entries must be part of the *_pre resources; the
        // order is version name, version code in brackets, SDK, client id, user id, cloud id.
        val technicalInfo = getString(ResourceIds.app_version_pre) + AppVersionInfo.getVersionName() +
                " (" + AppVersionInfo.getVersionCode() + ")" + // Append ')'.
                getString(ResourceIds.sdk_version_pre) + cpApplicationController.deviceInfoSdkVersion +
                getString(ResourceIds.client_id_pre) + clientId +
                getString(ResourceIds.current_user_id_pre) + currentUserId +
                getString(ResourceIds.current_cloud_id_pre) + cloudIdShort

        Log2.logVerbose(TAG, "show info: clientId=$clientId, currentUserId=$currentUserId, cloudId=$cloudId")
        // Show dialog with passed technical information:
        UiHelper.showDialogWithActions(
            requireActivity(),
            DialogType.TECHNICAL_INFOS.setExtraTextParameter(technicalInfo),
            null,
            null
        )
    }
}
