/*
 * Runs the screen where a user confirms a pending remote payment with a girocard. The card is
 * either an app-registered card picked in a swipeable carousel or a physical card read over NFC.
 * Lifecycle callbacks connect the screen to a RemotePaymentPresenter, which loads cards and the
 * payment and calls back through the View methods here to update the carousel, show dialogs or
 * open follow-up screens. A tag scanned while the screen is in front arrives through onNewIntent,
 * is read against the current RemotePayment, and its result goes to the presenter. Pressing
 * continue runs a biometric or device credential prompt, and only after it succeeds is the active
 * card stored and the transaction started, while sub-screens report back through onActivityResult
 * keyed by the companion's request codes.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.app.Activity
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.TagLostException
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewpager2.widget.ViewPager2
import app.payment.remote.AuthenticationManager
import banks.Bank
import config.AppConfig
import app.ui.binding.ActivityRemotePaymentBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity
import de.evtavo.android.vrwallet_module.ui.overview.view.BankSelectionDialog
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Log2
import login.CasLoginModels
import login.CasLoginProcess
import login.LoginDelegate
import app.payment.card.NfcReader
import app.payment.card.NfcStateReceiver
import app.payment.card.SyncFinishedReceiver
import app.payments.PaymentCard
import app.payments.PaymentResult
import app.payments.RemotePayment
import app.payment2.RemotePaymentPresenter
import resources.R
import nordarex.NordaRex
import app.ui.SyncBroadcastHelper
import app.ui.UiHelper
import firstlogin.FirstLoginUseCase
import firstlogin.FirstLoginUseCaseImpl
import java.util.concurrent.Executor

/**
 * Acts as the presenter's view, the login process and the listener for NFC adapter state, carousel
 * card events, physical card events, sync completion and first login callbacks, so all of those
 * collaborators call back into this one object. Because every constructor parameter has a default,
 * Kotlin also emits a no-argument constructor, so an instance the system creates from an intent
 * has allowsPhysicalCards set to true.
 */
class RemotePaymentActivity(private val allowsPhysicalCards: Boolean = true) :
    AppCompatActivity(), RemotePaymentPresenter.View, CasLoginProcess,
    NfcStateReceiver.AdapterStateListener, CardAdapter.CardActionListener,
    PhysicalCardAdapter.PhysicalCardListener, SyncFinishedReceiver.SyncFinishedListener,
    FirstLoginUseCase.FirstLoginCallback {

    /**
     * Every requestLogin and cancelLogin call is forwarded to this delegate.
     */
    private val loginHandler = LoginDelegate()

    private lateinit var binding: ActivityRemotePaymentBinding
    private lateinit var preferenceService: AppPreferencesDataSource
    /**
     * Assigned in onCreate before any other lifecycle callback runs, so onResume, onStop and
     * onDestroy use it without checks.
     */
    private lateinit var presenter: RemotePaymentPresenter
    private lateinit var nfcAdapter: NfcAdapter
    private lateinit var nfcReceiver: NfcStateReceiver
    private lateinit var syncFinishedEventReceiver: SyncFinishedReceiver
    private lateinit var firstLoginAfterOKPUpdateUseCase: FirstLoginUseCase

    /**
     * Both adapters are created only in setupCardCarousel, which runs when the presenter calls
     * showGirocards. Members that read them, such as getSelectedCard, onNewIntent and
     * updateNoGirocardText, rely on that having happened.
     */
    private lateinit var girocardAdapter: CardAdapter
    private lateinit var physicalCardAdapter: PhysicalCardAdapter
    private lateinit var nfcReaderManager: NfcReader

    /**
     * A carousel page position, not a card id. Positions below girocardAdapter.itemCount are
     * electronic girocards, and the position equal to that count is the physical card page. It is
     * updated by the page change callback and when the last selected card is restored.
     */
    private var selectedCardIndex: Int = 0
    /**
     * Set by showRemotePayment and showExistingGirocardPayment. NFC reads, the decline actions and
     * the authentication texts read it, and the reads and declines are skipped while it is null.
     */
    private var remotePayment: RemotePayment? = null
    /**
     * The last NFC read result. It is attached to the card in showActiveCard and supplies the
     * transaction data for card registration after the first login screen returns.
     */
    private var paymentResult: PaymentResult? = null

    /**
     * Holds the prompt built by authenticateWithBiometrics; startPaymentAuthentication sets it to
     * null before each new attempt.
     */
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * The main thread executor the prompt callbacks run on, stored after the prompt has been
     * started.
     */
    private var executor: Executor? = null

    /**
     * Undoes what onCreate set up: the two receivers registered there, the presenter's read timer,
     * and the progress dialog, which may never have been created.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceivers()
        presenter.stopReadTimer()
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemotePaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Shows the non-cancelable progress dialog at once; it stays until hideLoading or
        // scrollToCard dismisses it.
        showStatus(R.string.loading)

        preferenceService = AppPreferencesDataSource(this)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        firstLoginAfterOKPUpdateUseCase = FirstLoginUseCaseImpl(this, this, preferenceService)

        // The presenter receives the launch intent, which carries the extras set by the
        // companion's factory methods. It is attached to this view before anything else calls into
        // it.
        presenter = RemotePaymentPresenter(this, intent, preferenceService, allowsPhysicalCards).also { it.onViewAttached(this) }
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must exist before registerReceivers and onResume, because enableNfcDispatching and
        // isNfcEnabled read it.
        nfcReaderManager = NfcReader(nfcAdapter)
        registerReceivers()
        presenter.onViewCreated()

        // Shadows the presenter field with the activity itself. Inside the callback,
        // presenter.presenter is therefore the RemotePaymentPresenter, and
        // presenter.showTechnicalError is this activity's dialog.
        val presenter = this
        // Login runs after the presenter exists. Success asks the presenter to retry getting the
        // signed token, and failure shows the authentication error dialog.
        requestLogin(this) { loginResponse ->
            when (loginResponse) {
                is CasLoginModels.LoginResponse.LoginSuccess -> presenter.presenter.retryGetSignedToken()
                is CasLoginModels.LoginResponse.LoginFailure -> presenter.showTechnicalError(WalletErrorType.AUTHENTICATION_ERROR)
            }
        }
    }

    /**
     * Foreground dispatch may only stay enabled while the activity is resumed, so it is turned off
     * here and turned on again in onResume.
     */
    override fun onPause() {
        super.onPause()
        disableNfcDispatching()
    }

    override fun onResume() {
        super.onResume()
        // Resets and reattaches the presenter on every return to the foreground, since onStop
        // detached it. It then restarts the first login use case and NFC dispatch and refreshes
        // the NFC hint text.
        presenter.resetRemotePaymentManager()
        presenter.onViewAttached(this)
        firstLoginAfterOKPUpdateUseCase.start(this)
        enableNfcDispatching()
        updateNoGirocardText()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onResume: the presenter and the first login use case are stopped whenever the
        // screen is no longer visible.
        presenter.onViewDetached()
        firstLoginAfterOKPUpdateUseCase.stop()
    }

    override fun onNewIntent(intent: Intent?) {
        Log2.logVerbose(LOG_TAG, "onNewIntent() data: " + intent?.data + " action: " + intent?.action + " extras: " + intent?.extras)
        // check for NFC Tag
        if (intent != null) {
            // Tag intents arrive here because the dispatch PendingIntent targets this activity
            // with FLAG_ACTIVITY_SINGLE_TOP. The carousel jumps to the page after the last
            // girocard: with three girocards that is position 3, the physical card page.
            if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
                scrollToCard(girocardAdapter.itemCount)
                presenter.startReadTimer()
                handleNfcIntent(intent)
            } else {
                // A transaction id in a non-NFC intent is a new payment request. If the
                // registration timer is running it replaces the payment on this screen; otherwise
                // only a notification for it is posted.
                if (intent.hasExtra("transactionId")) {
                    val transactionId = intent.getStringExtra("transactionId")
                    if (transactionId != null) {
                        if (presenter.isRegistrationTimerStarted) {
                            // Written into the original launch intent rather than replacing it,
                            // and only after that is the payment manager reset and the session
                            // reinitialized.
                            getIntent().putExtra(RemotePaymentActivity.REMOTE_PAYMENT_TRANSACTION_ID, transactionId)
                            presenter.resetRemotePaymentManager()
                            presenter.initializeAppPaymentSession()
                        } else {
                            NotificationHelper.showPaymentRequestNotification(applicationContext, transactionId)
                        }
                    }
                }
            }
        }
        super.onNewIntent(intent)
    }

    /**
     * Called by the NFC state receiver when the adapter is switched on or off, so the hint on the
     * physical card page follows the current state.
     */
    override fun onNfcEnabledChanged(enabled: Boolean) {
        updateNoGirocardText()
    }

    override fun onAction(event: PhysicalCardAdapter.PhysicalCardEvent) {
        Log2.logVerbose(LOG_TAG, "onEvent() from adapter called with event $event")
        // Clearing only recomputes the active card. Removing first passes the presenter's current
        // active card to selectPhysicalCard and then recomputes it. A click re-enables foreground
        // dispatch and refreshes the NFC hint.
        if (event == PhysicalCardAdapter.PhysicalCardEvent.CardCleared) {
            refreshSelectedCard()
        } else if (event == PhysicalCardAdapter.PhysicalCardEvent.CardRemoved) {
            presenter.activeCard?.let { presenter.selectPhysicalCard(it) }
            refreshSelectedCard()
        } else if (event == PhysicalCardAdapter.PhysicalCardEvent.CardClicked) {
            enableNfcDispatching()
            updateNoGirocardText()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Going up counts as leaving the payment: a loaded payment is declined, with the second
        // argument true, before the normal back handling.
        remotePayment?.let { presenter.declineRemotePayment(it, true) }
        onBackPressed()
        return true
    }

    override fun requestLogin(activity: AppCompatActivity, onLoginResponseHandler: (CasLoginModels.LoginResponse) -> Unit) {
        loginHandler.requestLogin(activity, onLoginResponseHandler)
    }

    override fun cancelLogin() {
        loginHandler.cancelLogin()
    }

    /**
     * Null when the intent has no trigger extra. The factories store an enum value, which is
     * Serializable, so the cast succeeds for intents they build.
     */
    override val remotePaymentMode: RemotePaymentTrigger?
        get() = intent?.getSerializableExtra(RemotePaymentActivity.REMOTE_PAYMENT_TRIGGER) as RemotePaymentTrigger?

    override fun onEvent2(event: CardAdapter.CardEvent) {
        Log2.logVerbose(LOG_TAG, "onEvent() from adapter called with event $event")
        // Only SyncCardEvent is acted on; every other card event is just logged.
        if (event == CardAdapter.CardEvent.SyncCardEvent) {
            presenter.markRemotePaymentEnabled()
        }
    }

    override val context: Context get() = this

    override fun showStatus(messageId: Int) {
        Log2.logVerbose(LOG_TAG, "showLoading")
        // Posts to the UI thread, so callers on other threads can use it. The same dialog is
        // reused and only its message changes.
        runOnUiThread { showProgressDialog(messageId) }
    }

    override fun hideLoadingMessage() {
        hideLoading()
    }

    /**
     * Stores the payment, declines it with the second argument true, opens
     * NoAppPaymentCardsActivity with it and finishes, so no card selection happens on this screen
     * in this case.
     */
    override fun showRemotePayment(remotePayment: RemotePayment) {
        this.remotePayment = remotePayment
        presenter.declineRemotePayment(remotePayment, true)
        startActivity(NoAppPaymentCardsActivity.createIntent(this, this.remotePayment))
        finish()
    }

    override fun showGirocards(girocards: List<PaymentCard>) {
        // Rebuilds the carousel and both adapters from the given list.
        setupCardCarousel(girocards)
    }

    /**
     * Fills in amount and merchant from the stored payment and wires the three buttons. Until this
     * runs, continue, cancel and decline have no click listeners.
     */
    override fun showExistingGirocardPayment(remotePayment: RemotePayment) {
        this.remotePayment = remotePayment
        binding.amountLabel.visibility = View.VISIBLE
        binding.merchantLabel.visibility = View.VISIBLE
        binding.transactionAmount.text = this.remotePayment?.transactionAmountForDisplay
        binding.transactionAmount.visibility = View.VISIBLE
        binding.merchantName.text = this.remotePayment?.merchantName
        binding.merchantName.visibility = View.VISIBLE
        binding.continueButton.setOnClickListener { v -> onContinueClicked(v) }
        binding.cancelButton.setOnClickListener { v -> onCancelClicked(v) }
        binding.declineButton.setOnClickListener { v -> onDeclineClicked(v) }
    }

    override fun showActiveCard(card: PaymentCard) {
        // Puts a card just read over NFC onto the physical card page. The card carries the last
        // paymentResult and is flagged as registered, so the continue button enabled below is
        // always on here. Tapping the panel or card area clears the card, and a long press removes
        // it.
        card.remotePaymentResult = paymentResult
        card.isRegisteredForAppPayment = true
        physicalCardAdapter.setCard(card)
        setCardTextVisible(true)
        binding.physicalCardLayout.setOnClickListener { v -> onCardPanelClick(v) }
        binding.physicalCardLayout.setOnLongClickListener { v -> onCardPanelLongClick(v) }
        binding.cardArea.setOnClickListener { v -> onCardAreaClick(v) }
        binding.cardArea.setOnLongClickListener { v -> onCardAreaLongClick(v) }
        binding.continueButton.setEnabled(card.isRegisteredForAppPayment)
        // Recomputes the active card from the current pager position, which may still be a
        // girocard page.
        refreshSelectedCard()
        showPaymentNotification()
    }

    override fun showProfileCreation(emailAddress: String) {
        Log2.logVerbose(LOG_TAG, "showCreateProfile() for $emailAddress")
        startActivity(CreateProfileActivity.createIntent(this, emailAddress))
    }

    override fun showCardNotFound() {
        // Each of these three waits for the first login use case to run its login step before
        // showing its login-required dialog; the local name presenter refers to this activity.
        val presenter = this
        firstLoginAfterOKPUpdateUseCase.runWithLogin { presenter.requireUserDataRetrieval() }
    }

    override fun showSyncRequired() {
        val presenter = this
        firstLoginAfterOKPUpdateUseCase.runWithLogin { presenter.requireCardSync() }
    }

    override fun showAddCardPrompt() {
        val presenter = this
        firstLoginAfterOKPUpdateUseCase.runWithLogin { presenter.requireCardVerification() }
    }

    override fun showBankSelection(banks: List<Bank>) {
        val dialog = BankSelectionDialog(banks)
        dialog.setListener(object : BankSelectionDialog.BankSelectionListener {
            // A chosen bank is handed to the first login use case and the dialog closes;
            // cancelling only closes it.
            override fun onBankSelected(item: Bank) {
                Log2.logVerbose(LOG_TAG, "BankSelectionDialog::onDialogSelectedBankItem: $item")
                firstLoginAfterOKPUpdateUseCase.selectBank(item)
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, BankSelectionDialog.logTag)
    }

    override fun showNotAuthorized() {
        // Not being authorized cancels any pending login through the delegate.
        cancelLogin()
    }

    override fun openBankSearch() {
        startActivity(BankSearchActivity.createIntent(applicationContext))
    }

    override fun showRegisteredCard(physicalCard: PaymentCard) {
        // The details screen's answer comes back in onActivityResult under
        // REQUEST_CODE_PHYSICAL_CARD_DETAILS.
        startActivityForResult(PhysicalCardDetailsActivity.createIntent(this, physicalCard), REQUEST_CODE_PHYSICAL_CARD_DETAILS)
    }

    fun showRetryStatus() {
        showStatus(R.string.loading)
    }

    /**
     * There are three error paths, and all of them post to the UI thread. showError offers a
     * dialog whose action stops the read timer, showErrorMessage opens a full error screen, and
     * showTechnicalError shows a dialog whose action may return to the cards overview.
     */
    override fun showError(error: WalletErrorType) {
        Log2.logDebug(LOG_TAG, "showError " + error.name)
        runOnUiThread { showErrorWithRetry(error) }
    }

    override fun showErrorMessage(error: WalletErrorType) {
        Log2.logDebug(LOG_TAG, "showError " + error.name)
        runOnUiThread { showErrorResult(error) }
    }

    override fun showTechnicalError(error: WalletErrorType) {
        Log2.logDebug(LOG_TAG, "showErrorDialog " + error.name)
        runOnUiThread { showErrorDialogAction(error) }
    }

    /**
     * Unlike the overload above, this shows the plain technical error dialog with no action and
     * without switching to the UI thread.
     */
    override fun showTechnicalError() {
        UiHelper.showImageDialog(this, WalletErrorType.TECHNICAL_ERROR)
    }

    override fun showResult(resultCode: Int, trigger: RemotePaymentTrigger?) {
        Log2.logDebug(LOG_TAG, "showResult")
        runOnUiThread { openSuccessResult(resultCode, trigger) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log2.logVerbose(LOG_TAG, "onActivityResult() for requestCode $requestCode with resultCode $resultCode")
        when (requestCode) {
            REQUEST_CODE_SYNC_REQUIRED -> {
                // After the sync dialog, a cancelled login ends the whole task. Otherwise the
                // loading dialog reappears only while a sync is still pending, and onSyncFinished
                // reloads the cards when it completes.
                if (!AppConfig.instance.isLoginCancelled()) {
                    if (preferenceService.isSyncNeeded()) {
                        showStatus(R.string.loading)
                    }
                } else {
                    finishAndRemoveTask()
                }
            }
            REQUEST_CODE_FIRST_LOGIN -> {
                // Card registration starts only after a successful first login and only when a
                // stored NFC result has transaction data; otherwise nothing happens.
                if (resultCode == Activity.RESULT_OK) {
                    paymentResult?.transactionData?.let {
                        presenter.runCardRegistration(it)
                    }
                }
            }
            REQUEST_CODE_PHYSICAL_CARD_DETAILS -> {
                // RESULT_CODE_MISSING_DATA is -2, distinct from RESULT_OK (-1) and RESULT_CANCELED
                // (0). On OK, the returned card is removed from the presenter's list and then
                // shown as the active physical card.
                if (resultCode == RESULT_CODE_MISSING_DATA) {
                    showErrorMessage(WalletErrorType.REMOTE_PAYMENT_REGISTERING_FAILED_MISSING_DATA)
                } else if (resultCode == Activity.RESULT_OK) {
                    val physicalCard = intent?.getSerializableExtra("physical_card") as PaymentCard?
                    if (physicalCard != null) {
                        presenter.removeCard(physicalCard)
                        showActiveCard(physicalCard)
                    }
                }
            }
            REQUEST_CODE_BANK_SEARCH -> {
                // The bank search flow always restarts the payment session, whatever its result
                // code.
                presenter.initializeAppPaymentSession()
            }
            REQUEST_CODE_VERIFY_IDENTITY -> {
                // The device credential screen from launchAuthenticationPrompt returns here, and
                // only RESULT_OK continues to the transaction.
                if (resultCode == Activity.RESULT_OK) {
                    handleSuccessfulAuthentication()
                }
            }
        }
    }

    /**
     * Created on first use and reused for every later status, so showStatus calls only replace its
     * message.
     */
    private var progressDialog: ProgressDialog? = null
    private fun showProgressDialog(messageId: Int) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(false)
            progressDialog?.isIndeterminate = true
        }
        progressDialog?.setMessage(resources.getString(messageId))
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        // cancel also dismisses the dialog, and the next showProgressDialog shows the same
        // instance again.
        progressDialog?.cancel()
    }

    private fun showErrorWithRetry(error: WalletErrorType) {
        val activity = this
        UiHelper.showImageDialogWithAction(activity, error) { retryTransaction(activity) }
    }

    /**
     * The error dialog's retry action only stops the presenter's read timer; it does not restart
     * the payment.
     */
    private fun retryTransaction(context: RemotePaymentActivity) { context.presenter.stopReadTimer() }

    private fun handleErrorDialogAction(error: WalletErrorType) {
        // Errors flagged showCardsOverview send the user back to the cards overview; for all
        // others the dialog just closes.
        if (error.showCardsOverview) {
            close()
        }
    }

    private fun logoutAndFinish() {
        // Resets the controller's current transaction before leaving. Used when authentication
        // errors out or when the user picks the logout action of the fallback dialog.
        CpApplicationController.getInstance().resetCurrentTransaction2()
        finish()
    }

    private fun showErrorDialogAction(error: WalletErrorType) {
        UiHelper.showImageDialogWithAction(this, error) { handleErrorDialogAction(error) }
    }

    private fun showErrorResult(error: WalletErrorType) {
        startActivity(ErrorResultActivity.createIntent(this, error.name))
        // Retryable errors keep this screen beneath the error screen so the user can come back to
        // it; all others finish it.
        if (!error.hasRetry) {
            finish()
        }
    }

    private fun openSuccessResult(resultCode: Int, trigger: RemotePaymentTrigger?) {
        // The browser id is present only when the screen was opened through createIntent; for the
        // other triggers null is passed.
        startActivity(SuccessResultActivity.createIntent(context, resultCode, trigger, intent.getStringExtra(RemotePaymentActivity.REMOTE_PAYMENT_BROWSER_ID)))
        finish()
    }

    private fun setCardTextVisible(visible: Boolean) {
        // visible refers to the physical card panel. True hides the card text with INVISIBLE,
        // which keeps its space, and shows the panel; false shows the text and removes the panel
        // with GONE.
        if (visible) {
            binding.cardsCarousel.cardText.visibility = View.INVISIBLE
            binding.physicalCardLayout.visibility = View.VISIBLE
        } else {
            binding.cardsCarousel.cardText.visibility = View.VISIBLE
            binding.physicalCardLayout.visibility = View.GONE
        }
    }

    private fun showPaymentNotification() {
        Toast.makeText(this, getString(R.string.physical_card_registered), Toast.LENGTH_SHORT).show()
    }

    fun scrollToCard(index: Int) {
        // Also dismisses the loading dialog, so an NFC tap during loading hides it before the tag
        // is read.
        hideLoading()
        binding.cardsCarousel.cardPager.setCurrentItem(index, true)
    }

    fun close() {
        val intent = CardsOverviewActivity.createLoadCardsIntent(this, true)
        // Clears the task, starts a fresh overview that loads its cards, then finishes this
        // screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun hideLoading() {
        Log2.logVerbose(LOG_TAG, "hideLoading")
        runOnUiThread { dismissProgressDialog() }
    }

    private fun getSelectedCard(): PaymentCard? {
        // Example with two girocards: positions 0 and 1 return those cards, and position 2 returns
        // the physical adapter's card, which is null until a card was read.
        return if (selectedCardIndex < girocardAdapter.itemCount) girocardAdapter.getItem(selectedCardIndex) else physicalCardAdapter.getCard()
    }

    private fun createNfcPendingIntent(): PendingIntent {
        val intent = Intent(this, RemotePaymentActivity::class.java)
        // SINGLE_TOP makes tag intents reach this instance's onNewIntent instead of starting a new
        // one. FLAG_MUTABLE is needed because the system adds the tag extras to this intent when
        // it fires.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
    }

    private fun handleNfcIntent(intent: Intent) {
        val result = try {
            // Without a loaded payment nothing is read and the result is null. A lost tag shows a
            // toast and returns before paymentResult is touched, so the previous result stays.
            remotePayment?.let { nfcReaderManager.processIntent(intent, it) }
        } catch (e: TagLostException) {
            Toast.makeText(this, R.string.nfc_tag_lost, Toast.LENGTH_LONG).show()
            return
        }
        // Stored even when null, replacing the previous result; only a non-null result stops the
        // read timer and goes to the presenter.
        paymentResult = result
        if (result != null) {
            presenter.stopReadTimer()
            presenter.onNfcResult(result)
        }
    }

    private fun refreshSelectedCard() {
        // The carousel callback and the physical card events use this, so the presenter's active
        // card and the card text stay in step.
        presenter.activeCard = getSelectedCard()
        updateCardView()
    }

    private fun registerReceivers() {
        // Registered once in onCreate and unregistered in onDestroy; the NFC receiver listens for
        // the adapter being switched on or off.
        syncFinishedEventReceiver = SyncFinishedReceiver(this)
        SyncBroadcastHelper.registerSyncFinishedReceiver(this, syncFinishedEventReceiver, LOG_TAG)
        nfcReceiver = NfcStateReceiver(this)
        val intentFilter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        registerReceiver(nfcReceiver, intentFilter)
    }

    private fun unregisterReceivers() {
        SyncBroadcastHelper.unregisterSyncFinishedReceiver(this, syncFinishedEventReceiver, LOG_TAG)
        unregisterReceiver(nfcReceiver)
    }

    override fun onSyncFinished(success: Boolean) {
        // A failed sync is ignored. After a successful one, a session is started only if no
        // payment was loaded yet, and girocards are reloaded in both cases.
        if (success) {
            if (remotePayment == null) {
                presenter.initializeAppPaymentSession()
            }
            presenter.loadGirocards()
        }
    }

    private fun onContinueClicked(view: View) {
        // An empty stored cloud id blocks payment with the choose card error; any other value
        // starts authentication.
        if (preferenceService.cloudId == "") {
            showTechnicalError(WalletErrorType.CHOOSE_CARD_FAILED)
        } else {
            startPaymentAuthentication()
        }
    }

    private fun onCancelClicked(view: View) {
        close()
    }

    private fun onDeclineClicked(view: View) {
        remotePayment?.let { presenter.declineRemotePayment(it) }
    }

    private fun onCardPanelClick(view: View) {
        // Panel and card area behave alike: a tap clears the physical card, and a long press
        // removes it and returns the adapter's answer as whether the press was consumed.
        physicalCardAdapter.clearCard()
    }

    private fun onCardPanelLongClick(view: View): Boolean {
        return physicalCardAdapter.removeCard()
    }

    private fun onCardAreaClick(view: View?) {
        physicalCardAdapter.clearCard()
    }

    private fun onCardAreaLongClick(view: View?): Boolean {
        return physicalCardAdapter.removeCard()
    }

    private fun requireCardVerification() {
        // Each login-required dialog reports back under its own request code, and the two with an
        // action finish the whole task when that action is taken.
        UiHelper.showDialogForResult(this, DialogType.LOGIN_REQUIRED_VERIFY_CARD, REQUEST_CODE_FIRST_LOGIN)
    }

    private fun requireUserDataRetrieval() {
        val context = this
        UiHelper.showDialogForResultWithAction(this, DialogType.LOGIN_REQUIRED_RETRIEVE_USER_DATA, REQUEST_CODE_BANK_SEARCH) { context.finishTaskAfterRetrieval() }
    }

    private fun finishTaskAfterRetrieval() { finishAndRemoveTask() }

    private fun requireCardSync() {
        val context = this
        UiHelper.showDialogForResultWithAction(this, DialogType.LOGIN_REQUIRED_SYNC_CARD, REQUEST_CODE_SYNC_REQUIRED) { context.finishTaskAfterSync() }
    }

    private fun finishTaskAfterSync() { finishAndRemoveTask() }

    private fun requestAuthentication(authenticationManager: AuthenticationManager, type: DialogType) {
        val presenter = this
        // Fallback when biometrics time out or the keystore check fails: one action opens the
        // device credential screen, and the other logs out and finishes.
        UiHelper.showDialogWithActions(this, type, { presenter.launchAuthenticationPrompt(authenticationManager) }, { presenter.logoutAndFinish() })
    }

    private fun launchAuthenticationPrompt(authenticationManager: AuthenticationManager) {
        val title = getString(R.string.remote_payment_auth_title, remotePayment?.transactionAmountForDisplay)
        val subtitle = getString(R.string.remote_payment_auth_subtitle, remotePayment?.merchantName, remotePayment?.transactionDateForDisplay)
        val intent = authenticationManager.createConfirmCredentialIntent(title, subtitle)
        // The title shows the amount, and the subtitle shows merchant and date. The result of the
        // confirmation screen returns under REQUEST_CODE_VERIFY_IDENTITY.
        startActivityForResult(intent, REQUEST_CODE_VERIFY_IDENTITY)
    }

    private fun handleSuccessfulAuthentication() {
        // Without an active card nothing is stored: the loading dialog closes and the
        // no-valid-girocard dialog is shown.
        if (presenter.activeCard != null) {
            showStatus(R.string.loading)
            // The card is stored on the IO dispatcher, and the transaction starts once that is
            // done.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { presenter.setActiveCardInSession() }
                // Runs back on lifecycleScope's main dispatcher after the IO block returns. If the
                // activity is destroyed first, the coroutine is cancelled and no transaction
                // starts.
                presenter.startRemotePaymentTransaction(remotePayment)
            }
        } else {
            hideLoading()
            UiHelper.showImageDialog(this, WalletErrorType.REMOTE_PAYMENT_NO_VALID_GIROCARD_SELECTED)
        }
    }

    private fun updatePagerTransformer() {
        // Reads both dimensions once per call and installs a transformer that passes them to
        // transformPage; updateCardView calls this after each card change.
        val margin = resources.getDimensionPixelOffset(R.dimen.pager_margin)
        val offset = resources.getDimensionPixelOffset(R.dimen.pager_offset)
        val context1 = this
        binding.cardsCarousel.cardPager.setPageTransformer { page, position -> context1.transformPage(offset, margin, page, position) }
    }

    private fun transformPage(offset: Int, margin: Int, page: View, position: Float) {
        // The page's parent is the pager's inner RecyclerView, whose parent is the ViewPager2.
        val recycler = page.parent.parent as ViewPager2
        var margin2 = 0
        // On the first page, when another page follows it (more than one girocard, or one girocard
        // plus the physical page), every page gets an extra shift of pager_offset.
        if (selectedCardIndex == 0) {
            if (presenter.girocards.size > 1 || (presenter.girocards.size == 1 && allowsPhysicalCards)) {
                margin2 = resources.getDimensionPixelOffset(R.dimen.pager_offset)
            }
        }
        // Example with offset 20 px, margin 10 px and an extra shift of 20: the page at position 1
        // moves by 1 * -(40 + 10) - 20 = -70 px, and the centred page at 0 moves -20 px.
        val translationOffset = position * -(offset * 2 + margin) - margin2
        // Applied along whichever axis the pager scrolls.
        if (recycler.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = translationOffset
        } else {
            page.translationY = translationOffset
        }
    }

    private fun updateCardView() {
        // Electronic card: the text shows its custom name or is empty, and the panel is hidden.
        // Physical or no card: the text shows the NFC state, and the panel appears only if a card
        // was read. Continue is enabled only for a card registered for app payment.
        if (presenter.activeCard != null) {
            // electronic girocard
            if (presenter.activeCard?.isPhysicalGirocard == false) {
                binding.cardsCarousel.cardText.text =
                    if (presenter.activeCard?.customCardName != null) presenter.activeCard?.customCardName else ""
                setCardTextVisible(false)
            } else {
                // physical girocard active: still update text according to nfc status
                binding.cardsCarousel.cardText.text = nfcStatusText
                setCardTextVisible(physicalCardAdapter.getCard() != null)
            }
        } else {
            // no card selected: update text according to nfc status
            binding.cardsCarousel.cardText.text = nfcStatusText
            setCardTextVisible(physicalCardAdapter.getCard() != null)
        }
        binding.continueButton.isEnabled = presenter.activeCard?.isRegisteredForAppPayment == true
        updatePagerTransformer()
    }

    private fun startPaymentAuthentication() {
        // Shows the authentication loading message, logs biometric availability, then starts the
        // prompt; the callback below decides what follows.
        showStatus(R.string.loading_authentication)
        logBiometricStatus()

        biometricPrompt = null
        val authenticationManager = AuthenticationManager(this)
        val activity = this
        val authenticationCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                val errorMessage = "BIOMETRIC PROMPT onAuthenticationError: $errString errorCode=$errorCode"

                Log2.logVerbose(LOG_TAG, errorMessage)
                NordaRex.log("$LOG_TAG: $errorMessage")

                activity.hideLoading()
                // Timeout falls back to the authentication dialog, and user cancel only logs and
                // leaves the screen as it is. Any other error shows an error dialog whose action
                // logs out and finishes.
                when (errorCode) {
                    BiometricPrompt.ERROR_TIMEOUT -> requestAuthentication(authenticationManager, DialogType.AUTHENTICATION_NOT_SUPPORTED_FACE_ID)
                    BiometricPrompt.ERROR_USER_CANCELED -> Log2.logVerbose(LOG_TAG, "BIOMETRIC PROMPT onAuthenticationError: $errString ERROR_USER_CANCELED $errorCode")
                    else -> {
                        val context = activity
                        UiHelper.showImageDialogWithAction(activity, WalletErrorType.AUTHENTICATION_ERROR) { context.logoutAndFinish() }
                    }
                }
            }

            // A failed attempt, such as an unrecognised fingerprint, does not end the prompt; only
            // the loading dialog closes.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Log2.logVerbose(LOG_TAG, "BIOMETRIC PROMPT onAuthenticationFailed")
                activity.hideLoading()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Log2.logVerbose(LOG_TAG, "BIOMETRIC PROMPT onAuthenticationSucceeded: " + result.cryptoObject)
                // A successful prompt still needs the keystore check; if that check fails, the
                // user is offered the fallback dialog.
                if (authenticationManager.authenticateWithKeystore()) {
                    activity.handleSuccessfulAuthentication()
                } else {
                    requestAuthentication(authenticationManager, DialogType.AUTHENTICATION_NOT_SUPPORTED)
                }
            }
        }
        val authenticationString = getString(R.string.remote_payment_auth_title, remotePayment?.transactionAmountForDisplay)
        val subtitle = getString(R.string.remote_payment_auth_subtitle, remotePayment?.merchantName, remotePayment?.transactionDateForDisplay)
        authenticateWithBiometrics(authenticationString, subtitle, authenticationCallback)
    }

    private fun authenticateWithBiometrics(title: String, subtitle: String, authenticationCallback: BiometricPrompt.AuthenticationCallback) {
        // Callbacks run on the main thread through the main executor. Confirmation is required
        // after a passive biometric, and the device PIN, pattern or password is accepted instead
        // of a biometric.
        val mainExecutor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, mainExecutor, authenticationCallback)
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setConfirmationRequired(true)
            .setDeviceCredentialAllowed(true)
            .build()
        biometricPrompt?.authenticate(promptInfo)
        executor = mainExecutor
    }

    private fun logBiometricStatus() {
        // Only logs: the result does not decide whether the prompt is shown. It checks
        // BIOMETRIC_STRONG, while the prompt also accepts the device credential.
        val biometricManager = BiometricManager.from(this)

        val statusMessage = when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> "App can authenticate using biometrics."
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> "No biometric features available on this device."
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> "The user can't authenticate because the specified options are incompatible with the current Android version."
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> "Unable to determine whether the user can authenticate. This status code may be returned on older Android versions due to partial incompatibility with a newer API."
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "The user hasn't associated any biometric credentials with their account."
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> "The user can't authenticate because a security vulnerability has been discovered with one or more hardware sensors. The affected sensor(s) are unavailable until a security update has addressed the issue."
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "Biometric features are currently unavailable. Try again later."
            else -> ""
        }
        Log2.logVerbose(LOG_TAG, "BiometricManager says: $statusMessage")
        NordaRex.log("CardPayResponseActivity: BiometricManager says: $statusMessage")
    }

    private fun disableNfcDispatching() {
        Log2.logVerbose(LOG_TAG, "disableDispatching NFC tags")
        nfcAdapter.disableForegroundDispatch(this)
    }

    private fun enableNfcDispatching() {
        Log2.logVerbose(LOG_TAG, "enableDispatching NFC tags")
        // Passes the reader's filters and tech lists, so only matching tags are dispatched to this
        // activity while it is in front.
        nfcAdapter.enableForegroundDispatch(this, createNfcPendingIntent(), nfcReaderManager.createIntentFilters(), nfcReaderManager.getTechLists())
    }

    /**
     * Hint text for the physical card page, based on the reader's current enabled state.
     */
    private val nfcStatusText: String
        get() = if (isNfcEnabled) {
            getString(R.string.physical_card_nfc)
        } else {
            getString(R.string.physical_card_no_nfc)
        }

    private val isNfcEnabled: Boolean
        get() = nfcReaderManager.isEnabled()

    private fun updateNoGirocardText() {
        //  only update text if not a electronic card is selected
        if (selectedCardIndex >= girocardAdapter.itemCount) {
            binding.cardsCarousel.cardText.text = nfcStatusText
        }
    }

    private fun setupCardCarousel(cards: List<PaymentCard>) {
        // Builds fresh adapters each time the presenter delivers cards. The physical page is
        // appended after the girocards only when allowsPhysicalCards is true; without it, no
        // position equals the girocard count.
        val selectedCard = presenter.findDefaultCard(cards)
        val activeCardId: String? = selectedCard?.cardId
        girocardAdapter = CardAdapter(this, cards, activeCardId, this)
        physicalCardAdapter = PhysicalCardAdapter(this, this)
        val concatAdapter = if (allowsPhysicalCards) ConcatAdapter(girocardAdapter, physicalCardAdapter) else ConcatAdapter(girocardAdapter)
        binding.cardsCarousel.cardPager.adapter = concatAdapter
        // Turning off clipping lets neighbouring cards show beside the current one, and with
        // offscreenPageLimit 1 one page on each side stays laid out.
        binding.cardsCarousel.cardPager.clipToPadding = false
        binding.cardsCarousel.cardPager.clipChildren = false
        binding.cardsCarousel.cardPager.offscreenPageLimit = 1
        binding.cardsCarousel.cardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedCardIndex = position
                presenter.activeCard = getSelectedCard()
                // Moving to a girocard page stops the read timer; landing on the physical page
                // leaves it running.
                if (position < girocardAdapter.itemCount) {
                    presenter.stopReadTimer()
                }
                updateCardView()
            }
        })
        binding.cardsCarousel.springDotsIndicator.setViewPager2(binding.cardsCarousel.cardPager)
        binding.cardsCarousel.dotsContainer.visibility = View.VISIBLE
        // indexOf gives -1 when the previous card is absent or null, and the pager then keeps its
        // current position.
        val lastSelectedIndex = cards.indexOf(presenter.findSelectedCard())
        if (lastSelectedIndex >= 0) {
            selectedCardIndex = lastSelectedIndex
            binding.cardsCarousel.cardPager.currentItem = lastSelectedIndex
        }
    }

    /**
     * Stored as a Serializable extra, read back by remotePaymentMode and passed on to the success
     * screen.
     */
    enum class RemotePaymentTrigger {
        QR_CODE,
        SHORT_CODE,
        BUTTON,
        PUSH
    }

    companion object {
        const val LOG_TAG: String = "RemotePaymentActivity"

        /**
         * Intent extra keys; onNewIntent also writes REMOTE_PAYMENT_TRANSACTION_ID into the launch
         * intent.
         */
        const val REMOTE_PAYMENT_TRANSACTION_ID: String = "remote_payment_transactionId"
        const val REMOTE_PAYMENT_SHORT_CODE: String = "remote_payment_shortCode"
        const val REMOTE_PAYMENT_TRIGGER: String = "remote_payment_trigger"
        const val REMOTE_PAYMENT_BROWSER_ID: String = "remote_payment_browser_id"

        /**
         * Request codes for startActivityForResult and the login-required dialogs; each selects
         * one branch in onActivityResult.
         */
        private const val REQUEST_CODE_VERIFY_IDENTITY = 1
        private const val REQUEST_CODE_SYNC_REQUIRED = 1000
        private const val REQUEST_CODE_FIRST_LOGIN = 1002
        private const val REQUEST_CODE_PHYSICAL_CARD_DETAILS = 1006
        private const val REQUEST_CODE_BANK_SEARCH = 1100

        // result code of the physical card details screen when card data is missing
        private const val RESULT_CODE_MISSING_DATA = -2

        /**
         * The factories differ only in their extras: a transaction id with QR_CODE, BUTTON plus a
         * browser id, or PUSH, or a whole RemotePayment under the short code key with SHORT_CODE.
         */
        @JvmStatic
        fun createQrCodeIntent(context: Context?, transactionId: String?): Intent {
            val intent = Intent(context, RemotePaymentActivity::class.java)
            intent.putExtra(REMOTE_PAYMENT_TRANSACTION_ID, transactionId)
            intent.putExtra(REMOTE_PAYMENT_TRIGGER, RemotePaymentTrigger.QR_CODE)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context?, transactionId: String?, browserId: String?): Intent {
            val intent = Intent(context, RemotePaymentActivity::class.java)
            intent.putExtra(REMOTE_PAYMENT_TRANSACTION_ID, transactionId)
            intent.putExtra(REMOTE_PAYMENT_TRIGGER, RemotePaymentTrigger.BUTTON)
            intent.putExtra(REMOTE_PAYMENT_BROWSER_ID, browserId)
            return intent
        }

        fun createPushIntent(context: Context?, transactionId: String?): Intent {
            val intent = Intent(context, RemotePaymentActivity::class.java)
            intent.putExtra(REMOTE_PAYMENT_TRANSACTION_ID, transactionId)
            intent.putExtra(REMOTE_PAYMENT_TRIGGER, RemotePaymentTrigger.PUSH)
            return intent
        }

        fun createShortCodeIntent(context: Context?, remotePayment: RemotePayment): Intent {
            val intent = Intent(context, RemotePaymentActivity::class.java)
            intent.putExtra(REMOTE_PAYMENT_SHORT_CODE, remotePayment)
            intent.putExtra(REMOTE_PAYMENT_TRIGGER, RemotePaymentTrigger.SHORT_CODE)
            return intent
        }
    }
}
