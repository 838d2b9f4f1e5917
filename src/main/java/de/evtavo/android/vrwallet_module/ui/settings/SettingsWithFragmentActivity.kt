/*
 * Hosts a single preference screen, chosen by the 'settingsFragment' string extra, and also reacts
 * to payment transaction ids delivered to a running instance. onCreate maps the tag to a fragment
 * and adds it under that same tag, which openTransaction later uses to find the SettingsFragment.
 * A transaction that arrives while that fragment is resumed opens a dialog offering remote payment
 * or a hand-over to the fragment; in every other case only a notification is posted. A successful
 * result for request 1001 closes the activity with RESULT_OK when it was started with the
 * setDefaultPaymentApp flag.
 */
package de.evtavo.android.vrwallet_module.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import app.ui.binding.CoordinatorFrameBinding
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import app.payment.presenter.SettingsFragment
import app.resources3.ViewIds
import app.ui.UiHelper

/**
 * [AppCompatActivity] subclass, which shows one [PreferenceFragmentCompat], identified by its tag,
 * which is passed in the [Intent] with the 'settingsFragment' key.
 */
class SettingsWithFragmentActivity : AppCompatActivity() {

    /**
     * Set in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CoordinatorFrameBinding

    companion object {

        /**
         * Create a start [Intent] for [SettingsWithFragmentActivity].
         */
        @JvmStatic
        fun createIntent(context: Context, fragmentTag: String): Intent {
            // The tag must equal one of the strings matched in onCreate, otherwise the About
            // screen is shown.
            return Intent(context, SettingsWithFragmentActivity::class.java)
                .putExtra("settingsFragment", fragmentTag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the activity label; each fragment writes its own title into toolbar_title.
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Null when the extra is missing; the else branch then shows AboutFragment, and the
        // fragment is added with a null tag.
        val fragmentTag = intent.getStringExtra("settingsFragment")

        // Create the preference fragment:
        val preferenceFragment: PreferenceFragmentCompat = when (fragmentTag) {
            "SettingsFragment" -> SettingsFragment()
            "HelpFragment" -> HelpFragment()
            else -> AboutFragment()
        }

        // Add it to the layout:
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.frame_container, preferenceFragment, fragmentTag)
            .commit()
    }

    /**
     * The up arrow behaves like the back key, returning to the previous screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * getIntent still returns the original start intent after this call, because setIntent is
     * never called, so onActivityResult keeps reading the original extras.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Check if intent contains a transaction request:
        if (newIntent?.hasExtra("transactionId") == true) {
            // When hasExtra is true but the value is not a String, getStringExtra returns null and
            // nothing happens.
            newIntent.getStringExtra("transactionId")?.let { transactionId ->
                openTransaction(transactionId)
            }
        }
    }

    /**
     * The lookup only succeeds when onCreate added the fragment under the "SettingsFragment" tag;
     * isResumed limits the dialog to the case where that screen is in the foreground.
     */
    private fun openTransaction(transactionId: String) {
        val fragment = supportFragmentManager.findFragmentByTag("SettingsFragment") as SettingsFragment?
        if ((fragment != null) && fragment.isResumed) {
            // Inform the user about the available remote payment:
            UiHelper.showDialogWithActions(
                this,
                DialogType.REMOTE_PAYMENT_AVAILABLE,
                {
                    // Run remote payment on positive confirmation:
                    startRemotePayment(this, transactionId)
                },
                {
                    // Otherwise hand the transaction to the settings fragment:
                    forwardTransactionToFragment(fragment, transactionId)
                }
            )
        } else {
            // Show a notification for the payment request:
            NotificationHelper.showPaymentRequestNotification(applicationContext, transactionId)
        }
    }

    /**
     * The passed activity serves both as the context for the push intent and as the caller of
     * startActivity.
     */
    private fun startRemotePayment(activity: SettingsWithFragmentActivity, transactionId: String) {
        // Start RemotePaymentActivity:
        activity.startActivity(
            RemotePaymentActivity.createPushIntent(
                activity,
                transactionId
            )
        )
    }

    /**
     * The fragment's requestSignedTokenForTransaction handles the transaction id from here on.
     */
    private fun forwardTransactionToFragment(fragment: SettingsFragment, transactionId: String) {
        fragment.requestSignedTokenForTransaction(transactionId)
    }

    override fun onResume() {
        super.onResume()
        intent.getStringExtra("settingsFragment")
    }

    /**
     * The request code and the result are checked before the start intent's flag, so any other
     * result leaves the activity open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (intent.getBooleanExtra("setDefaultPaymentApp", false)) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
