package de.evtavo.android.vrwallet_module.ui.ordering.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.binding.RelativeButtonBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessLauncher
import de.evtavo.android.vrwallet_module.ui.tan.TanView
import app.payments.CreditCard
import app.payments.ProgressDialogHelper
import app.presenter.OrderDetailsPresenter
import app.resources3.ResourceIds
import app.ui.ErrorDialogHelper
import app.ui.UiHelper.showImageDialogWithAction
import util.Log2

/**
 * A bottom sheet dialog for confirming the order of a credit card.
 *
 * It communicates with the presenter to handle the ordering process and TAN verification.
 *
 * @param creditCard The [CreditCard] object representing the credit card to be ordered.
 */
class CreditCardConfirmationBottomSheet(
    private val creditCard: CreditCard
) : BottomSheetDialogFragment(), OrderDetailsPresenter.OrderDetailsView, TanView {

    private var binding: RelativeButtonBinding? = null
    private lateinit var presenter: OrderDetailsPresenter
    private var tanDetail: String? = null

    private val tanHandler = TanProcessLauncher()
    private lateinit var loadingIndicator: ProgressDialogHelper



    private fun initLoadingIndicator() {
        // showLoading, hideProgress and showError use this lateinit helper. Called before
        // onViewCreated, they throw UninitializedPropertyAccessException.
        loadingIndicator = ProgressDialogHelper(requireActivity(), TAG)
    }


    private fun setupListeners() {
        // The binding is set in onCreateView, which runs before onViewCreated, so it is not null
        // here.
        binding!!.button.setOnClickListener {
            confirmOrder()
        }
    }

    private fun adjustSheetHeight() {
        val dialog = dialog as BottomSheetDialog?
        val behavior = dialog?.behavior
        val screenHeight = activity?.windowManager?.defaultDisplay?.height
        if (screenHeight != null && behavior != null) {
            // Passes half the display height to the sheet behavior, for example 1200 for a 2400
            // pixel display. Nothing is applied if the dialog, its behavior or the activity is
            // absent.
            behavior.setPeekHeight(screenHeight / 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log2.logVerbose(TAG, "TAN transaction successful, confirming order...")
        // Every result is passed on whatever its request code, and the TAN handler decides whether
        // it belongs to it.
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCardConfirmed(cardId: String, code: String?, transactionID: String) {
        // A null result means no card was stored for this transaction. The error dialog then
        // closes the sheet from its action.
        val storedCard = presenter.findStoredCard(transactionID)
        if (storedCard == null) {
            showImageDialogWithAction(
                requireActivity(),
                WalletErrorType.NO_CREDITCARD_ORDER_DETAILS_AFTER_CONFIRM
            ) { dismiss() }
        } else {
            storedCard.cardId = cardId
            // The confirmed card is saved with its new id and with supportingAppPayment set to
            // false, and the sheet is dismissed only after the confirmation screen is started.
            storedCard.isSupportingAppPayment = false
            presenter.saveCard(storedCard)
            startActivity(
                ConfirmationActivity.createIntent(
                    requireContext(),
                    ConfirmationActivity.ConfirmationUseCase.ORDER_CREDITCARD,
                    tanDetail
                )
            )
            dismiss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RelativeButtonBinding.inflate(inflater, container, false)
        presenter = OrderDetailsPresenter(this, AppPreferencesDataSource(requireContext()))
        // The TAN callback is registered here, before the button can start a TAN request. It
        // attaches this view and confirms the order with the transaction id from the response. It
        // keeps the TAN detail for the confirmation screen that onCardConfirmed opens.
        observeTanResponse(this) { response ->
            presenter.attachView(this)
            presenter.confirmCreditCardOrder(response.transactionId)

            tanDetail = response.tan
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the loading indicator
        initLoadingIndicator()
        setupListeners()
        adjustSheetHeight()
    }

    /**
     * Shows an error dialog with the specified error type.
     *
     * @param requestCode The request code for the error.
     * @param errorData The type of error that occurred, encapsulated in a `WalletErrorType` object.
     */
    override fun showError(requestCode: Int, errorData: WalletErrorType, finish: Boolean) {
        // The loading indicator is hidden before the error dialog appears.
        hideProgress()
        ErrorDialogHelper.showError(requireActivity(), requestCode, errorData, finish)
    }


    /**
     * Confirms the credit card order.
     */
    fun confirmOrder() {
        // On success the presenter calls back onCardOrdered, which starts the TAN step.
        presenter.orderCreditCard(creditCard, this.requireContext())
    }


    /**
     * Starts the TAN request process.
     */
    fun startTanRequest(
        fragment: AppCompatDialogFragment,
        request: TanProcessContract.Request) {
        tanHandler.launchFromFragment(fragment, request)
    }

    /**
     * Registers a callback for the TAN response of the given fragment.
     *
     * @param onResponse A lambda to be called with the TAN response.
     */
    fun observeTanResponse(
        fragment: AppCompatDialogFragment,
        onResponse: (TanProcessContract.Response) -> Unit
    ) {
        tanHandler.registerFragmentCallback(fragment, onResponse)
    }


    override fun showLoading() {
        loadingIndicator.showLoading(ResourceIds.loadingMessage)
    }

    override fun hideProgress() {
        loadingIndicator.hideLoading()
    }

    override fun onCardOrdered(transactionId: String, code: String?, userId: String?) {
        Log2.logVerbose(TAG, "store order details, start TAN handling with transaction $transactionId and Benutzerkennung $userId")
        // The transaction id is stored before the TAN request starts, so that onCardConfirmed can
        // find the card again through findStoredCard.
        presenter.saveTransactionId(creditCard, transactionId)
        // 1. initiate TAN handling

        // final confirmation will be responsibility of the presenter
        // 2. on TAN handling successfully finished => confirmation handled in activity result
        startTanRequest(this, TanProcessContract.Request(300, transactionId, userId, code))

    }

    override fun showProductDetails(productOrderDetails: ProductOrderDetailsModel) {
        TODO("Not implemented")
    }

    /**
     * Starts a TAN request from an activity.
     *
     * @param activity The activity to host the request.
     * @param request The TAN request parameters.
     */
    override fun launchFromActivity(activity: AppCompatActivity, request: TanProcessContract.Request) {
        tanHandler.launchFromActivity(activity, request)
    }

    /**
     * Observes the result of a TAN transaction.
     *
     * Registers a callback that receives a `TanProcessResponse` containing the details of the transaction.
     *
     * @param activity The activity that will host the observing process.
     * @param onResponse A callback function to handle the `TanProcessResponse`.
     */
    override fun registerActivityCallback(activity: AppCompatActivity, onResponse: (TanProcessContract.Response) -> Unit) {
        tanHandler.registerActivityCallback(activity, onResponse)
    }

    /**
     * Passes an activity result on to the TAN handler.
     *
     * @param requestCode The request code originally supplied to `startActivityForResult`.
     * @param resultCode The result code returned by the child activity through its `setResult` call.
     * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        tanHandler.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {

        private const val TAG = "CreditCardConfirmationBottomSheet"
    }
}
