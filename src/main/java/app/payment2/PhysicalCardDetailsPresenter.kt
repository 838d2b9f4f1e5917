/*
 * Loads the documents of a physical payment card through the wallet interactor and shows them on a
 * DocumentsView, together with progress and errors. Each load records the card as a GetDocument in
 * lastRequest, so retryLastRequest reloads the same card and does nothing while the state is still
 * Idle. An HTTP 401 leads to showProgress and onUnauthorized, and other failures go to showError.
 * onViewDetached clears subscriptions and drops the view, after which callbacks reach nothing.
 */
package app.payment2

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import app.payments.DocumentReference
import app.payments.PaymentCard
import app.payment.remote.WalletInteractor
import app.ui.SubscriptionHolder
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import observers.SingleCallback
import util.Log2
import config.AppConfig

class PhysicalCardDetailsPresenter(
  _view: DocumentsView,
  _preferenceService: AppPreferencesDataSource,
  _accountManager: WalletInteractor = WalletInteractor(AppConfig.getBridge(), _preferenceService)
) : SubscriptionHolder() {

  private var lastRequest: LastRequest = LastRequest.Idle
  private var view: DocumentsView? = _view
  private var accountManager: WalletInteractor = _accountManager

  /**
   * A 401 HttpException shows progress and reports onUnauthorized, and other HTTP codes pass the
   * original throwable to showError; a non-HTTP throwable makes the cast throw, and showError then
   * receives that cast exception instead of the original.
   */
  private fun handleError(t: Throwable) {
    try {
      val exception = t as HttpException
      if (exception.code() == 401) {
        view?.showProgress()
        view?.onUnauthorized()
      } else {
        view?.showError(t)
      }
    } catch (e: Exception) {
      view?.showError(e)
    }
  }

  private fun logMessage(message: String) {
    val tag = "PhysicalCardDetailsPresenter"
    Log2.logVerbose(tag, message)
    NordaRex.log(tag + ": " + message)
  }

  fun onViewDetached() {
    this.clear()
    if (this.view != null) {
      this.view = null
    }
  }

  fun retrieveDocumentsForPhysicalCard2(physicalCard: PaymentCard) {
    val tag = TAG
    Log2.logVerbose(tag, "retrieveDocumentsForPhysicalCard() for account " + physicalCard.accountNumber)
    var subscription = this.accountManager.getDocumentsForAppPayment(physicalCard.accountNumber).subscribeWith(
      object : SingleCallback<List<DocumentReference>>() {
        // Completing without a list counts as a failure and is shown as showError with no
        // throwable.
        override fun onComplete() {
          view?.hideProgress()
          view?.showError(null)
          logMessage("Failed to get documents: onComplete() without onSuccess()")
        }

        override fun onError(t: Throwable) {
          view?.hideProgress()
          handleError(t)
          logMessage("Failed to get documents for AppPayment: " + t.message)
        }

        override fun onSuccess(result: List<DocumentReference>) {
          // The view takes an ArrayList, so this relies on the interactor returning one; any other
          // List type makes the cast throw here.
          view?.showDocuments(result as ArrayList<DocumentReference>)
          view?.hideProgress()
          logMessage("Got " + result.size + " documents")
        }
      })
    // The card is recorded after the request starts, so retryLastRequest loads the same card
    // again.
    this.lastRequest = LastRequest.GetDocument(physicalCard)
    this.setSubscription(subscription)
  }

  fun retryLastRequest() {
    if (lastRequest is LastRequest.Idle) {
      return
    }

    // Any value other than Idle is a GetDocument, the only other subclass of the sealed
    // LastRequest.
    retrieveDocumentsForPhysicalCard2((this.lastRequest as LastRequest.GetDocument).physicalCard)
    return
  }

  interface DocumentsView {

    fun hideProgress()

    fun onUnauthorized()

    fun showDocuments(documents: java.util.ArrayList<DocumentReference>)

    fun showError(error: Throwable?)

    fun showProgress()
  }

  /**
   * Records which request retryLastRequest should repeat: Idle before any load, GetDocument
   * holding the card of the last load.
   */
  private sealed class LastRequest {
    data class GetDocument(val physicalCard : PaymentCard): LastRequest()
    object Idle: LastRequest()
  }

  companion object {
    private val TAG = "PhysicalCardDetailsPresenter"
  }
}
