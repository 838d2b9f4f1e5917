/*
 * Shows one payment card passed in through the intent and lets the user rename it, switch its
 * deactivation and express-card state, change how payments are verified, and terminate or delete
 * it. The activity is the view for CardDetailsPresenter and the callback for the first-login use
 * case, and it passes its TAN and login duties to TanProcessLauncher and LoginDelegate. Both the
 * presenter and the first-login callback are attached in onResume and detached in onStop. When an
 * update login is required first, the requested action is stored in pendingAction and resumed by
 * handlePendingAction on the next onResume. Presenter calls that write card state are launched on
 * Dispatchers.IO in lifecycleScope, and UI updates from callbacks are posted with runOnUiThread.
 */
package de.evtavo.android.vrwallet_module.ui.details.view

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import banks.Bank
import app.payments.PaymentCard
import carddetails.presenter.CardDetailsPresenter
import app.ui.LayoutBottomSheetFragment
import app.ui.UiHelper
import config.AppConfig
import app.ui.binding.ScrollFormBinding
import nordarex.NordaRex
import firstlogin.FirstLoginUseCase
import firstlogin.FirstLoginUseCaseImpl
import login.CasLoginModels.LoginResponse2 as LoginResponse
import login.CasLoginProcess
import login.LoginDelegate
import resources.R
import util.Log2
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity
import de.evtavo.android.vrwallet_module.ui.ordering.view.ConfirmationActivity
import de.evtavo.android.vrwallet_module.ui.overview.view.BankSelectionDialog
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import de.evtavo.android.vrwallet_module.ui.settings.SettingsWithFragmentActivity
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText

class BasicCardDetailsActivity : AppCompatActivity(), CardDetailsPresenter.cardDetailsView,
    FirstLoginUseCase.FirstLoginCallback, TanView, CasLoginProcess {
    /**
     * Inflated in onCreate; since it is lateinit, touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScrollFormBinding

    private lateinit var presenter: CardDetailsPresenter

    /**
     * Read once in onCreate from the "paymentcard" extra and passed as-is to every presenter call
     * for this screen.
     */
    private lateinit var paymentCard: PaymentCard
    private lateinit var firstLoginUseCase: FirstLoginUseCase

    /**
     * Created lazily by showProgress, reused on later calls, and only cancelled, never nulled, by
     * hideProgress.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * These two delegates back the TanView and CasLoginProcess overrides near the end of the
     * class, which simply forward to them.
     */
    private val tanLauncher = TanProcessLauncher()
    private val loginDelegate = LoginDelegate()

    // Action to resume once the required update login has finished
    private var pendingAction: String? = ""

    companion object {
        /**
         * Stores the card under "paymentcard", the same key onCreate reads with
         * getSerializableExtra, so the two must stay in sync.
         */
        fun createIntent(context: Context, paymentCard: PaymentCard): Intent =
            Intent(context, BasicCardDetailsActivity::class.java)
                .putExtra("paymentcard", paymentCard)
    }

    /**
     * The touch listener never calls performClick, which is why the lint warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun applyListeners() {
        // Touching the background hides the keyboard, and returning true consumes the touch for
        // that layout.
        binding.sectionLayout.setOnTouchListener { _, _ ->
            hideKeyboard()
            true
        }

        // Only the Done action is handled here; returning false for other actions leaves them to
        // the default editor behaviour.
        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                true
            } else {
                false
            }
        }

        // Losing focus is one of the two points where the name is saved, the other being onPause;
        // hideKeyboard's clearFocus also lands here.
        binding.inputField.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                tintDrawables((v as BiggerFocusAreaTextInputEditText), R.color.colorNormal)
                saveCardName()
            } else {
                tintDrawables((v as BiggerFocusAreaTextInputEditText), R.color.colorFocused)
            }
        }

        // The two switches and the verification entry react only for HCE-activated cards; for
        // other cards no listeners are set, and bindPaymentCard also disables both switches.
        if (paymentCard.isActivatedFromHCE) {
            binding.firstSwitch.setOnCheckedChangeListener { b, isChecked ->
                handleCardActivation(b, isChecked)
            }

            binding.secondSwitch.setOnCheckedChangeListener { b, isChecked ->
                handleExpressCardChange(b, isChecked)
            }

            binding.contentLayout.setOnClickListener {
                handleCardDeactivationClick()
            }
        }

        // The FAB and the action button share one path, so terminate and delete both go through
        // the login check.
        binding.actionFab.setOnClickListener {
            terminateCardWithLogin()
        }

        binding.actionButton.setOnClickListener {
            terminateCardWithLogin()
        }
    }

    /**
     * The presenter call is launched without waiting for it, so the second switch is enabled or
     * disabled at once, whatever the result of the background update.
     */
    private fun handleCardActivation(b: CompoundButton, isChecked: Boolean) {
        NordaRex.log("handleCardActivation asynchron")
        lifecycleScope.launch(
            context = Dispatchers.IO,
            start = CoroutineStart.DEFAULT,
            block = { presenter.setDeactivated(paymentCard, isChecked) }
        )

        // A cleared first switch locks the express switch; for example, unchecking it leaves
        // secondSwitch disabled until the first switch is checked again. This matches
        // bindPaymentCard, which disables secondSwitch for cards deactivated by the user.
        if (!isChecked) {
            binding.secondSwitch.isEnabled = false
        } else {
            if (isChecked && paymentCard.isActivatedFromHCE) {
                binding.secondSwitch.isEnabled = true
            }
        }
    }

    /**
     * isPressed separates a user tap from a change made in code, such as toggleSwitch, onResume,
     * onActivityResult or showDeactivatedCardWarning. For a tap, the switch is first flipped back
     * so it shows the new state only after the checks pass. If the app is not the default payment
     * service, a settings dialog is shown. If another card is the active one, confirmation is
     * asked first. Otherwise the switch is flipped and the presenter is told. Changes made in code
     * go straight to presenter.setCardActivated.
     */
    private fun handleExpressCardChange(b: CompoundButton, isChecked: Boolean) {
        if (b.isPressed) {
            b.isChecked = !isChecked

            if (!UiHelper.isDefaultPaymentService(this@BasicCardDetailsActivity)) {
                showDefaultPaymentAppDialog()
            } else {
                if (presenter.isOtherCard(paymentCard.cardId)) {
                    showExpressCardChangeDialog()
                } else {
                    toggleSwitch()

                    NordaRex.log("handleExpressCardChange asynchron")
                    lifecycleScope.launch(
                        context = Dispatchers.IO,
                        start = CoroutineStart.DEFAULT,
                        block = { presenter.setCardActivated(paymentCard, isChecked) }
                    )
                }
            }
        } else {
            NordaRex.log("handleExpressCardChange asynchron")
            lifecycleScope.launch(
                context = Dispatchers.IO,
                start = CoroutineStart.DEFAULT,
                block = { presenter.setCardActivated(paymentCard, isChecked) }
            )
        }
    }

    /**
     * When an update login is required, the action is stored and the login screen is started after
     * first login; onResume then runs handlePendingAction. Starting the login screen is posted
     * with runOnUiThread so it runs on the main thread whichever thread calls the block.
     */
    private fun handleCardDeactivationClick() {
        if (AppConfig.instance.isUpdateLoginRequired) {
            firstLoginUseCase.runAfterFirstLogin {
                pendingAction = "changeAuthenticationMethod"

                runOnUiThread {
                    UiHelper.startLoginActivity(this@BasicCardDetailsActivity)
                }
            }
        } else {
            showCvmModeSheet()
        }
    }

    /**
     * Runs on every onResume. The action runs only once the update login is no longer required,
     * and pendingAction is cleared either way, so each stored action gets exactly one attempt. The
     * initial empty string matches no branch and is cleared on the first resume. For example, a
     * tap on terminate while login is required stores "terminateCard"; after returning from login
     * with the flag cleared, terminateCard runs, but if the flag is still set the action is
     * dropped.
     */
    private fun handlePendingAction() {
        if (pendingAction != null && !AppConfig.instance.isUpdateLoginRequired) {
            when (pendingAction) {
                "terminateCard" -> terminateCard()
                "changeAuthenticationMethod" -> showCvmModeSheet()
            }
        }

        pendingAction = null
    }

    /**
     * Credit cards get a delete confirmation showing the masked card number, and girocards get a
     * terminate confirmation. Only the dialog's positive action calls into the presenter.
     */
    private fun terminateCard() {
        runOnUiThread {
            if (paymentCard.isCreditCard) {
                UiHelper.showDialogWithPositiveAction(
                    this@BasicCardDetailsActivity,
                    DialogType.CREDITCARD_DELETE_CONFIRMATION.setExtraTextParameter(
                        UiHelper.maskCreditcardCardnumber(paymentCard.cardNumber)
                    ),
                    { presenter.handleCreditCardDeletion(paymentCard) }
                )
            } else {
                UiHelper.showDialogWithPositiveAction(
                    this@BasicCardDetailsActivity,
                    DialogType.GIROCARD_TERMINATE_CONFIRMATION,
                    { presenter.terminateGiroCard(paymentCard) }
                )
            }
        }
    }

    /**
     * Confirming flips the switch that handleExpressCardChange had reverted, and that change
     * reaches the listener again.
     */
    private fun showExpressCardChangeDialog() {
        UiHelper.showDialogWithPositiveAction(
            this,
            DialogType.EXPRESSCARD_CHANGE_CONFIRMATION
        ) { toggleSwitch() }
    }

    /**
     * Setting isChecked in code fires the checked-change listener of secondSwitch.
     */
    private fun toggleSwitch() {
        val isChecked = binding.secondSwitch.isChecked
        binding.secondSwitch.isChecked = !isChecked
    }

    fun showDefaultPaymentAppDialog() {
        UiHelper.showDialogWithPositiveAction(
            this,
            DialogType.DEFAULT_PAYMENT_APP_ACTIVATION,
            this::openSettingsForDefaultPayment
        )
    }

    /**
     * Request code 1007 is the one onActivityResult checks to re-check the express switch after
     * the user returns from the settings screen.
     */
    private fun openSettingsForDefaultPayment() {
        val intent = SettingsWithFragmentActivity.createIntent(
            this,
            "SettingsFragment"
        )
        intent.putExtra("setDefaultPaymentApp", true)
        startActivityForResult(intent, 1007)
    }

    /**
     * clearFocus triggers the focus listener, so hiding the keyboard also resets the field tint
     * and saves the card name.
     */
    private fun hideKeyboard() {
        val inputMethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        binding.inputField.clearFocus()
    }

    /**
     * Loads the overview with its load flag set to true; FLAG_ACTIVITY_CLEAR_TOP removes screens
     * above an existing overview instance in the task, and finish closes this screen.
     */
    private fun navigateBackToOverview() {
        val intent =
            CardsOverviewActivity.createLoadCardsIntent(this@BasicCardDetailsActivity, true).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        startActivity(intent)
        finish()
    }

    fun getContext(): Context = this@BasicCardDetailsActivity

    /**
     * The Up button and Back both go to the overview through navigateBackToOverview instead of the
     * default pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        navigateBackToOverview()
    }

    /**
     * Called only by CvmModeBottomSheet, and only when the chosen method differs from the one it
     * started with.
     */
    private fun changeVerificationMethod(newMethod: PaymentCard.AuthenticationMethod) {
        presenter.updateVerificationMethod(newMethod, paymentCard)
    }

    /**
     * Same login gate as handleCardDeactivationClick, storing "terminateCard" as the action to
     * resume.
     */
    private fun terminateCardWithLogin() {
        if (AppConfig.instance.isUpdateLoginRequired) {
            firstLoginUseCase.runAfterFirstLogin {
                pendingAction = "terminateCard"

                runOnUiThread {
                    UiHelper.startLoginActivity(this@BasicCardDetailsActivity)
                }
            }
        } else {
            terminateCard()
        }
    }

    /**
     * Order matters: binding, presenter and paymentCard must exist before bindPaymentCard, which
     * queries presenter.isActiveCard. Switch states are set before applyListeners adds listeners,
     * so the initial binding does not send changes to the presenter.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An empty title keeps the toolbar free of text while the Up arrow stays visible.
        title = ""

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        presenter =
            CardDetailsPresenter(
                this@BasicCardDetailsActivity,
                AppPreferencesDataSource(applicationContext)
            )
        firstLoginUseCase = FirstLoginUseCaseImpl(applicationContext, this@BasicCardDetailsActivity)

        // The cast throws if the extra is missing, so this screen must be opened through
        // createIntent.
        paymentCard = intent.getSerializableExtra("paymentcard") as PaymentCard

        bindPaymentCard()
        applyListeners()

        // The view is attached again before confirming, because onStop detaches it while the TAN
        // screen is in front.
        registerActivityCallback(this@BasicCardDetailsActivity) { tanProcessResponse ->
            presenter.attachView(this@BasicCardDetailsActivity)
            presenter.confirmGirocardTermination(tanProcessResponse.transactionId, paymentCard)
        }

        // A successful login repeats the presenter's last request. A failure shows the
        // authentication error and closes the screen once the dialog is dismissed; -1 tells
        // showErrorMessage to use the error type.
        performLogin(this@BasicCardDetailsActivity)
        { loginResponse: LoginResponse ->
            if (loginResponse is LoginResponse.LoginSuccess) {
                presenter.retryLastRequest()
            } else if (loginResponse is LoginResponse.LoginFailure) {
                showErrorMessage(
                    -1,
                    WalletErrorType.AUTHENTICATION_ERROR,
                    true
                )
            }
        }
    }

    /**
     * Saving here keeps edits made while the field still has focus when the user leaves the
     * screen.
     */
    override fun onPause() {
        saveCardName()
        super.onPause()
    }

    /**
     * The field text is read inside the coroutine when it runs, not when it is launched, and the
     * job is tied to lifecycleScope.
     */
    private fun saveCardName() {
        NordaRex.log("handleCardNameChanged asynchron")
        lifecycleScope.launch(
            context = Dispatchers.IO,
            start = CoroutineStart.DEFAULT,
            block = {
                presenter.renameCard(
                    paymentCard,
                    binding.inputField.text.toString()
                )
            }
        )
    }

    /**
     * compoundDrawables holds the start, top, end and bottom slots, and empty slots are null,
     * hence the check. The colorFocused parameter is used for both the normal and focused colours.
     */
    private fun tintDrawables(v: EditText, colorFocused: Int) {
        for (drawable in v.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(v.context, colorFocused),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * The owner name falls back to the stored preference when the card value is null or empty.
     */
    private fun bindPaymentCard() {
        binding.labelThree.text =
            paymentCard.ownerName?.takeIf { it.isNotEmpty() }
                ?: (AppPreferencesDataSource(applicationContext).ownerName)
        binding.labelTen.text = FormatUtils.formatShortDate(paymentCard.expiryDate, true)
        binding.inputField.setText(paymentCard.customCardName)
        // For example, an HCE card deactivated by the user and not marked for deletion gets an
        // enabled, unchecked first switch and a disabled second switch.
        binding.firstSwitch.isEnabled =
            paymentCard.isActivatedFromHCE && !paymentCard.isToBeDeleted
        binding.secondSwitch.isEnabled =
            paymentCard.isActivatedFromHCE && !paymentCard.isDeactivatedByUser && !paymentCard.isToBeDeleted
        binding.secondSwitch.isChecked = presenter.isActiveCard(paymentCard.cardId)
        binding.firstSwitch.isChecked = !paymentCard.isDeactivatedByUser
        binding.actionFab.isEnabled = !paymentCard.isToBeDeleted
        binding.actionButton.isEnabled = !paymentCard.isToBeDeleted

        // Credit cards show a masked card number and the digital card number, while girocards show
        // the last eleven characters of the chip number, the IBAN in blocks, and the verification
        // method.
        val isCreditCard = paymentCard.isCreditCard
        if (isCreditCard) {
            binding.labelFive.text = paymentCard.digitalCardNumber
            binding.labelOne.text = UiHelper.maskCreditcardCardnumber(paymentCard.cardNumber)
            binding.actionButton.text = getString(R.string.card_action_delete_label)
        } else {
            binding.labelSeven.text = UiHelper.formatIbanToBlocks(paymentCard.iban)
            binding.labelEight.text = paymentCard.accountOwnerName
            binding.labelOne.text = UiHelper.takeLastElevenChars(paymentCard.chipCardNumber)
            binding.labelFifteen.text = getString(paymentCard.authenticationMethod.nameResourceId)
            binding.actionButton.text = getString(R.string.card_action_terminate_label)
        }

        // The two visibility groups are exact opposites, so each card type shows only its own
        // fields; contentLayout, the verification entry, is hidden for credit cards.
        binding.labelSix.isGone = !isCreditCard
        binding.labelFive.isGone = !isCreditCard
        binding.labelFourteen.isGone = !isCreditCard
        binding.labelTwelve.isGone = !isCreditCard

        binding.labelNine.isGone = isCreditCard
        binding.labelSeven.isGone = isCreditCard
        binding.subtitleText.isGone = isCreditCard
        binding.labelEight.isGone = isCreditCard
        binding.contentLayout.isGone = isCreditCard
    }

    /**
     * If the app is no longer the default payment service, the express switch is cleared. Where
     * its listener is set, this change in code reaches presenter.setCardActivated with false.
     */
    override fun onResume() {
        Log2.logVerbose("BasicCardDetailsActivity", "onResume()")
        super.onResume()
        presenter.attachView(this@BasicCardDetailsActivity)
        firstLoginUseCase.attachCallback(this@BasicCardDetailsActivity)
        handlePendingAction()
        if (!UiHelper.isDefaultPaymentService(this@BasicCardDetailsActivity)) {
            if (binding.secondSwitch.isChecked) {
                binding.secondSwitch.isChecked = false
            }
        }
    }

    /**
     * Detaching here means presenter callbacks made while the screen is stopped do not reach it.
     */
    override fun onStop() {
        Log2.logVerbose("BasicCardDetailsActivity", "onStop()")
        presenter.detachView()
        firstLoginUseCase.detachCallback()
        super.onStop()
    }

    /**
     * Every result is passed to the TAN launcher first, and the log line is written for every
     * request code. Result 1007 comes back from the settings screen: if the app is now the default
     * payment service, the express switch is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log2.logVerbose("BasicCardDetailsActivity", "TAN transaction successful, confirm order")

        handleActivityResult(requestCode, resultCode, data)

        if (requestCode == 1007) {
            if (UiHelper.isDefaultPaymentService(getContext())) {
                binding.secondSwitch.isChecked = true
            }
        }
    }

    /**
     * Progress is hidden before the finishing check so the dialog is closed even when no
     * confirmation is shown. Credit cards get the delete confirmation and girocards the terminate
     * confirmation, and this screen then closes.
     */
    override fun onSuccess() {
        hideProgress()
        if (isFinishing || isDestroyed) {
            return
        }

        if (paymentCard.isCreditCard) {
            startActivity(
                ConfirmationActivity.createIntent(
                    this,
                    ConfirmationActivity.ConfirmationUseCase.DELETE_CREDITCARD
                )
            )
        } else {
            startActivity(
                ConfirmationActivity.createIntent(
                    this,
                    ConfirmationActivity.ConfirmationUseCase.TERMINATE_GIROCARD
                )
            )
        }
        finish()
    }

    override fun hideProgress() {
        runOnUiThread {
            progressDialog?.cancel()
        }
    }

    /**
     * The dialog cannot be cancelled by the user, and the message is set again on each show.
     */
    override fun showProgress() {
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this).apply { setCancelable(false) }
                progressDialog?.isIndeterminate = true
            }
            progressDialog?.setMessage(resources.getString(R.string.progress_loading))
            progressDialog?.show()
        }
    }

    /**
     * Session expiry is handled by the login delegate.
     */
    override fun onSessionExpired() {
        handleLoginDismiss()
    }

    /**
     * The switch is reset before the finishing check, so it is cleared even when the screen is
     * closing and no dialog is shown.
     */
    override fun showDeactivatedCardWarning() {
        runOnUiThread {
            binding.secondSwitch.isChecked = false
        }

        if (isFinishing || isDestroyed) {
            return
        }

        runOnUiThread {
            UiHelper.showDialog(
                this,
                DialogType.EXPRESSCARD_DEACTIVATE
            )
        }
    }

    /**
     * transactionId is forced non-null here, so a null id throws. The TAN result comes back
     * through the callback registered in onCreate, which confirms the girocard termination.
     */
    override fun showTerminationConfirmation(
        transactionId: String?,
        authMode: String?,
        userId: String?
    ) {
        Log2.logVerbose(
            "BasicCardDetailsActivity",
            "starting TAN handling with transaction $transactionId and Benutzerkennung $userId"
        )
        launchFromActivity(
            this@BasicCardDetailsActivity,
            TanProcessContract.Request(
                200,
                transactionId!!,
                userId,
                authMode
            )
        )
    }

    /**
     * Any messageId other than -1 is shown as text inside EMPTY_BODY and errorData is ignored. For
     * example, (-1, AUTHENTICATION_ERROR, true) shows that error and finishes when the dialog
     * closes.
     */
    override fun showErrorMessage(messageId: Int, errorData: WalletErrorType?, finishOnClose: Boolean) {
        UiHelper.showImageDialogWithAction(
            this,
            if (messageId != -1) {
                WalletErrorType.EMPTY_BODY.setExtraTextParameter(getString(messageId))
            } else {
                errorData
            }
        ) {
            if (finishOnClose) {
                finish()
            }
        }
    }

    override fun showVerificationMethodChanged(messageId: Int) {
        binding.labelFifteen.text = getString(messageId)
    }

    // Bottom sheet for choosing how card payments are verified
    class CvmModeBottomSheet(
        private val activity: BasicCardDetailsActivity,
        private val paymentCard: PaymentCard
    ) :
        LayoutBottomSheetFragment(R.layout.cvm_mode_bottom_sheet) {
        /**
         * Found in onContentViewCreated; it stays null if the layout has no R.id.radio_group, and
         * the safe calls then skip it.
         */
        private var radioGroup: RadioGroup? = null
        /**
         * Holds the card's method at open time, so updateSelection can tell whether anything
         * changed.
         */
        private var selectedMethod = PaymentCard.AuthenticationMethod.CDCVM

        /**
         * The group must be looked up before initSelection and the confirm button, since both rely
         * on it.
         */
        override fun onContentViewCreated() {
            radioGroup = contentView?.findViewById(R.id.radio_group)
            initSelection()
            bindConfirmButton()
        }

        private fun bindConfirmButton() {
            contentView?.apply {
                findViewById<MaterialButton>(R.id.confirm_button)?.setOnClickListener {
                    updateSelection()
                    dismiss()
                }
            }
        }

        /**
         * Any method other than CDCVM is shown and stored as ONLINE_PIN.
         */
        private fun initSelection() {
            when (paymentCard.authenticationMethod) {
                PaymentCard.AuthenticationMethod.CDCVM -> {
                    radioGroup?.check(R.id.radio_cdcvm)
                    selectedMethod = PaymentCard.AuthenticationMethod.CDCVM
                }

                else -> {
                    radioGroup?.check(R.id.radio_online_pin)
                    selectedMethod = PaymentCard.AuthenticationMethod.ONLINE_PIN
                }
            }
        }

        /**
         * A null group or no checked button maps to ONLINE_PIN. For example, a CDCVM card switched
         * to the online PIN button calls changeVerificationMethod(ONLINE_PIN), while confirming
         * the same choice calls nothing.
         */
        private fun updateSelection() {
            val newMethod =
                when (radioGroup?.checkedRadioButtonId) {
                    R.id.radio_cdcvm -> PaymentCard.AuthenticationMethod.CDCVM
                    else -> PaymentCard.AuthenticationMethod.ONLINE_PIN
                }

            if (selectedMethod != newMethod) {
                activity.changeVerificationMethod(newMethod)
            }
        }
    }

    override fun launchFromActivity(
        appCompatActivity: AppCompatActivity,
        request: TanProcessContract.Request
    ) {
        tanLauncher.launchFromActivity(appCompatActivity, request)
    }

    override fun registerActivityCallback(
        activity: AppCompatActivity,
        onTanResponseHandler: (TanProcessContract.Response) -> Unit
    ) {
        tanLauncher.registerActivityCallback(activity, onTanResponseHandler)
    }

    /**
     * Called from onActivityResult for every request code; the launcher decides which results
     * belong to it.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        tanLauncher.handleActivityResult(requestCode, resultCode, data)
    }

    override fun performLogin(
        activity: AppCompatActivity,
        onLoginResponseHandler: ((LoginResponse) -> Unit)
    ) {
        loginDelegate.performLogin(activity, onLoginResponseHandler)
    }

    override fun handleLoginDismiss() {
        loginDelegate.handleLoginDismiss()
    }

    override fun openBankSearch() {
        startActivity(BankSearchActivity.createIntent(applicationContext))
    }

    /**
     * Loading messages from the presenter reuse the same progress dialog.
     */
    override fun showLoadingMessage() {
        showProgress()
    }

    override fun hideLoadingIndicator() {
        hideProgress()
    }

    /**
     * A chosen bank goes to the first-login use case before the dialog closes; cancelling only
     * closes it.
     */
    override fun showBankSelection(banks: List<Bank>) {
        val dialog = BankSelectionDialog(banks)
        dialog.setListener(object : BankSelectionDialog.BankSelectionListener {
            override fun onBankSelected(item: Bank) {
                Log2.logVerbose(
                    "BasicCardDetailsActivity",
                    "BankSelectionDialog::onDialogSelectedBankItem: $item"
                )
                firstLoginUseCase.selectBank(item)
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, BankSelectionDialog.logTag)
    }

    override fun showTechnicalError() {
        UiHelper.showImageDialog(this, WalletErrorType.TECHNICAL_ERROR)
    }

    /**
     * A new sheet is created on each call and shown under a fixed tag.
     */
    private fun showCvmModeSheet() {
        CvmModeBottomSheet(
            this@BasicCardDetailsActivity,
            paymentCard
        ).show(supportFragmentManager, "CvmModeBottomSheet")
    }
}
