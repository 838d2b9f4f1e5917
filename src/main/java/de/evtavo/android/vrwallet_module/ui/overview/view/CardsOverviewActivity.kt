/*
 * Shows the user's payment cards in a swipeable pager and shows payment results passed in through
 * intent extras. Card data, session and menu state come from CardsOverviewPresenter. The companion
 * factories set extras such as "status", "load_cards" and "show_order_cards". onCreate, onResume
 * and onNewIntent read these extras to choose between express payment mode, biometric
 * authentication, card ordering or the normal overview. The presenter is attached in onResume,
 * detached in onStop, and calls back through the View2 methods. Selecting a page updates the
 * presenter's selected card, the visible buttons and the default card held by
 * CpApplicationController. A status result is shown by showStatus2 and cleared again through
 * clearIntentExtras when showOfflineMessage runs.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.nfc.NfcManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import banks.Bank
import app.password.CardsOverviewPresenter
import config.AppConfig
import app.ui.binding.ContentLayoutBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity
import de.evtavo.android.vrwallet_module.ui.login.BiometricAuth
import de.evtavo.android.vrwallet_module.ui.ordering.view.ChooseCardToOrderActivity
import de.evtavo.android.vrwallet_module.ui.ordering.view.RestoreCardsActivity
import de.evtavo.android.vrwallet_module.ui.ordering.view.UpdateGirocardsActivity
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.RemotePaymentActivity
import firstlogin.FirstLoginUseCase
import firstlogin.FirstLoginUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nordarex.NordaRex
import login.CasLoginModels
import login.CasLoginProcess
import login.LoginDelegate
import app.overview.CardsAdapter
import app.overview.HelpSheet
import app.overview.SettingsBottomSheet
import app.overview.TransactionsSheet
import app.payments.AccountCard
import app.payments.PaymentCard
import app.payments.PaymentResult
import app.payments.TransactionRecord
import progress.ProgressTimer
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import wallet.ui.ScanOptionsFragment
import app.ui.UiCallback
import app.ui.UiHelper
import util.Log2

/**
 * Implements the presenter view, the UI callback, the first-login callback and the login process
 * contracts. performLogin and handleLoginDismiss forward to loginManager.
 */
@Suppress("SpellCheckingInspection")
class CardsOverviewActivity : AppCompatActivity(), CardsOverviewPresenter.View2, UiCallback,
                              FirstLoginUseCase.FirstLoginCallback,
                              CasLoginProcess {

    /**
     * Every factory targets this activity and sets "load_cards". createStatusIntent builds on
     * createCardIntent, which builds on createLoadCardsIntent.
     */
    companion object {
        /**
         * Sets "load_cards" to false and stores the card, which may be null, under "paymentcard".
         * showStatus2 and logPaymentCardMismatch read it back with getSerializableExtra.
         */
        fun createCardIntent(context: Context, card: PaymentCard?): Intent {
            Log2.logVerbose("CardsOverviewActivity", "createIntent() - card: " + card?.cardId)
            return createLoadCardsIntent(context, false).putExtra("paymentcard", card)
        }

        @JvmStatic
        fun createStatusIntent(context: Context, card: PaymentCard?, status: Int?, message: String?,
                               amount: String?, date: String?): Intent {
            Log2.logVerbose("CardsOverviewActivity",
                            "createIntent() - state: $status, msg: $message, amount: $amount, date: $date")
            return createCardIntent(context, card).run {
                putExtra("status", status)
                putExtra("status_message", message)
                putExtra("transaction_amount", amount)
                putExtra("transaction_date", date)
            }
        }

        @JvmStatic
        fun createLoadCardsIntent(context: Context, loadCards: Boolean): Intent {
            return Intent(context, CardsOverviewActivity::class.java).putExtra("load_cards", loadCards)
        }

        /**
         * With showOrderCards true, onCreate opens card ordering, unless a status of 3 sends it to
         * biometric authentication first.
         */
        fun createOrderCardsIntent(context: Context, loadCards: Boolean,
                                   showOrderCards: Boolean): Intent {
            return Intent(context, CardsOverviewActivity::class.java).putExtra("load_cards",
                                                                               loadCards).putExtra(
                    "show_order_cards",
                    showOrderCards)
        }
    }

    private val loginManager = LoginDelegate()
    private lateinit var binding: ContentLayoutBinding
    private lateinit var presenter: CardsOverviewPresenter
    /**
     * Registered in onResume and unregistered in onStop. navigateToExtendCard and showErrorDialog
     * run their login starts through execute, and showBankSelection passes the chosen bank to
     * selectBank.
     */
    private lateinit var firstLoginAfterOKPUpdateUseCase: FirstLoginUseCase
    private lateinit var paymentcardAdapter: CardsAdapter
    private lateinit var nfcManager: NfcManager

    private lateinit var preferenceService: AppPreferencesDataSource

    /**
     * -1 means no card is selected. It is set by the page callback and by preselection in
     * bindPaymentCards, and reset by showNoCards. updateCardDisplay acts only while the index lies
     * inside presenter.cards.
     */
    private var selectedCardIndex = -1

    /**
     * Created once by showErrorCode and then reused. hideProgress cancels it and onStop dismisses
     * it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Last value passed to onNfcEnabledChanged. updatePaymentState shows row4Layout only while
     * this is true.
     */
    private var nfcEnabled = false

    /**
     * Set by trackEvent and consumed by handlePendingUseCase on a resume without a "status" extra.
     */
    private var pendingUseCase: String? = null
    /**
     * Read only for request code 1001 in onActivityResult. When it is null, that result does
     * nothing.
     */
    private var pendingCardId: String? = null

    /**
     * Written by showStatus2 and restoreState, saved in onSaveInstanceState when not null, and
     * reset by clearIntentExtras. showOfflineMessage checks status for the value 4.
     */
    private var status: Int? = null
    private var statusMessage: String? = null
    private var transactionAmount: String? = null
    private var transactionDate: String? = null
    /**
     * The bundle from onCreate, kept so that onResume can pass it to restoreState.
     */
    private var savedState: Bundle? = null

    /**
     * True when the activity was started with a "status" extra. It skips the card update check and
     * pager preselection, and it changes the layouts chosen by showStatus2, showExtendCardDialog
     * and showOfflineMessage. clearIntentExtras sets it back to false.
     */
    private var expressPaymentMode = false

    /**
     * Returns the activity itself, so dialogs and intents built from getContext() use the activity
     * context.
     */
    override fun getContext(): Context = this

    override fun showExtendCardPrompt() {
        // Confirming the dialog runs presenter.onExtendCardClicked.
        UiHelper.showDialogWithPositiveAction(this, DialogType.GIROCARD_EXTENSION) {
            presenter.onExtendCardClicked()
        }
    }

    override fun showCheckCardUpdates() {
        HelpSheet(this).show(supportFragmentManager, "WhatsNewBottomSheet")
    }

    override fun showAvailableFeaturesChanged() {
        // Redraws the menu so that onCreateOptionsMenu reads presenter.getToggleStates again.
        invalidateOptionsMenu()
    }

    /**
     * Binds the cards and reapplies the current NFC state, which also redraws the selected card
     * when NFC is on. It then switches from the header to the footer layout and shows the loading
     * dialog if the presenter is still loading.
     */
    override fun showCards2(paymentCards: List<PaymentCard>) {
        Log2.logVerbose("CardsOverviewActivity", "showCards() started")
        bindPaymentCards(paymentCards)
        onNfcEnabledChanged(nfcManager.defaultAdapter.isEnabled)
        binding.headerLayout.visibility = View.INVISIBLE
        binding.footerLayout.visibility = View.VISIBLE
        binding.row1Layout.visibility = View.INVISIBLE

        showPendingLoading()
    }

    override fun showNoCards() {
        // Resetting the index makes updateCardDisplay skip its work until a page is selected
        // again.
        selectedCardIndex = -1
        binding.headerLayout.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.INVISIBLE

        showPendingLoading()
    }

    /**
     * The adapter gets the list together with the presenter's default card. It then fills the
     * pager, and a callback keeps the selection in sync.
     */
    private fun bindPaymentCards(paymentCards: List<PaymentCard>) {
        paymentcardAdapter.updateCards(paymentCards, presenter.findDefaultCard(
                presenter.cards))
        paymentcardAdapter.refresh()

        val viewPager2 = binding.cardsCarousel.cardPager
        viewPager2.run {
            adapter = paymentcardAdapter
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each page change records the index, tells the presenter and redraws the buttons
                // and transformer. The default payment card is then set or reset on the IO
                // dispatcher.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    selectedCardIndex = position
                    presenter.selectCard(selectedCardIndex)
                    updateCardDisplay()

                    lifecycleScope.launch(Dispatchers.IO) {
                        // onConfirm runs before saveActiveCard, so the payment default follows the
                        // new page before the active card is stored.
                        onConfirm()
                        presenter.saveActiveCard()
                    }
                }
            })
        }
        with(binding.cardsCarousel) {
            springDotsIndicator.setViewPager2(viewPager2)
        }

        // indexOf gives -1 when the active card is not in the list, and the pager is then left
        // where it is. For example, an active card at index 2 sets currentItem to 2, which fires
        // onPageSelected when the page changes. Express payment mode skips this step.
        val preselectedCard = presenter.findActiveCard()
        val indexOfPreselectedCard = paymentCards.indexOf(preselectedCard)
        if (!expressPaymentMode && indexOfPreselectedCard >= 0) {
            selectedCardIndex = indexOfPreselectedCard
            viewPager2.currentItem = selectedCardIndex
        }
    }

    /**
     * Each page moves by position * raw, with raw = -(cardWidth + 2 * offset), so neighbouring
     * cards slide into view. For example, cardWidth 600 and offset 20 give raw -640: position 1
     * moves by -640 px and position -1 by +640 px. When the first card is selected and there is
     * more than one card, every page moves a further offset to the left, so position 0 ends up at
     * -20.
     */
    private fun updatePagerTransformer() {
        val cardWidth = resources.getDimensionPixelOffset(DrawableIds.DRAWABLE_ICON)
        val offset = resources.getDimensionPixelOffset(DrawableIds.DRAWABLE_LOGO)
        binding.cardsCarousel.cardPager.setPageTransformer { page, position ->
            val parent = page.parent.parent as ViewPager2
            val raw = -(cardWidth + offset * 2)

            // slight offset to left on first page when there are multiple pages
            val offsetLeft = when (selectedCardIndex) {
                0 -> if (presenter.cards.size > 1) {
                    resources.getDimensionPixelOffset(DrawableIds.DRAWABLE_LOGO)
                } else {
                    0
                }
                else -> 0
            }

            val translation = position * raw - offsetLeft
            // The translation is applied along the pager's scroll axis.
            if (parent.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                page.translationX = translation
            } else {
                page.translationY = translation
            }
        }
    }

    private fun updatePaymentState(card: PaymentCard) {
        // Only cards activated from HCE enable the payment history button. row4Layout appears only
        // when NFC is on and the card is ready, has tokens and is not deactivated by the user.
        // While a success or failure layout is visible, row4Layout is left as it is so it does not
        // cover the result.
        if (card.isActivatedFromHCE) {
            binding.tertiaryButton.isEnabled = true

            if (nfcEnabled && (card.isReadyForPayment) && !card.isOutOfTokens && !card.isDeactivatedByUser) {
                if (binding.paymentSuccessfulLayout.visibility != View.VISIBLE) {
                    if (binding.paymentUnsuccessfulLayout.visibility != View.VISIBLE) {
                        binding.row4Layout.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.row4Layout.visibility = View.INVISIBLE
            }
        } else {
            binding.row4Layout.visibility = View.INVISIBLE
            binding.tertiaryButton.isEnabled = false
        }
    }

    private fun updateCardType(card: PaymentCard) {
        // Exactly one of the two buttons is visible. Credit cards get secondaryButton, which opens
        // the banking app. Other cards get tertiaryButton, which opens the payment history.
        if (card.isCreditCard) {
            binding.tertiaryButton.visibility = View.INVISIBLE
            binding.secondaryButton.visibility = View.VISIBLE
        } else {
            binding.tertiaryButton.visibility = View.VISIBLE
            binding.secondaryButton.visibility = View.INVISIBLE
        }
    }

    private fun updateCardDisplay() {
        // The range check guards against a stale index. For example, index 2 with two cards does
        // nothing. The dots appear only for more than one card, and the transformer is set again
        // so the first-page offset follows the selection.
        if ((selectedCardIndex >= 0) && (presenter.cards.size > selectedCardIndex)) {
            binding.cardsCarousel.run {
                cardText.text = presenter.selectedCard?.customCardName
                springDotsIndicator.visibility = if (presenter.cards.size > 1) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            presenter.selectedCard?.let { updateCardType(it) }

            presenter.selectedCard?.let { updatePaymentState(it) }
            updatePagerTransformer()
        }
    }

    override fun navigateToExtendCard() {
        // The login activity is started inside the use case's execute block rather than directly.
        firstLoginAfterOKPUpdateUseCase.execute { UiHelper.startLoginActivity(this) }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onNfcEnabledChanged(enabled: Boolean) {
        Log2.logVerbose("CardsOverviewActivity", "Show NFC banner? ->" + !enabled)
        nfcEnabled = enabled
        if (enabled) {
            binding.buttonBarBinding.root.visibility = View.GONE
            updateCardDisplay()
        } else {
            binding.buttonBarBinding.root.visibility = View.VISIBLE
            binding.row4Layout.visibility = View.INVISIBLE
        }
    }

    override fun showProgress() {
        // Shows the shared progress dialog with the loading message. showLoadingIndicator does the
        // same.
        showErrorCode(ResourceIds.loading)
    }

    override fun showLoadingIndicator() {
        showErrorCode(ResourceIds.loading)
    }

    override fun hideProgress() {
        Log2.logVerbose("CardsOverviewActivity", "hideLoading")
        // runOnUiThread allows calls from background threads. Cancelling keeps the instance, so
        // showErrorCode can show it again.
        runOnUiThread { progressDialog?.cancel() }
    }

    /**
     * Shows the shared progress dialog, which cannot be cancelled and is indeterminate, with the
     * given string. A repeated call replaces the message on the same dialog. It runs on the UI
     * thread, so presenter callbacks may call it from any thread.
     */
    override fun showErrorCode(@StringRes messageId: Int) {
        Log2.logVerbose("CardsOverviewActivity", "showLoading")
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
                progressDialog?.setCancelable(false)
                progressDialog?.isIndeterminate = true
            }
            progressDialog?.setMessage(resources.getString(messageId))
            progressDialog?.show()
        }
    }

    override fun showLoginScreen() {
        // Forwards to handleLoginDismiss, which goes to loginManager.
        handleLoginDismiss()
    }

    override fun clearSessionState() {
        invalidateOptionsMenu()
    }

    fun showError(errorData: WalletErrorType, finishOnClose: Boolean) {
        // Shows an image dialog for errorData. If finishOnClose is true, closing the dialog
        // finishes the activity, as the failed login in onCreate does.
        runOnUiThread {
            UiHelper.showImageDialogWithAction(this, errorData) run@ {
                if (finishOnClose) {
                    finish()
                }
            }
        }
    }

    fun showLogoutConfirmation() {
        // The presenter logs out only after the user confirms the dialog.
        UiHelper.showDialogWithPositiveAction(this, DialogType.LOGOUT_CONFIRMATION) {
            presenter.logout()
        }
    }

    override fun onStop() {
        super.onStop()

        // These calls pair with attachView2 and register in onResume, so the presenter and use
        // case stop calling into an invisible screen.
        presenter.detachView2()
        firstLoginAfterOKPUpdateUseCase.unregister()
        progressDialog?.dismiss()
    }

    /**
     * The binding is inflated first because every later step may touch views. The presenter must
     * exist before registerReceivers, the use case and the login call. A "status" extra sets
     * express mode and skips the card update check. Status 3 starts biometric authentication;
     * otherwise "show_order_cards" opens ordering. Login always runs at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log2.logVerbose("CardsOverviewActivity", "onCreate() - activity created")
        super.onCreate(savedInstanceState)

        binding = ContentLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.savedState = savedInstanceState

        setTitle("")

        nfcManager = getContext().getSystemService(NFC_SERVICE) as NfcManager
        preferenceService = AppPreferencesDataSource(this)
        presenter = CardsOverviewPresenter(this)
        presenter.registerReceivers(this)
        firstLoginAfterOKPUpdateUseCase = FirstLoginUseCaseImpl(getContext(), this, preferenceService)

        if (intent.hasExtra("status"))
        {
            expressPaymentMode = true
        } else {
            presenter.checkCardUpdatesDialog()
        }

        // Created here, but the pager only gets this adapter in bindPaymentCards.
        paymentcardAdapter = CardsAdapter(this, null)

        setupClickListeners()

        if (intent.hasExtra("status") && intent.getIntExtra("status", 0) == 3) {
            BiometricAuth.authenticate(this)
        } else if (intent.hasExtra("show_order_cards") && intent.getBooleanExtra(
                        "show_order_cards",
                        false
                )
        ) {
            openCardOrdering()
        }
        // A successful login lets the presenter resume its pending action. A failure shows an
        // authentication error that finishes the activity on close, and the failure's class and
        // message go to NordaRex.log.
        performLogin(this) { response: CasLoginModels.LoginResponse2 -> if (response is CasLoginModels.LoginResponse2.LoginSuccess) {
                presenter.onPendingActionResume()
            } else if (response is CasLoginModels.LoginResponse2.LoginFailure) {
                showError(
                        WalletErrorType.AUTHENTICATION_ERROR,
                        true
                )
                NordaRex.log(
                        "CardsOverviewActivity:: " + response.javaClass.name + " failed with: " +
                        response.exception.message
                )
            }
        }
    }

    override fun handleLoginDismiss() {
        loginManager.handleLoginDismiss()
    }

    /**
     * Inflates each menu resource id from presenter.getToggleStates in turn, so the menu holds all
     * of their items. invalidateOptionsMenu runs this again, and returning true keeps the menu
     * shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        for (id in presenter.getToggleStates()) {
            menuInflater.inflate(id, menu)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceivers in onCreate.
        presenter.unregisterReceivers(this)
    }

    override fun openCardSettings() {
        SettingsBottomSheet().show(supportFragmentManager, "OptionsMenuBottomSheet")
    }

    override fun openBankSearch() {
        startActivity(BankSearchActivity.createIntent(applicationContext))
    }

    /**
     * Picking a bank passes it to the first-login use case and closes the dialog. Cancelling only
     * closes it.
     */
    override fun showBankSelection(banks: List<Bank>) {
        val bankDialog = BankSelectionDialog(banks)
        bankDialog.setListener(object : BankSelectionDialog.BankSelectionListener {
            override fun onBankSelected(item: Bank) {
                Log2.logVerbose("CardsOverviewActivity", "BankSelectionDialog::onDialogSelectedBankItem: $item")
                firstLoginAfterOKPUpdateUseCase.selectBank(item)
                bankDialog.dismiss()
            }

            override fun onCancel() {
                bankDialog.dismiss()
            }
        })
        bankDialog.show(supportFragmentManager, BankSelectionDialog.logTag)
    }

    override fun onNewIntent(intent: Intent) {
        Log2.logVerbose("CardsOverviewActivity", "onNewIntent() - activity resumed")
        super.onNewIntent(intent)
        // setIntent makes the following onResume read the new extras instead of the old ones.
        setIntent(intent)

        // Status 3 takes priority and starts biometric authentication. Otherwise a "transactionId"
        // extra offers the remote payment dialog for that transaction.
        when {
            intent.hasExtra("status") && intent.getIntExtra("status", 0) == 3 ->
            {
                BiometricAuth.authenticate(this)
            }
            intent.hasExtra("transactionId") -> {
                intent.getStringExtra("transactionId")?.let { handleRemotePayment(it) }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item goes to the presenter, and returning true always marks it handled.
        presenter.onMenuItemSelected(item)
        return true
    }

    override fun onResume() {
        super.onResume()

        Log2.logVerbose("CardsOverviewActivity", "onResume() - activity resumed")

        // Decides whether the presenter should load cards. With status 3 in express mode it always
        // loads. Otherwise, when this app is not the default payment service and a sync is
        // pending, it clears the card cache and loads. In every other case it follows the
        // "load_cards" extra, which defaults to false.
        val loadCards = if (intent.hasExtra("status") && intent.getIntExtra(
                        "status",
                        0
                ) == 3 && expressPaymentMode)
        {
            true
        } else {
            if (!UiHelper.isDefaultPaymentService(this) && presenter.hasPendingSync()) {
                presenter.clearCardCache()
                true
            } else {
                intent.getBooleanExtra("load_cards", false)
            }
        }
        // Attaching here pairs with detachView2 in onStop.
        presenter.attachView2(this, loadCards)

        firstLoginAfterOKPUpdateUseCase.register(this)
        logPaymentCardMismatch()
        // The extra is removed so a later resume of the same intent does not load again.
        if (loadCards) {
            intent.removeExtra("load_cards")
        }

        onNfcEnabledChanged(nfcManager.defaultAdapter.isEnabled)

        // With status 3 nothing more happens, because biometric authentication was started in
        // onCreate or onNewIntent. Any other status restores the payment result. Without a status,
        // the normal overview runs its startup steps, including a pending use case.
        if (intent.hasExtra("status")) {
            if (intent.getIntExtra("status", 0) != 3) {
                restoreState(savedState)
            }
        } else {
            presenter.onScreenReady()
            showAvailableFeaturesChanged()
            handlePendingUseCase()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only fields that are not null are stored. The status and its message get their own keys,
        // while amount and date reuse the intent extra keys. restoreState reads them back.
        if (status != null) {
            outState.putInt("instance_state_status", status!!)
        }

        if (statusMessage != null) {
            outState.putString("instance_state_status_message", statusMessage)
        }

        if (transactionAmount != null) {
            outState.putString("transaction_amount", transactionAmount)
        }

        if (transactionDate != null) {
            outState.putString("transaction_date", transactionDate)
        }
    }

    /**
     * Clears the payment status fields and the payment extras of the intent.
     */
    private fun clearIntentExtras() {
        status = null
        statusMessage = null
        transactionAmount = null
        transactionDate = null

        intent.removeExtra("status")
        intent.removeExtra("status_message")
        intent.removeExtra("paymentcard")
        intent.removeExtra("transaction_amount")
        intent.removeExtra("transaction_date")

        expressPaymentMode = false
    }

    override fun showAddCardOptions() {
        // The result arrives under 303 in onActivityResult, where RESULT_OK continues with
        // presenter.onAddCardClicked.
        startActivityForResult(UpdateGirocardsActivity.createIntent(getContext(), false), 303)
    }

    override fun showCardDetails(cardId: String) {
        // This runs only when this app is the default payment service. Confirming clears
        // activeCardId in the session context, reports the card as updated and reloads the cards,
        // while the other action only reloads. The session refresh runs as soon as the dialog is
        // shown, whatever the user picks.
        if (UiHelper.isDefaultPaymentService(this)) {
            UiHelper.showDialogWithActions(this, DialogType.EXPRESSCARD_ACTIVATE_AFTER_PUSH, {
                AppConfig.getInstance().sessionContext["activeCardId"] = null
                presenter.onCardUpdated(cardId)
                presenter.retrieveDigitalCards2()
            }, {
                presenter.retrieveDigitalCards2()
            })
            presenter.refreshUserSession()
        }
    }

    override fun showExtendCardNotice() {
        // Shows the security dialog, which is given the preferences source.
        UiHelper.showSecurityDialog(this, preferenceService)
    }

    /**
     * The presenter is attached again without loading, since results are delivered before onResume
     * attaches it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachView2(this, false)

        // 302 leads on to showAddCardOptions, which starts 303. 303 calls
        // presenter.onAddCardClicked. 301, which comes from showExtendCardDialog through
        // showErrorDialog, opens UpdateGirocardsActivity. 1001 repeats the confirm path of
        // showCardDetails for pendingCardId. Each branch acts only on RESULT_OK, and other codes
        // are ignored.
        when (requestCode) {
            302 -> {
                if (resultCode == RESULT_OK) {
                    showAddCardOptions()
                }
            }
            303 -> {
                if (resultCode == RESULT_OK) {
                    presenter.onAddCardClicked()
                }
            }
            301 -> {
                if (resultCode == RESULT_OK) {
                    startActivity(
                            Intent(
                                    getContext(),
                                    UpdateGirocardsActivity::class.java
                            )
                    )
                }
            }
            1001 -> {
                if (resultCode == RESULT_OK) {
                    val cardId = pendingCardId
                    if (cardId != null) {
                        AppConfig.getInstance().sessionContext["activeCardId"] = null
                        presenter.onCardUpdated(cardId)
                        presenter.retrieveDigitalCards2()
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like the back button.
        onBackPressed()
        return true
    }

    private fun setupClickListeners() {
        // The fab and primaryButton both open card ordering. tertiaryButton opens the payment
        // history with the true flag, and the banner button opens the system NFC settings.
        binding.fab.setOnClickListener { openCardOrdering() }
        binding.tertiaryButton.setOnClickListener { presenter.displayPaymentsHistory(true) }
        binding.secondaryButton.setOnClickListener { UiHelper.openBankingApp(this) }
        binding.primaryButton.setOnClickListener { openCardOrdering() }
        binding.buttonBarBinding.nfcSettingsButton.setOnClickListener { UiHelper.startActivityByAction(this, Settings.ACTION_NFC_SETTINGS) }
    }

    private fun openCardOrdering() {
        // When getCloudId returns an empty string, an error dialog is shown and the activity stays
        // open. When login is required, "addOrRestoreCard" is stored as pending before the login
        // flow starts. Otherwise ordering opens at once.
        if (preferenceService.getCloudId() == "" ) {
            showError(WalletErrorType.CHOOSE_CARD_FAILED, false)
        } else if (AppConfig.getInstance().isLoginRequired()) {
            trackEvent("addOrRestoreCard")
            navigateToExtendCard()
        } else {
            getContext().startActivity(Intent(getContext(), ChooseCardToOrderActivity::class.java))
        }
    }

    override fun runWhenReady(onOkClicked: Runnable) {
        // Shows the dialog with only the OK action, which runs the given callback.
        UiHelper.showDialogWithActions(this, DialogType.LOGIN_REQUIRED_PROFILE_SYNC_NEEDED, onOkClicked, null)
    }

    override fun performLogin(activity: AppCompatActivity, onLoginResponseHandler: (CasLoginModels.LoginResponse2) -> Unit) {
        loginManager.performLogin(activity, onLoginResponseHandler)
    }

    override fun showTechnicalError() {
        UiHelper.showImageDialog(this, WalletErrorType.TECHNICAL_ERROR)
    }

    override fun hideLoadingIndicator() {
        hideProgress()
    }

    /**
     * Shows the card loading message only while the presenter reports a pending load. hideProgress
     * closes it.
     */
    private fun showPendingLoading() {
        if (presenter.isLoadingPending()) {
            showErrorCode(ResourceIds.loading_cards)
        }
    }

    /**
     * A status saved in the bundle is used first. Otherwise it falls back to the intent's status
     * extra when that is not 3. Amount and date are loaded before showStatus2 because the layouts
     * and the notification read them.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("instance_state_status") && savedInstanceState.getInt(
                        "status",
                        0
                ) != 3
        ) {
            transactionAmount = savedInstanceState.getString("transaction_amount")
            transactionDate = savedInstanceState.getString("transaction_date")
            showStatus2(
                    savedInstanceState.getInt("instance_state_status"),
                    savedInstanceState.getString("instance_state_status_message")
            )
        } else {
            when {
                intent.hasExtra("status") && intent.getIntExtra("status", 0) != 3 -> {
                    transactionAmount = intent.getStringExtra("transaction_amount")
                    transactionDate = intent.getStringExtra("transaction_date")
                    showStatus2(
                        intent.getIntExtra("status", 0),
                        intent.getStringExtra("status_message")
                    )
                }
            }
        }
    }

    /**
     * Stores status and message so they survive in onSaveInstanceState, then picks the layout for
     * the status code. Every branch ends with presenter.onCardsUpdateResult, which is told whether
     * express mode is on.
     */
    private fun showStatus2(status: Int, statusMessage: String?) {
        val message = "showStatus(): status = $status, $statusMessage"
        Log2.logVerbose("CardsOverviewActivity", message)
        NordaRex.log("CardsOverviewActivity: $message")
        this.status = status
        this.statusMessage = statusMessage

        when (status) {
            // Adds the intent's card id, which may be null, to the stored list of expired
            // transaction histories. It then shows the amount either in the express layout, hiding
            // the action bar, bottom and footer, or in the success layout, and posts a
            // notification.
            1 -> {
                val expiredCardIds = preferenceService.getTransactionHistoryExpired()
                expiredCardIds.add((intent.getSerializableExtra("paymentcard") as PaymentCard?)?.cardId)
                preferenceService.setTransactionHistoryExpired(expiredCardIds)
                if (expressPaymentMode) {
                    binding.amountText.text = transactionAmount ?: ""
                    binding.row2Text.text = getText(ResourceIds.express_payment_finished)
                    binding.row2Detail.visibility = View.VISIBLE
                    supportActionBar?.hide()
                    binding.bottomLayout.visibility = View.INVISIBLE
                    binding.footerLayout.visibility = View.INVISIBLE
                    binding.row1Layout.visibility = View.VISIBLE
                    binding.row2Layout.visibility = View.VISIBLE
                } else {
                    binding.paymentAmountText.text = transactionAmount ?: ""
                    binding.row4Layout.visibility = View.INVISIBLE
                    binding.paymentSuccessfulLayout.visibility = View.VISIBLE
                    binding.tertiaryButton.visibility = View.INVISIBLE
                }
                showPaymentNotification()
            }
            // Status 2 changes no layout and only posts the notification.
            2 -> {
                showPaymentNotification()
            }
            // Status 4 shows the validation OK message in row2 on its own, without an amount, and
            // hides the bottom and footer.
            4 -> {
                binding.row1Layout.visibility = View.VISIBLE
                binding.row2Layout.visibility = View.VISIBLE
                binding.amountText.visibility = View.INVISIBLE
                binding.row2Text.visibility = View.VISIBLE
                binding.row2Text.text = getText(PaymentResult.ValidationState.OK.messageId)
                binding.row2Detail.visibility = View.INVISIBLE
                binding.bottomLayout.visibility = View.INVISIBLE
                binding.footerLayout.visibility = View.INVISIBLE
            }
            else -> {
                // Any other status shows row3Layout in express mode, or the unsuccessful layout
                // otherwise.
                if (expressPaymentMode) {
                    binding.bottomLayout.visibility = View.INVISIBLE
                    binding.footerLayout.visibility = View.INVISIBLE
                    binding.row1Layout.visibility = View.VISIBLE
                    binding.row3Layout.visibility = View.VISIBLE
                } else {
                    binding.row4Layout.visibility = View.INVISIBLE
                    binding.paymentUnsuccessfulLayout.visibility = View.VISIBLE
                }
            }
        }
        presenter.onCardsUpdateResult(expressPaymentMode)
    }

    private fun logPaymentCardMismatch() {
        val paymentCard = intent.getSerializableExtra("paymentcard") as PaymentCard?
        val card = presenter.selectedCard
        // Logs only when the intent card and the presenter's selected card are both present and
        // their ids differ. Nothing else is changed.
        if (paymentCard != null && card != null && paymentCard.cardId != card.cardId) {
            NordaRex.log("CardsOverviewActivity: Zahlungsinitiierung mit Karte versucht, die nicht der activeCard entspricht. " + "paymentCard: " + paymentCard.cardId + ". " + "activeCard: " + card.cardId)
        }
    }


    private fun handleRemotePayment(transactionId: String) {
        // The first action opens the QR-code remote payment screen for the transaction. The second
        // fetches the payment history for it.
        UiHelper.showDialogWithActions(this, DialogType.REMOTE_PAYMENT_AVAILABLE,
                              { startActivity(RemotePaymentActivity.createQrCodeIntent(this, transactionId)) },
                              { presenter.fetchPaymentHistory(transactionId) }
        )
    }

    override fun trackEvent(useCase: String) {
        // Only the most recent use case is kept, and a later call overwrites it.
        pendingUseCase = useCase
    }

    override fun showExtendCardDialog(cancelable: Boolean, withGirocards: Boolean) {
        // When login is required, showErrorDialog(301) starts login for a result, and RESULT_OK
        // under 301 then opens UpdateGirocardsActivity. Otherwise the activity opens directly with
        // withGirocards.
        val updateAction: () -> Unit = run@{
            if (AppConfig.getInstance().isLoginRequired()) {
                showErrorDialog(301)
            } else {
                startActivity(UpdateGirocardsActivity.createIntent(getContext(), withGirocards))
            }
        }

        when {
            // Express mode waits 500 ms before the dialog, and its second action leads to
            // showOfflineMessage. A cancelable dialog reports cancelling to the presenter.
            // Otherwise only the update action is offered.
            expressPaymentMode -> {
                Thread.sleep(500)
                UiHelper.showDialogWithActions(this, DialogType.GIROCARDS_UPDATE,
                                      { updateAction.invoke() },
                                      { showOfflineMessage() }
                )
            }
            cancelable -> {
                UiHelper.showDialogWithActions(this, DialogType.GIROCARDS_UPDATE,
                                      { updateAction.invoke() },
                                      { presenter.onCancelUpdateClicked() }
                )
            }
            else -> {
                UiHelper.showDialogWithPositiveAction(this, DialogType.GIROCARDS_UPDATE_NOT_CANCELABLE) {
                    updateAction.invoke()
                }
            }
        }
    }

    override fun showCardLimitReached() {
        val scanFragment = ScanOptionsFragment()
        // Shows ScanOptionsFragment as a dialog under its own tag.
        scanFragment.show(supportFragmentManager, ScanOptionsFragment.getTag())
    }

    override fun showExtendableCards(list: ArrayList<AccountCard>?) {
        startActivity(RestoreCardsActivity.newIntent(this, list, true))
    }

    override fun showPaymentsDiff(list: List<TransactionRecord>?, list1: List<TransactionRecord>?) {
        // The progress dialog is hidden before the sheet opens. The sheet gets both transaction
        // lists and the selected card, which may be null.
        hideProgress()

        val card = presenter.selectedCard
        TransactionsSheet(this, list, list1, card).show(
                supportFragmentManager,
                "TransactionHistoryBottomSheet"
        )
    }

    /**
     * The pager callback calls this on the IO dispatcher. A card ready for payment becomes the
     * default card, and a false result from setDefaultCard2 is only logged. Any other card, or no
     * card, resets the default.
     */
    override fun onConfirm() {
        if (presenter.selectedCard?.isReadyForPayment == true) {
            if (!CpApplicationController.getInstance().setDefaultCard2(presenter.selectedCard?.cardId)) {
                NordaRex.log("CardsOverviewActivity: providePaymentCard(): Keine PaymentCard für Zahlung gesetzt!")
            }
        } else {
            onDismiss()
        }
    }

    override fun onDismiss() {
        // Clears the default payment card in CpApplicationController.
        CpApplicationController.getInstance().resetDefaultPaymentCard2()
        Log2.logTrace("CardsOverviewActivity", "resetPaymentCard()!")
    }

    /**
     * Each branch restores the screen after 5 seconds. Express mode closes the task with a fade. A
     * status other than 4 hides both result layouts and brings back the overview controls. Status
     * 4 outside express mode swaps rows 1 and 2 back for the normal layout.
     */
    override fun showOfflineMessage() {
        when {
            expressPaymentMode -> {
                binding.timerProgressExpressPayment.visibility = View.VISIBLE

                ProgressTimer.start(binding.timerProgressExpressPayment, 5000L) {
                    finishAndRemoveTask()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            status == null || status != 4 -> {
                object : CountDownTimer(5000, 1000) {
                    /**
                     * Only onFinish matters, so the ticks are ignored.
                     */
                    override fun onTick(millisUntilFinished: Long) {} // NOP
                    override fun onFinish() {
                        binding.run {
                            paymentSuccessfulLayout.visibility = View.INVISIBLE
                            paymentUnsuccessfulLayout.visibility = View.INVISIBLE
                            row4Layout.visibility = View.VISIBLE
                            tertiaryButton.visibility = View.VISIBLE

                            // Reapplying the NFC state recomputes row4Layout and the banner for
                            // the current card.
                            onNfcEnabledChanged(nfcManager.defaultAdapter.isEnabled)
                        }
                    }
                }.start()
            }
            else -> {
                binding.timerProgressExpressPayment.visibility = View.VISIBLE

                ProgressTimer.start(binding.timerProgressExpressPayment, 5000L) {
                    binding.run {
                        row1Layout.visibility = View.INVISIBLE
                        row2Layout.visibility = View.INVISIBLE
                        bottomLayout.visibility = View.VISIBLE
                        footerLayout.visibility = View.VISIBLE
                        row4Layout.visibility = View.VISIBLE
                        tertiaryButton.visibility = View.VISIBLE

                        onNfcEnabledChanged(nfcManager.defaultAdapter.isEnabled)
                    }
                }
            }
        }

        // This runs right away, before any timer finishes, so status and the extras are already
        // cleared when the callbacks run.
        clearIntentExtras()
    }

    /**
     * With an amount, the notification is a payment message with date and amount. Without one, it
     * is a card detected message with the date. Status 2 replaces the text with the payment status
     * string in both cases. It is posted on the PAYMENTS channel.
     */
    private fun showPaymentNotification() {
        val title: String
        var text: String
        if (transactionAmount != null) {
            title = getString(ResourceIds.payment)
            text = getString(ResourceIds.push_payment_amount, transactionDate,
                             transactionAmount)
        } else {
            title = getString(ResourceIds.card_detected)
            text = getString(ResourceIds.push_card_detected,
                             transactionDate)
        }
        if (status == 2) {
            text = getString(ResourceIds.push_payment_status, transactionDate, transactionAmount)
        }
        NotificationHelper.buildAndShowNotification(this, title, text,
                                                    NotificationHelper.NotificationChannelType.PAYMENTS)
    }

    private fun handlePendingUseCase() {
        // Unknown use cases are dropped. "addOrRestoreCard" proceeds only once login is no longer
        // required, and waits for a later resume until then.
        pendingUseCase?.let { useCase ->
            when (useCase) {
                "transactionHistory" -> {
                    // Passes false, while the history button passes true.
                    presenter.displayPaymentsHistory(false)
                }
                "extendCard" -> {
                    presenter.onExtendCardClicked()
                }
                "addOrRestoreCard" -> {
                    if (!AppConfig.getInstance().isLoginRequired()) {
                        presenter.openChooseCardToOrder(this)
                    } else {
                        return
                    }
                }
                else -> {
                }
            }
        }
        // Clears the use case after it has been handled, and also when it is unknown. The early
        // return above skips this step.
        pendingUseCase = null
    }

    override fun showErrorDialog(requestCode: Int) {
        // Starts login for a result with the given request code through the use case. The result
        // is handled in onActivityResult.
        firstLoginAfterOKPUpdateUseCase.execute { UiHelper.startLoginActivityForResult(this, requestCode) }
    }

}
