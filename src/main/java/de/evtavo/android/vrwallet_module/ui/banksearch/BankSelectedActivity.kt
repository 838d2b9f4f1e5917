/*
 * Shows the bank passed in the launching intent and lets the user confirm it once the presenter
 * reports that it participates. createIntent stores the Bank in a nested bundle, and
 * extractBankItem reads it back. onCreate disables the select button, hides the hint and starts
 * the participation check. showParticipation then enables the button or shows the hint. Confirming
 * saves the selection and asks the presenter to route. Its callbacks each start a different login
 * activity and finish this one, and showError offers a dialog that reruns the check.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import banks.Bank

import app.ui.binding.ActivityBankSelectedBinding

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as ErrorType
import de.evtavo.android.vrwallet_module.ui.login.LoginActivity
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity
import de.evtavo.android.vrwallet_module.ui.login.cas.CASLoginActivity

import app.ui.UiHelper

import app.resources3.ResourceIds

class BankSelectedActivity : AppCompatActivity(), IkesaCheckPresenter.IkesaCheckView {

    private lateinit var binding: ActivityBankSelectedBinding
    /**
     * Created on first use, which is in onCreate when the presenter is built.
     */
    private val preferenceService by lazy {
        AppPreferencesDataSource(this)
    }

    private lateinit var presenter: IkesaCheckPresenter

    companion object {
        private val TAG = BankSelectedActivity::class.java.simpleName

        /**
         * Returns null when there are no extras or no "selected_item" bundle. Below API 33 the
         * unchecked cast requires a Bank under "item_data", and a missing value there fails the
         * cast instead of giving null.
         */
        private fun extractBankItem(intent: Intent): Bank? {
            val bundle = intent.extras?.getBundle("selected_item")
            return bundle?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("item_data", Bank::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("item_data") as Bank
                }
            }
        }

        fun createIntent(context: Context, item: Bank): Intent {

            val intent = Intent(context, BankSelectedActivity::class.java)

            // The keys "item_data" and "selected_item" must match those read in extractBankItem.
            val bundle = bundleOf("item_data" to item)
            intent.putExtra("selected_item", bundle)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankSelectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        presenter = IkesaCheckPresenter(this, preferenceService = preferenceService)

        // Without a bank in the intent nothing is wired: the details stay empty and the button has
        // no click handler.
        extractBankItem(intent)?.let { item ->

            showBankDetails(item)

            // The button stays disabled until showParticipation reports a result.
            binding.selectButton.isEnabled = false
            binding.noParticipationHint.visibility = View.GONE
            presenter.checkParticipation(item)

            binding.selectButton.setOnClickListener {
                // The selection is saved before routing, so the next step can read it.
                presenter.saveBankSelection(item)

                presenter.routeNextStep()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun showBankDetails(item: Bank) {
        binding.bankName.text = item.name
        binding.bankBic.text = getString(ResourceIds.bank_bic_label, item.bic)
        binding.bankBlz.text = getString(ResourceIds.bank_blz_label, item.blz)
    }

    override fun showError(throwable: Throwable) {

        // The dialog action reads the bank from the intent again and reruns only the participation
        // check.
        UiHelper.showImageDialogWithAction(this@BankSelectedActivity, ErrorType.BANK_SEARCH_PARTICIPATION_FAILURE) {
            extractBankItem(intent)?.let { item ->
                presenter.checkParticipation(item)
            }
        }
    }

    override fun showNoIkesa() {
        // Each routing callback finishes this activity, so Back does not return to it.
        startActivity(LoginActivity.createIntent(this))
        finish()
    }

    /**
     * True enables the button; false leaves it disabled and shows the hint. Only onCreate sets the
     * hint back to GONE.
     */
    override fun showParticipation(isVR_atmParticipation: Boolean) {
        binding.selectButton.isEnabled = isVR_atmParticipation

        if (!isVR_atmParticipation) {
            binding.noParticipationHint.visibility = View.VISIBLE
        }
    }

    override fun showIkesaRegistration() {
        startActivity(ValidateMasterpasswordActivity.createIntent(this))
        finish()
    }

    override fun showPinRequired() {
        startActivity(CASLoginActivity.createIntent(this))
        finish()
    }
}
