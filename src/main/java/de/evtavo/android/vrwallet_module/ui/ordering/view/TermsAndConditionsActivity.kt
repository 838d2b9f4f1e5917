/*
 * Runs a girocard order screen: it shows the product details and documents for a card passed in
 * the intent, and places the order only after the terms checkbox is ticked. It then hands the
 * order to a TAN process and, once that is confirmed, updates the stored card and moves on to
 * ConfirmationActivity. The flow is onCreate reading extras and calling loadProductDetails, which
 * answers through showProductDetails. The confirm button then leads through confirmOrder and
 * orderGiroCard to onCardOrdered, which launches the TAN process, and the callback registered in
 * onCreate calls confirmGiroCardOrder, which ends in onCardConfirmed. The order presenter is
 * attached in onResume and the TAN callback, and detached in onStop, while the document presenter
 * is detached only in onDestroy.
 */
package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.ui.CardDetailsFragment
import cardorder.AddPhysicalCardFragment
import wallet.ui.DocumentListAdapter
import app.ui.ErrorDialogHelper
import app.ui.UiHelper
import databinding.ActivityTermsAndConditionsBinding
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.data.model.setExtraTextParameter
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import app.payments.CardDetails
import app.payments.DocumentReference
import app.payments.GiroCard
import app.payments.PaymentCard
import app.payments.ProgressDialogHelper
import app.presenter.DocumentPresenter
import app.presenter.OrderDetailsPresenter
import app.resources3.ColorRes
import res.StringRes
import app.resources3.ViewIds
import util.Log2

/**
 * The activity is its own view for both presenters and for the TAN flow, so every presenter result
 * comes back through the overrides below.
 */
class TermsAndConditionsActivity : AppCompatActivity(),
    OrderDetailsPresenter.OrderDetailsView,
    DocumentPresenter.DocumentView,
    TanView {
    override val context: Context get() = this
    /**
     * Uses localClassName, so the value differs from the fixed LOG_TAG used for the lifecycle
     * logs.
     */
    override val logTag: String get() = this.localClassName
    /**
     * One dialog helper is shared by showLoading and hideProgress, so a hide always closes the
     * spinner that the last show opened.
     */
    private val loadingIndicator = ProgressDialogHelper(this, "OrderDetailsGiroCardActivity")

    /**
     * The same launcher instance registers the callback, launches the TAN screen and receives its
     * result, so all three calls must go to this field.
     */
    private val tanHandler = TanProcessLauncher()

    private lateinit var binding: ActivityTermsAndConditionsBinding

    // Presenter
    private lateinit var presenter: OrderDetailsPresenter
    private lateinit var documentPresenter: DocumentPresenter

    // Fields for the girocard and PIN
    private var existingGiroCard: CardDetails? = null
    private lateinit var giroCard: PaymentCard
    private var usePin = false

    // Services
    private lateinit var preferenceService: AppPreferencesDataSource
    private lateinit var documentList: RecyclerView

    /**
     * Set in the TAN callback from the response's tan field, and later handed to
     * ConfirmationActivity.
     */
    private var transactionId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already present.
        if (savedInstanceState == null) {

            val useCase = intent.getStringExtra(ORDER_USE_CASE_PARAM)

            // A use case that matches neither constant commits an empty transaction, so no
            // fragment is shown.
            if (useCase != null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    if (useCase == ORDER_GIROCARD) {
                        val fragment = CardDetailsFragment::class.java
                        val fragmentArgs = Bundle()
                        add(ViewIds.fragment_container, fragment, fragmentArgs)
                    } else if (useCase == ADD_NEW_PHYSICAL_CARD) {
                        val fragment = AddPhysicalCardFragment::class.java
                        val fragmentArgs = Bundle()
                        add(ViewIds.fragment_container, fragment, fragmentArgs)
                    }
                }
            } else {
                // Without a use case, the error dialog closes the activity when its action runs.
                UiHelper.showImageDialogWithAction(this, WalletErrorType.DEFAULT_ERROR) {
                    this.finish()
                }
            }
        }
        // The commit above runs asynchronously, so the container view set up here exists by the
        // time the fragment is attached.
        binding = ActivityTermsAndConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = ""

        // Get the giroCard and usePin parameters passed via intent extras
        val extras = this.intent
        // The cast throws if the GIROCARD extra is missing, so createIntent must always have been
        // used to start this screen.
        giroCard = extras.getSerializableExtra(GIROCARD) as GiroCard
        usePin = extras.getBooleanExtra(USE_PIN, false)
        if (usePin) {
            // The nullable cast lets a missing extra become null instead of throwing.
            existingGiroCard = extras.getSerializableExtra(EXISTING_GIROCARD) as CardDetails?

        }

        // Set up the recycler view
        documentList = binding.orderDetailsDocuments
        documentList.setHasFixedSize(true)
        val llm = LinearLayoutManager(this)
        documentList.layoutManager = llm

        // Set up the services
        preferenceService = AppPreferencesDataSource(this)

        // Set up the presenter
        presenter = OrderDetailsPresenter(this, preferenceService)

        documentPresenter = DocumentPresenter(this, preferenceService)

        // The result arrives later in showProductDetails, which fills the fragment, the price and
        // the document list.
        presenter.loadProductDetails(giroCard)

        bindClickListeners()


        // The presenter is attached again here because onStop detached it while the TAN screen was
        // on top, and this callback can run before onResume.
        registerActivityCallback(this) { it ->
            this.presenter.attachView(this)
            this.presenter.confirmGiroCardOrder(it.transactionId)
            transactionId = it.tan
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the document presenter is detached here; the order presenter is already detached in
        // onStop.
        documentPresenter.detachView()
    }

    private fun bindClickListeners() {
        // An unticked checkbox turns its tint red and reveals the error text instead of ordering.
        binding.confirmButton.setOnClickListener { _ ->
            if (binding.termsLayout.termsCheckbox.isChecked) {
                confirmOrder()
            } else {
                binding.termsLayout.termsCheckbox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        ColorRes.error
                    )
                )
                binding.termsLayout.termsError.visibility = View.VISIBLE
            }
        }
        // Only ticking resets the error state, and unticking shows no error until confirm is
        // pressed again; INVISIBLE keeps the space the error text takes up.
        binding.termsLayout.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.termsLayout.termsCheckbox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        ColorRes.primary
                    )
                )
                binding.termsLayout.termsError.visibility = View.INVISIBLE
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves exactly like the back key.
        onBackPressed()
        return true
    }

    override fun onResume() {
        Log2.logVerbose(LOG_TAG, "onResume()")
        super.onResume()
        // This pairs with detachView in onStop, so the presenter only talks to a visible activity.
        presenter.attachView(this)
    }


    override fun onStop() {
        Log2.logVerbose(LOG_TAG, "onStop()")
        super.onStop()
        presenter.detachView()
    }

    override fun onCardConfirmed(
        cardId: String,
        newCardId: String?,
        transactionID: String
    ) {
        // The lookup uses the transaction id saved by saveTransactionId in onCardOrdered.
        val card =
            presenter.findStoredCard(transactionID) // get the existing card to update the PAN (== card number)
        if (card == null) {
            this.hideProgress()
            // This takes the last 11 characters, for example indexes 9 to 19 of a 20-character id,
            // and throws if the id is shorter than 11 characters.
            val chipCardNumberLastTenNumbers =
                cardId.substring(cardId.length - 11)

            UiHelper.showImageDialogWithAction(
                this,
                de.evtavo.android.vrwallet_module.data.model.WalletErrorType.NO_GIROCARD_ORDER_DETAILS_AFTER_CONFIRM.setExtraTextParameter(
                    chipCardNumberLastTenNumbers
                )
            ) {
                this.finish()
            }

            return
        }
        // chipCardNumber must be set before updateExpiryDate, which derives the new suffix from
        // the same cardId.
        card.cardId = newCardId
        card.chipCardNumber = cardId
        updateExpiryDate(cardId, card)
        card.isSupportingAppPayment = true
        presenter.saveCard(card)

        // usePin is true only when an existing card was passed, which selects ORDER_GIROCARD; a
        // brand new card selects ORDER_GIROCARD_NEW_PIN.
        val intent = if (usePin) {
            ConfirmationActivity.createIntent(this, ConfirmationActivity.ConfirmationUseCase.ORDER_GIROCARD, transactionId)
        } else {
            ConfirmationActivity.createIntent(this, ConfirmationActivity.ConfirmationUseCase.ORDER_GIROCARD_NEW_PIN, transactionId)
        }
        startActivity(intent)
        // Finishing removes this screen, so back from the confirmation does not return to the
        // terms.
        finish()
    }

    override fun showPdf(document: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(document, "application/pdf")
        // the viewer gets read access to the document and is not kept in the back stack
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        startActivity(intent)
    }

    override fun showProductDetails(productOrderDetails: ProductOrderDetailsModel) {
        // Expiry date and price are copied into giroCard because that object is what orderGiroCard
        // later sends.
        giroCard.expiryDate = productOrderDetails.expiryDate
        giroCard.price = productOrderDetails.pricing
        updatePrice(productOrderDetails.pricing)

        val ibanFormatted =
            UiHelper.formatIbanToBlocks(giroCard.iban)
        val documents =
            productOrderDetails.documents.map { DocumentReference(it) }
        val adapter = DocumentListAdapter(documents, documentPresenter)
        documentList.adapter = adapter
        var alternateAccountOwner = productOrderDetails.accountOwnerName
        // An empty owner name from the product details keeps the card's own name, while a
        // non-empty one overwrites it on the card as well.
        if (alternateAccountOwner.isNullOrEmpty()) {
            alternateAccountOwner = giroCard.accountOwnerName
        } else {
            giroCard.accountOwnerName = alternateAccountOwner
        }

        supportFragmentManager.commit {
            val fragment = CardDetailsFragment::class.java
            val fragmentArgs = bundleOf(
                "product_name" to productOrderDetails.productName,
                "product_price" to FormatUtils.formatPrice(productOrderDetails.pricing),
                "account_owner" to alternateAccountOwner,
                "iban" to ibanFormatted
            )
            // The replace swaps out whichever fragment onCreate added, and the new one is filled
            // with the loaded values.
            replace(ViewIds.fragment_container, fragment, fragmentArgs)
            setReorderingAllowed(true)
        }

    }

    private fun updatePrice(pricing: String?) {
        // A null, empty or literal "null" price counts as 0.0, so the button keeps its layout
        // text.
        val priceValue = if (pricing.isNullOrEmpty() || pricing == "null") {
            0.0
        } else {
            val euroSign = "€"
            val priceString = pricing.replace(euroSign, "").replace(",", ".").trim { it <= ' ' }
            priceString.toDouble()
        }

        if (priceValue > 0) {
            binding.confirmButton.text = getString(StringRes.orderdetails_confirm_button)
        }
    }

    private fun updateExpiryDate(cardId: String, card: PaymentCard) {
        val savedExpiryDate = card.expiryDate

        // ausstellfolge is the first two characters of the text returned by takeLastElevenChars
        // for the card id.
        val ausstellfolge = UiHelper.takeLastElevenChars(cardId).substring(0, 2)
        // The last two characters of the stored expiry are replaced, for example "202712" with
        // ausstellfolge "03" becomes "202703"; an expiry shorter than two characters throws.
        card.expiryDate = savedExpiryDate.substring(0, savedExpiryDate.length - 2) + ausstellfolge
    }

    /**
     * Confirms the loaded order. If no cloud id is stored yet, it is registered first.
     */
    private fun confirmOrder() {

        val token = preferenceService.cloudId

        // An empty cloudId means no token is stored yet, so the order waits until registerFcmToken
        // reports completion.
        if (token.isEmpty()) {
            // Register the cloud token first, then order the girocard.
            presenter.registerFcmToken(
                preferenceService,
                object : OrderDetailsPresenter.OrderCompleteCallback {
                    override fun onComplete() {
                        // The qualified this is needed because a plain this inside the object
                        // expression refers to the callback.
                        presenter.orderGiroCard(giroCard, existingGiroCard, this@TermsAndConditionsActivity)
                    }
                }
            )
        } else {
            // The token is already stored, so the order can be placed directly.
            presenter.orderGiroCard(giroCard, existingGiroCard, this)
        }
    }

    override fun showLoading() {
        loadingIndicator.showLoading(StringRes.loading)

    }

    override fun hideProgress() {
        loadingIndicator.hideLoading()
    }

    override fun showError(error: WalletErrorType) {
        UiHelper.showImageDialog(this, WalletErrorType.NO_PDF_VIEWER)
    }

    override fun onCardOrdered(
        transactionId: String,
        transactionVerificationMethod: String?,
        securityId: String?
    ) {
        Log2.logVerbose(
            LOG_TAG,
            "store order details, start TAN handling with transaction $transactionId and Benutzerkennung $securityId"
        )
        // The transaction id is stored with the card so that findStoredCard can find it again in
        // onCardConfirmed.
        presenter.saveTransactionId(this.giroCard, transactionId)
        val tanParams = TanProcessContract.Request(
            200,
            transactionId,
            securityId,
            transactionVerificationMethod
        )
        launchFromActivity(this, tanParams)
    }

    override fun showError(
        titleRes: Int,
        errorData: WalletErrorType,
        addCode: Boolean
    ) {
        // The spinner is hidden first so the error dialog is not shown beneath it.
        this.hideProgress()
        ErrorDialogHelper.showError(this, titleRes, errorData, addCode)

    }

    override fun launchFromActivity(
        activity: AppCompatActivity,
        request: TanProcessContract.Request
    ) {
        // All three TAN methods only forward to tanHandler and add no logic of their own.
        tanHandler.launchFromActivity(activity, request)
    }

    override fun registerActivityCallback(
        activity: AppCompatActivity,
        response: (TanProcessContract.Response) -> Unit
    ) {
        tanHandler.registerActivityCallback(activity, response)
    }

    override fun handleActivityResult(tanRequestCode: Int, resultCode: Int, data: Intent?) {
        tanHandler.handleActivityResult(tanRequestCode, resultCode, data)
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is logged and forwarded here, whatever its request or result code.
        Log2.logVerbose(LOG_TAG, "TAN transaction successful, confirm order")
        // handle result of TAN process
        this.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The private keys are used only by createIntent and onCreate, while the use-case constants
     * are public so that callers can choose a flow.
     */
    companion object {
        private const val LOG_TAG = "OrderDetailsGiroCardActivity"
        private const val EXISTING_GIROCARD = "intent_parameter_existing_girocard"
        private const val GIROCARD = "intent_parameter_girocard"
        private const val USE_PIN = "intent_parameter_usepin"
        const val ORDER_USE_CASE_PARAM = "intent_parameter_use_case"
        const val ORDER_GIROCARD = "order_girocard"
        const val ADD_NEW_PHYSICAL_CARD = "add_physical_card"

        /**
         * Creates an intent with the girocard object. If an existing girocard is given, it is stored in the extras
         * together with the flag for the PIN use case.
         */
        fun createIntent(
            context: Context?,
            useCase: String,
            giroCard: GiroCard,
            existingGiroCard: CardDetails? = null
        ): Intent {
            val intent = Intent(context, TermsAndConditionsActivity::class.java)
            intent.putExtra(ORDER_USE_CASE_PARAM, useCase)
            intent.putExtra(GIROCARD, giroCard)
            // The existing card is stored even when it is null, and onCreate reads it only when
            // USE_PIN is set.
            intent.putExtra(EXISTING_GIROCARD, existingGiroCard)

            // USE_PIN is put only when an existing card is given; otherwise onCreate falls back to
            // false.
            if (existingGiroCard != null) {
                intent.putExtra(USE_PIN, true)
            }

            return intent
        }
    }
}
