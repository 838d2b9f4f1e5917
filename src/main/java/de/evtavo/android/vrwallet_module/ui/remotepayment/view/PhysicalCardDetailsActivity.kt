/*
 * Shows a physical payment card's owner, IBAN and expiry date together with its documents, and
 * returns the card to the caller if the user selects it. onCreate reads the card from the extra
 * that createIntent sets, displays it, and asks PhysicalCardDetailsPresenter for the documents,
 * which come back through showDocuments into a list backed by DocumentPresenter. The caller gets
 * RESULT_OK with the card, RESULT_CANCELED on close, or RESULT_FAILED when a throwable is
 * reported. A LoginDelegate started in onCreate retries the last presenter request after a
 * successful login.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import wallet.ui.DocumentListAdapter
import app.ui.binding.PhysicalCardDetailsBinding
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import login.CasLoginModels.LoginResponse2
import login.CasLoginProcess
import login.LoginDelegate
import app.payments.DocumentReference
import app.payments.PaymentCard
import app.payment2.PhysicalCardDetailsPresenter
import app.presenter.DocumentPresenter
import app.ui.UiHelper

class PhysicalCardDetailsActivity : AppCompatActivity(), DocumentPresenter.DocumentView, PhysicalCardDetailsPresenter.DocumentsView,
    CasLoginProcess {

    private lateinit var binding: PhysicalCardDetailsBinding
    private lateinit var presenter: PhysicalCardDetailsPresenter
    private lateinit var documentPresenter: DocumentPresenter

    private var documentList: ArrayList<DocumentReference>? = null
    private var documentAdapter: DocumentListAdapter? = null
    private var paymentCard: PaymentCard? = null
    private val loginDelegate: LoginDelegate = LoginDelegate()

    private fun setupListeners() {

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        binding.selectButton.setOnClickListener {
            onSelectClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        cancelSelection()
    }

    private fun onSelectClicked(view: View) {
        confirmSelection()
    }

    /**
     * If the extra is missing, paymentCard stays null and the non-null assertions in
     * showCardDetails and loadDocuments throw, so this screen depends on createIntent.
     */
    private fun readPaymentCardExtra() {
        if (intent.hasExtra(EXTRA_PHYSICAL_CARD)) {
            paymentCard = intent.getSerializableExtra(EXTRA_PHYSICAL_CARD)
                    as PaymentCard
        }
    }

    private fun showCardDetails() {

        binding.ownerName.text = paymentCard!!.ownerName
        binding.iban.text = formatIban(paymentCard!!.iban)
        binding.expiryDate.text = paymentCard!!.expiryDate
    }

    // The IBAN is shown in blocks, with everything after the first 14 characters in bold
    private fun formatIban(iban: String): SpannableStringBuilder {

        val formattedIban = UiHelper.formatIbanToBlocks(iban)
        val firstPart = formattedIban.subSequence(0, 14)
        // The builder starts empty, so the span from builder.length - valence.length covers
        // exactly index 14 to the end; for a 27-character formatted string, characters 14 to 26
        // are bold.
        val valence = formattedIban.subSequence(14, formattedIban.length)
        val builder = SpannableStringBuilder().append(firstPart)

        val boldSpan = StyleSpan(Typeface.BOLD)
        builder.append(valence)
        builder.setSpan(boldSpan, builder.length - valence.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun cancelSelection() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun confirmSelection() {
        // The card goes back under the same key it came in with, so the caller reads it with
        // EXTRA_PHYSICAL_CARD.
        val intent = Intent().putExtra(EXTRA_PHYSICAL_CARD, paymentCard)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Hides the progress bar, reveals the list and enables the select button; hideProgress calls
     * this, so selection becomes possible once loading ends.
     */
    private fun showLoadingState() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.documents.visibility = View.VISIBLE
        binding.selectButton.isEnabled = true
    }

    override fun cancelLogin() {
        loginDelegate.cancelLogin()
    }

    override val logTag: String
        get() = localClassName

    private fun loadDocuments() {

        showProgress()
        presenter.retrieveDocumentsForPhysicalCard2(paymentCard!!)
    }

    private fun hideLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.documents.visibility = View.INVISIBLE
    }

    override fun startLogin(activity: AppCompatActivity, onLoginResponseHandler: (LoginResponse2) -> Unit) {
        loginDelegate.startLogin(activity, onLoginResponseHandler)
    }

    /**
     * Both progress callbacks switch to the UI thread, so the presenter can call them from a
     * background thread; showProgress swaps the list for the progress bar.
     */
    override fun hideProgress() {
        runOnUiThread {
            showLoadingState()
        }
    }

    override fun showProgress() {
        runOnUiThread {
            hideLoadingState()
        }
    }

    override fun onUnauthorized() {
        cancelLogin()
    }

    /**
     * A WalletErrorType only shows a dialog and keeps the screen open, while the Throwable
     * overload below ends it with RESULT_FAILED.
     */
    override fun showError(error: WalletErrorType) {
        UiHelper.showImageDialog(this, error)
    }

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = PhysicalCardDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""

        val preferenceService = AppPreferencesDataSource(applicationContext)
        presenter = PhysicalCardDetailsPresenter(this, _preferenceService = preferenceService)
        documentPresenter = DocumentPresenter(this, preferenceService = preferenceService)

        readPaymentCardExtra()
        showCardDetails()
        setupListeners()
        loadDocuments()

        // A failed login goes to the Throwable overload of showError, which finishes the activity.
        startLogin(this) { loginResponse: LoginResponse2 ->
            if (loginResponse is LoginResponse2.LoginSuccess) {
                presenter.retryLastRequest()
            } else if (loginResponse is LoginResponse2.LoginFailure) {
                showError(loginResponse.throwable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are detached here so neither is left holding this destroyed activity as
        // its view.
        documentPresenter.detachView()
        presenter.onViewDetached()
    }

    override fun showPdf(document: Uri) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(document, "application/pdf")
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it, and the read
        // grant lets the external viewer open the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(intent)
    }

    /**
     * Each call replaces the adapter with a new one over the given list, and document rows are
     * handled through documentPresenter.
     */
    override fun showDocuments(documentList: ArrayList<DocumentReference>) {

        this.documentList = documentList
        val recyclerView = binding.documents
        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)

        documentAdapter = DocumentListAdapter(documentList, documentPresenter)
        recyclerView.setAdapter(documentAdapter)
    }

    override fun showError(throwable: Throwable?) {
        setResult(RESULT_FAILED)
        finish()
    }

    companion object PhysicalCardDetailsIntentFactory {

        const val EXTRA_PHYSICAL_CARD = "physical_card"
        /**
         * -2 is distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell
         * a failure from a cancel.
         */
        const val RESULT_FAILED = -2

        fun createIntent(context: Context, paymentCard: PaymentCard): Intent {

            val intent = Intent(context, PhysicalCardDetailsActivity::class.java)

            intent.putExtra(EXTRA_PHYSICAL_CARD, paymentCard)

            return intent
        }
    }
}
