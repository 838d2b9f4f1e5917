/*
 * Shows the cards passed in the intent as checkable rows and runs the restore through
 * RestoreCardsPresenter, which reports back through the RestoreView methods here. A tap disables
 * the button and, once the presenter's token request completes, asks it to restore the checked
 * cards. When the presenter calls navigateToConfirmation, the TAN screen opens, and a successful
 * TAN result confirms the order. The presenter is attached in onResume and detached in onStop, so
 * each callback that continues work after another screen first attaches it again. Full success
 * opens the confirmation screen and finishes with RESULT_OK, while errors and failures re-enable
 * the button for another try.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payments.AccountCard
import app.payments.PaymentCard
import app.presenter.RestoreCardsPresenter
import app.resources3.ResourceIds
import app.ui.UiHelper
import app.ui.binding.RecyclerButtonBinding
import de.evtavo.android.vrwallet_module.R
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import util.Log2

/**
 * Lists the girocards of the account that can be restored into the wallet (or extended, when they
 * expire soon). The user picks cards, the restore is confirmed with a TAN, and the outcome of each
 * card is shown in the list.
 */
class RestoreCardsActivity : AppCompatActivity(), RestoreCardsPresenter.RestoreView,
    TanView by TanProcessLauncher() {

    private lateinit var binding: RecyclerButtonBinding
    private lateinit var presenter: RestoreCardsPresenter
    private lateinit var preferenceService: AppPreferencesDataSource
    /**
     * Holds both the rows and the user's selection, so the selection lives as long as this
     * activity instance.
     */
    private val adapter = RestoreCardAdapter()
    /**
     * Created on the first showLoading and then reused by later calls.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set only by a successful TAN result and passed to the confirmation screen; it stays null if
     * success is reported without a TAN step.
     */
    private var usedTan: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Missing extra defaults to false, so such an intent shows the restore title rather than
        // the extend title.
        val extend = intent.getBooleanExtra(EXTRA_EXTEND, false)
        binding.titleText.setText(if (extend) R.string.ui1_restore_cards_extend_title else R.string.ui1_restore_cards_title)
        binding.subtitleText.setText(R.string.ui1_restore_cards_subtitle)
        binding.actionButton.setText(R.string.ui1_restore_cards_button)

        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = adapter

        preferenceService = AppPreferencesDataSource(this)
        // The same preferences instance is later passed to requestFcmToken.
        presenter = RestoreCardsPresenter(this, preferenceService)

        // The TAN result confirms the restore order; a cancelled TAN leaves the selection as it is.
        registerActivityCallback(this) { response ->
            if (response.finishedSuccessful) {
                usedTan = response.tan
                // The view was detached in onStop while the TAN screen was in front, and this
                // result can arrive before onResume runs, so it is attached before the presenter
                // continues.
                presenter.attachView(this)
                presenter.confirmGirocardOrder(response.transactionId)
            } else {
                // Undoes the disable from onRestoreClicked, so a cancelled TAN lets the user send
                // the same selection again.
                binding.actionButton.isEnabled = true
            }
        }

        // The element type of the list cannot be checked at runtime, so the cast is unchecked. An
        // absent extra yields null, which is handed to the presenter as is.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val cards = intent.getSerializableExtra(EXTRA_CARDS) as ArrayList<AccountCard>?
        presenter.setCards(cards)

        binding.actionButton.setOnClickListener { onRestoreClicked() }
    }

    private fun onRestoreClicked() {
        // The selection is taken at the tap, so rows toggled while the token request runs do not
        // change this request.
        val selected = adapter.selectedCards()
        // Stays disabled until an error, a failure, a partial result or a cancelled TAN turns it
        // back on, so a second tap cannot start a second request.
        binding.actionButton.isEnabled = false
        // A cloud id is needed for the restore request, so it is fetched first.
        presenter.requestFcmToken(preferenceService) {
            // The second argument is passed as null, and CDCVM is the authentication method for
            // every restore started here.
            presenter.restoreCards(
                selected,
                null,
                AppVersionInfo.getVersionName(),
                PaymentCard.AuthenticationMethod.CDCVM.systemValue
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the TAN and login screens.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the TAN delegate first; only LOGIN_REQUEST is handled below.
        handleActivityResult(requestCode, resultCode, data)
        // A login started after an expired session (request LOGIN_REQUEST) resends the last step.
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.attachView(this)
                presenter.retryPendingRestore()
            } else {
                // Without a login the pending step cannot go on, so only the loading dialog is
                // closed.
                hideLoading()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The error code and the CDCVM flag go only to the debug log; the user sees the dialog for
     * errorType and can tap the button again.
     */
    override fun showError(errorcode: Int, errorType: WalletErrorType, isCdcvm: Boolean) {
        hideLoading()
        binding.actionButton.isEnabled = true
        Log2.logDebug(TAG, "restore failed with error code $errorcode, cdcvm: $isCdcvm")
        UiHelper.showImageDialog(this, errorType)
    }

    override fun showCards(cards: List<AccountCard>) {
        adapter.setCards(cards)
        // With an empty list the button stays disabled, since there is nothing to restore.
        binding.actionButton.isEnabled = cards.isNotEmpty()
    }

    override fun showAllRestored() {
        hideLoading()
        // Rows redraw with each card's current status before the screen is left.
        adapter.notifyDataSetChanged()
        openConfirmation()
    }

    override fun showPartialRestore(numberExpectedCards: Int, numberRestoredCards: Int, isCdcvmEnabled: Boolean) {
        hideLoading()
        adapter.notifyDataSetChanged()
        // The restored count comes first, then the expected count: two of three cards restored
        // passes 2 and 3.
        binding.subtitleText.text =
            getString(R.string.ui1_restore_cards_partial, numberRestoredCards, numberExpectedCards)
        binding.actionButton.setText(R.string.ui1_restore_cards_done)
        binding.actionButton.isEnabled = true
        // Replaces the restore listener, so from now on the button only closes the screen with
        // RESULT_OK and cannot start the restore again.
        binding.actionButton.setOnClickListener { finishWithResult() }
    }

    override fun showRestoreFailure() {
        hideLoading()
        // Rows redraw with their statuses. Failed cards stay enabled and keep their check, so
        // pressing the button retries them.
        adapter.notifyDataSetChanged()
        binding.actionButton.isEnabled = true
        UiHelper.showImageDialog(this, WalletErrorType.RESTORE_UNSUCCESSFUL)
    }

    override fun showRestoreSuccess() {
        hideLoading()
        openConfirmation()
    }

    override fun hideLoading() {
        // Posted to the UI thread so the presenter may call it from any thread; it does nothing if
        // no dialog was ever created.
        runOnUiThread { progressDialog?.dismiss() }
    }

    override fun showLoading() {
        runOnUiThread {
            // A single dialog is built on first use and reused; the user cannot cancel it.
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this).apply {
                    setCancelable(false)
                    isIndeterminate = true
                    setMessage(getString(ResourceIds.loading_message))
                }
            }
            progressDialog?.show()
        }
    }

    override fun navigateToConfirmation(transactionID: String, usedAuthmode: String, accountNumber: String) {
        hideLoading()
        // The loading dialog is closed before the TAN screen opens; its outcome arrives in the
        // callback registered in onCreate.
        launchFromActivity(this, TanProcessContract.Request(TAN_REQUEST, transactionID, accountNumber, usedAuthmode))
    }

    override fun getContext(): Context = this

    override fun runOnUiThread2(task: Runnable) {
        runOnUiThread(task)
    }

    override fun logout() {
        // The login uses LOGIN_REQUEST, and a successful login makes onActivityResult retry the
        // pending restore.
        UiHelper.startLoginActivityForResult(this, LOGIN_REQUEST)
    }

    private fun openConfirmation() {
        startActivity(
            ConfirmationActivity.createIntent(
                this,
                ConfirmationActivity.ConfirmationUseCase.RESTORE_GIROCARD,
                usedTan
            )
        )
        // This screen finishes right after starting the confirmation screen, so back from there
        // does not return here.
        finishWithResult()
    }

    private fun finishWithResult() {
        // The caller receives RESULT_OK for full success and, through the done button, after a
        // partial restore too.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * One checkable row per card; every card starts selected. After a restore the row shows the
     * card's outcome.
     */
    private class RestoreCardAdapter : RecyclerView.Adapter<RestoreCardAdapter.Holder>() {
        /**
         * Cards in display order; selected holds the checked ones and matches them by AccountCard
         * equality.
         */
        private val cards = mutableListOf<AccountCard>()
        private val selected = mutableSetOf<AccountCard>()

        class Holder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

        fun setCards(list: List<AccountCard>) {
            cards.clear()
            cards.addAll(list)
            // Each new list starts fully selected, dropping any earlier choice.
            selected.clear()
            selected.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Filtering cards instead of returning the set keeps the display order in the request.
         */
        fun selectedCards(): List<AccountCard> = cards.filter { it in selected }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Each row is a bare CheckBox whose text carries all lines for its card.
            val checkBox = CheckBox(parent.context)
            checkBox.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return Holder(checkBox)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            val context = holder.checkBox.context
            // Missing name parts are dropped. If both are missing, the name is empty and the row
            // text starts with an empty line.
            val name = listOfNotNull(card.imprintNameFirst, card.imprintNameSecond).joinToString(" ")
            val outcome = when (card.status) {
                AccountCard.CardStatus.RESTORED -> context.getString(R.string.ui1_restore_cards_restored)
                // A failed card shows its own error message when it has one, otherwise the generic
                // failure text; a card with no status gets no outcome line.
                AccountCard.CardStatus.FAILED -> card.errorMessage ?: context.getString(R.string.ui1_restore_cards_failed)
                null -> null
            }
            holder.checkBox.text = listOfNotNull(name, UiHelper.formatIbanToBlocks(card.iban), outcome)
                .joinToString("\n")
            // A recycled holder still carries its previous card's listener. Setting isChecked
            // first would add or remove that other card from selected, so the listener is cleared
            // beforehand.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = card in selected
            // Restored cards cannot be toggled again.
            holder.checkBox.isEnabled = card.status != AccountCard.CardStatus.RESTORED
            holder.checkBox.setOnCheckedChangeListener { _, checked ->
                if (checked) selected.add(card) else selected.remove(card)
            }
        }

        override fun getItemCount() = cards.size
    }

    companion object {
        private const val TAG = "RestoreCardsActivity"
        /**
         * Keys that newIntent writes and onCreate reads; both sides must use the same strings.
         */
        private const val EXTRA_CARDS = "restore_cards"
        private const val EXTRA_EXTEND = "extend_cards"
        /**
         * Request codes for the TAN and login screens; they differ so that onActivityResult can
         * tell the two results apart.
         */
        private const val TAN_REQUEST = 500
        private const val LOGIN_REQUEST = 501

        /**
         * @param cards the restorable cards; null shows an empty list
         * @param extend true when the cards expire soon and are extended rather than restored
         */
        @JvmStatic
        fun newIntent(context: Context, cards: ArrayList<AccountCard>?, extend: Boolean): Intent =
            Intent(context, RestoreCardsActivity::class.java)
                .putExtra(EXTRA_CARDS, cards)
                .putExtra(EXTRA_EXTEND, extend)
    }
}
