/*
 * Lets the user page through their payment cards and act on the visible one: open a credit card,
 * restore a girocard, or load existing girocards to add one. ChooseCardToOrderPresenter loads the
 * cards and calls back through showPaymentCards, showError and the loading and confirmation
 * methods. The activity tracks the current page and rebinds the content, footer and action button
 * for it. A girocard order is confirmed by a TAN step: showOrderConfirmation launches it, and the
 * callback registered in onCreate hands the returned transaction id back to the presenter. Login
 * runs through LoginDelegate, and on success the presenter retries its last request.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import app.cards.ui.CardImageAdapter
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import login.CasLoginModels
import login.CasLoginProcess
import login.LoginDelegate
import app.ui.ErrorDialogHelper
import app.ui.UiHelper
import app.ui.binding.OnboardingPagerBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as ErrorType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import app.payments.AccountCard
import app.payments.CreditCard
import app.payments.PaymentCard
import app.presenter.ChooseCardToOrderPresenter
import res.R
import util.Log2

/**
 * Implements the presenter's view along with the CAS login and TAN interfaces, handing the latter
 * two on to delegate objects.
 */
class ChooseCardToOrderActivity : AppCompatActivity(), ChooseCardToOrderPresenter.View2, CasLoginProcess,
    TanView {

    private lateinit var presenter: ChooseCardToOrderPresenter
    private var paymentCards: List<PaymentCard> = emptyList()
    /**
     * Set from the tan field of the TAN response and later passed to the restore confirmation
     * screen.
     */
    private var userId: String? = null

    private lateinit var binding: OnboardingPagerBinding
    private lateinit var paymentcardAdapter: CardImageAdapter
    private var progressDialog: ProgressDialog? = null
    /**
     * Index of the page on screen. The pager callback keeps it current, and showCurrentCard and
     * the page transformer read it.
     */
    private var currentPosition = 0
    private val loginDelegate = LoginDelegate()
    private val tanDelegate = TanProcessLauncher()

    private fun setupPageTransformer() {
        val offscreenPageMargin = resources.getDimensionPixelOffset(R.dimen.offscreen_page_margin)
        val peekingMargin = resources.getDimensionPixelOffset(R.dimen.peeking_margin)

        // Each page shifts by position times -(2·peeking + offscreen margin), pulling neighbours
        // in so they peek at the edges. For example, with peeking 16 px and offscreen 8 px, the
        // page at position 1 moves -40 px. While on the first page with more than one card, every
        // page moves a further -16 px, giving -56. The axis follows the pager's orientation.
        binding.cardPager.setPageTransformer { page, position ->
            val page2 = page.parent.parent as ViewPager2
            val offset = position * -(2 * peekingMargin + offscreenPageMargin) -
                    (if (currentPosition == 0 && paymentCards.size > 1) resources.getDimensionPixelOffset(R.dimen.peeking_margin) else 0)
            if (page2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                page.translationX = offset
            } else {
                page.translationY = offset
            }
        }
    }

    private fun showProgressDialog(messageResourceId: Int) {
        // The non-cancelable dialog is created once and reused. Later calls only swap the message
        // and show it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply { setCancelable(false) }
            progressDialog?.isIndeterminate = true
        }
        progressDialog?.let {
            it.setMessage(resources.getString(messageResourceId))
            it.show()
        }
    }

    private fun dismissProgressDialog() {
        // Cancelling hides the dialog but keeps the instance for reuse. onDestroy dismisses it and
        // drops the reference.
        progressDialog?.let {
            it.cancel()
        }
    }

    private fun onCreditCardClicked(activity: ChooseCardToOrderActivity, selectedCreditCard: CreditCard, view: View) {
        val fragmentManager = supportFragmentManager
        presenter.onCreditCardSelected(selectedCreditCard, fragmentManager)
    }

    private fun onAccountCardClicked(activity: ChooseCardToOrderActivity, selectedCard: PaymentCard, view: View) {
        // The cast holds because showCurrentCard wires this handler only for AccountCard pages.
        val accountCard = selectedCard as AccountCard
        presenter.restoreGirocard(accountCard)
    }

    private fun onAddCardClicked(activity: ChooseCardToOrderActivity, view: View) {
        presenter.loadExistingGirocards()
    }

    private fun showCurrentCard() {
        // Skips rebinding when currentPosition lies beyond the list, e.g. before any cards have
        // arrived.
        if (paymentCards.size > currentPosition) {
            val currentPaymentcard = paymentCards[currentPosition]

            // Credit cards are recognised by isCreditCard() and then cast, while girocards are
            // matched by type. Any other entry falls to the add-card branch.
            if (currentPaymentcard.isCreditCard()) {
                val creditCard = currentPaymentcard as CreditCard
                binding.contentLayout.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.INVISIBLE
                binding.subtitleText.text = UiHelper.maskAccountNumber(creditCard.cardNumber)
                binding.valueText.text = creditCard.formattedExpiryDate
                binding.actionButton.text = getString(R.string.states_cards_creditcard_caption)

                // Each rebind replaces the button's listener, so a tap acts on the card now shown.
                binding.actionButton.setOnClickListener { onCreditCardClicked(this, creditCard, it) }
            } else if (currentPaymentcard is AccountCard) {
                binding.footerLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.INVISIBLE

                val accountCard = currentPaymentcard
                binding.nextText.text = accountCard.accountOwnerName
                binding.pageLabel.text = accountCard.chipCardNumber
                binding.counterText.visibility = View.VISIBLE
                binding.captionText.visibility = View.VISIBLE
                binding.captionText.text = UiHelper.formatGroupedDigits(accountCard.iban)
                binding.footerTextThree.text = FormatUtils.formatShortDate(accountCard.expiryDate, true)
                binding.actionButton.text = getString(R.string.states_cards_girocard_caption)

                binding.actionButton.setOnClickListener { onAccountCardClicked(this, currentPaymentcard, it) }
            } else {
                binding.footerLayout.visibility = View.INVISIBLE
                binding.contentLayout.visibility = View.INVISIBLE
                binding.actionButton.text = getString(R.string.onboarding_page4_btn)

                binding.actionButton.setOnClickListener { onAddCardClicked(this, it) }
            }
            binding.actionButton.visibility = View.VISIBLE
            // The dots are shown only when there is more than one page to move between.
            binding.springDotsIndicator.visibility = if (paymentCards.size > 1) View.VISIBLE else View.INVISIBLE
            // Set again on each rebind because the transformer's extra offset depends on
            // currentPosition.
            setupPageTransformer()
        }
    }

    private fun setupCardPager() {
        paymentcardAdapter = CardImageAdapter(this)

        binding.cardPager.apply {
            adapter = paymentcardAdapter
            clipToPadding = false
            clipChildren = false
            // One page on each side stays laid out. With clipping off, those neighbours can draw
            // outside the padding and peek into view.
            offscreenPageLimit = 1

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Selections at positions beyond the loaded card list are ignored.
                    if (paymentCards.size > position) {
                        super.onPageSelected(position)
                        currentPosition = position
                        showCurrentCard()
                    }
                }
            })
        }
        binding.springDotsIndicator.apply {
            setViewPager2(binding.cardPager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnboardingPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        title = ""

        presenter = ChooseCardToOrderPresenter(this, AppPreferencesDataSource(this.applicationContext))
        presenter.loadCards()
        setupCardPager()

        // On a TAN response, the view is attached again, since onStop detached it while the TAN
        // screen was in front. The order is then confirmed with the transaction id, and the
        // response's tan is kept as userId.
        registerActivityCallback(this) {
            presenter.onViewAttached(this)
            presenter.confirmGirocardOrder(it.transactionId)
            userId = it.tan
        }
        // Success repeats whichever request the presenter last made. Failure shows a retryable
        // authentication error with code -1.
        login(this) {response ->
            when (response) {
                is CasLoginModels.LoginResponse2.LoginSuccess -> {
                    presenter.retryLastRequest()
                }
                is CasLoginModels.LoginResponse2.LoginFailure -> {
                    showError(-1, ErrorType.AUTHENTICATION_ERROR, true)
                }
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Pairs with onViewDetached in onStop, so the presenter is attached only between resume
        // and stop.
        presenter.onViewAttached(this)
    }

    public override fun onStop() {
        super.onStop()
        presenter.onViewDetached()
    }

    public override fun onDestroy() {
        // Dismissed and cleared before teardown so the dialog does not outlive the window.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log2.logVerbose(TAG, "TAN transaction successful, confirming order...")
        // Every result, whatever its request or result code, is forwarded to the TAN delegate.
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun showOrderConfirmation(transactionId: String, authMode: String?, userId: String?) {
        Log2.logVerbose(TAG, "starting TAN handling with transaction $transactionId and Benutzerkennung $userId")
        // The TAN request carries request code 300 together with the transaction, user id and auth
        // mode from the presenter.
        launchFromActivity(this, TanProcessContract.Request(300, transactionId, userId, authMode))
    }

    override fun showCardTypeError(cardNameRes: Int) {
        UiHelper.showDialog(this, DialogType.CREDITCARD_ALREADY_ACTIVE.setExtraTextParameter(getString(cardNameRes)))
    }

    override fun onRestoreSuccess() {
        // Passes the userId taken from the TAN response. It is still null if no response has
        // arrived.
        val intent =
            ConfirmationActivity.createIntent(this, ConfirmationActivity.ConfirmationUseCase.RESTORE_GIROCARD, userId)
        startActivity(intent)
    }

    private fun showLoadingDialog(messageResource: Int) {
        Log2.logVerbose(TAG, "showLoading")
        // runOnUiThread lets callers on other threads drive the dialog, which must be touched on
        // the main thread.
        runOnUiThread { showProgressDialog(messageResource) }
    }

    override fun showPaymentCards(paymentCards: List<PaymentCard>) {
        Log2.logVerbose(TAG, "showCards() started")
        this.paymentCards = paymentCards
        // The adapter gets the same list that the pager callback and showCurrentCard use to map
        // positions to cards.
        paymentcardAdapter.setItems(this.paymentCards)
    }

    override fun showNoCards() {
        // Both layouts are hidden so no stale card details stay behind the error dialog.
        binding.footerLayout.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
        showError(-1, ErrorType.CHOOSE_CARD_NO_PRODUCTS, true)
    }

    override fun showError(errorCode: Int, errorData: ErrorType, isRetryable: Boolean) {
        ErrorDialogHelper.showError(this, errorCode, errorData, isRetryable)
    }

    override fun startActivity2(intent: Intent) {
        startActivity(intent)
    }

    override fun navigateToLogin() {
        // Navigating to login reuses the delegate's dismiss handling.
        handleLoginDismiss()
    }

    override fun handleLoginDismiss() {
        loginDelegate.handleLoginDismiss()
    }

    override fun showLoading() {
        showLoadingDialog(R.string.loading_general)
    }

    override fun hideLoading() {
        Log2.logVerbose(TAG, "hideLoading")
        // Hiding is also posted to the UI thread, matching showLoadingDialog.
        runOnUiThread { dismissProgressDialog() }
    }

    companion object {
        private const val TAG = "ChooseCardToOrderActivity"
    }

    override fun login(activity: AppCompatActivity, onLoginResponseHandler: (CasLoginModels.LoginResponse2) -> Unit) {
        loginDelegate.login(activity, onLoginResponseHandler)
    }

    override fun launchFromActivity(activity: AppCompatActivity, request: TanProcessContract.Request) {
        tanDelegate.launchFromActivity(activity, request)
    }

    override fun registerActivityCallback(activity: AppCompatActivity, onTanResponseHandler: (TanProcessContract.Response) -> Unit) {
        tanDelegate.registerActivityCallback(activity, onTanResponseHandler)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        tanDelegate.handleActivityResult(requestCode, resultCode, data)
    }

    override fun context(): Context {
        return this
    }
}
