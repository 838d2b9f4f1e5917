package app.presenter;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.ui.SubscriptionHolder;
import app.ui.UiHelper;

import app.payment.remote.CloudPayManager;
import app.payment.remote.WalletInteractor;

import app.payments.AccountCard;

import nordarex.NordaRex;

import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import observers.RxObserver;

import util.Log2;

import config.AppConfig;

/**
 * Presenter for restoring girocards: requests a cloud id, restores the selected cards
 * and confirms the restore order.
 */
public class RestoreCardsPresenter extends SubscriptionHolder {

    private static final String TAG = "h";
    private RestoreView view;
    /** The token request's next step that came while no view was attached; attachView runs it. */
    private Runnable pendingTokenStep;
    private List<AccountCard> selectedCards;
    private List<AccountCard> restorableCards;
    /**
     * Starts in InitialState. retryPendingRestore throws while this is still the state, so a retry
     * is only valid after a restore or confirm has been sent.
     */
    private RestoreState restoreState = new RestoreState.InitialState();
    private final WalletInteractor cardRepository;
    private final CloudPayManager secureStorage;
    private final de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource dataSource;

    public interface RestoreView {
        /**
         * Display an error message.
         */
        void showError(int errorcode, de.evtavo.android.vrwallet_module.data.model.WalletErrorType errorType, boolean isCdcvm);

        /**
         * Display card list with restore status.
         */
        void showCards(List<AccountCard> cards);

        /**
         * Display, that all cards were successfully restored.
         */
        void showAllRestored();

        /**
         * Display that only some of the cards were restored.
         *
         * @param numberExpectedCards Cards, that wanted to be restored.
         * @param numberRestoredCards Actually restored cards.
         */
        void showPartialRestore(int numberExpectedCards, int numberRestoredCards, boolean isCdcvmEnabled);

        /**
         * Display that the restore failed.
         */
        void showRestoreFailure();

        /**
         * Display that the restore was successful.
         */
        void showRestoreSuccess();

        /**
         * Hide the loading indicator.
         */
        void hideLoading();

        /**
         * Show the loading indicator.
         */
        void showLoading();

        /**
         * Navigate to the confirmation of the given transaction.
         *
         * @param transactionID The transaction to confirm.
         * @param usedAuthmode  The authentication method used for the confirmation.
         * @param accountNumber The user id of the current login.
         */
        void navigateToConfirmation(String transactionID, String usedAuthmode, String accountNumber);

        /**
         * Context used to read the registration id.
         */
        Context getContext();

        /**
         * Run the given task on the UI thread.
         */
        void runOnUiThread2(Runnable task);

        /**
         * Log the user out.
         */
        void logout();
    }

    public interface Callback {
        void onComplete();
    }

    public RestoreCardsPresenter(RestoreView view, de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource dataSource) {
        this(view, dataSource, new WalletInteractor(AppConfig.getInstance(), dataSource), new CloudPayManager());
    }

    public RestoreCardsPresenter(RestoreView v,
                                 de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource dataSource,
                                 WalletInteractor walletInteractor,
                                 CloudPayManager cloudPayManager) {
        this.view = v;
        this.dataSource = dataSource;
        this.cardRepository = walletInteractor;
        this.secureStorage = cloudPayManager;
    }

    /**
     * Receives the per-card results of confirming a restore order. It reads selectedCards and
     * restorableCards, so restoreCards and setCards must have run first.
     */
    public class RestoreConfirmObserver extends RxObserver<List<RestoreConfirmationModel>> {
        @Override
        public void handleSuccess(List<RestoreConfirmationModel> restoreConfirmations) {
            NordaRex.log("RestoreCardsPresenter: RestoreConfirmObserver: onSuccess() has been called: confirmations : " + restoreConfirmations.toString());

            // Without a view the results are dropped, and no card is updated or stored.
            if (view == null) {
                Log2.logTrace(TAG, "Successful RestoredCards but no view available.");
                return;
            }

            int restoredGirocards = restoreMatchingCards(restoreConfirmations);

            // Counts successes against the cards the user selected. For example, 3 selected cards
            // and 2 confirmations without messages give showPartialRestore(3, 2, ...).
            boolean allCardsRestored = restoredGirocards == selectedCards.size();
            // The list is shown before the summary so the RESTORED and FAILED statuses set during
            // matching are visible.
            view.showCards(restorableCards);

            if (allCardsRestored) {
                view.showAllRestored();
                Log2.logVerbose(TAG, "Successfully restored all cards!");
            } else {
                view.showPartialRestore(selectedCards.size(), restoredGirocards, secureStorage.createDeviceInformation().isRooted());
            }

            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            // HttpExceptions reach the user as an error or a logout. Any other failure shows the
            // generic restore error.
            if (view != null) {
                view.hideLoading();
                handleRestoreError(e, de.evtavo.android.vrwallet_module.domain.util.ErrorHandler.getErrorCode(e), false);
            }

            NordaRex.log("RestoreCardsPresenter: RestoreConfirmObserver: onError() has been called: errorMessage: " + e.getMessage());
        }
    }

    /**
     * Matches each restorable card against every confirmation by chip card number and returns how
     * many succeeded. Null cards are skipped. A confirmation with an empty message list counts as
     * success. Any message marks the card FAILED and stores the error text.
     */
    private int restoreMatchingCards(List<RestoreConfirmationModel> restoreConfirmations) {
        int restoredGirocards = 0;
        for (AccountCard restoredCard : restorableCards) {
            Iterator<RestoreConfirmationModel> restoreConfIterator = restoreConfirmations.iterator();
            while (restoreConfIterator.hasNext()) {
                RestoreConfirmationModel restoreConfirmation = restoreConfIterator.next();

                // After a success the card's chip card number is replaced, so the remaining
                // confirmations in this inner loop are compared against the new number.
                if (restoredCard != null && restoredCard.getChipCardNumber().equals(restoreConfirmation.getLastCardNumberLong())) {
                    if (restoreConfirmation.getErrorResponse().getListMeldungen().isEmpty()) {
                        restoredCard.setCardId(restoreConfirmation.getTokenID());
                        restoredCard.setAccountNumber(restoreConfirmation.getAccountNumber());
                        restoredCard.setChipCardNumber(restoreConfirmation.getCardNumberLong());
                        restoredCard.setExpiryDate(restoreConfirmation.getExpiryDate());
                        // Keeps the first two characters of the old IBAN, the country code, and
                        // rebuilds the rest from the returned bank code and account number. An
                        // IBAN shorter than two characters throws here.
                        restoredCard.setIban(UiHelper.buildIban(restoredCard.getIban().substring(0, 2), restoreConfirmation.getBlz(), restoreConfirmation.getAccountNumber()));
                        restoredCard.setCardImageUrl(UiHelper.joinUrlPath(AppConfig.getInstance().getBaseUrl(), restoreConfirmation.getCardImageUrl()));
                        restoredCard.setStatus(AccountCard.CardStatus.RESTORED);
                        restoredCard.setSupportingAppPayment(true);

                        // Stored before counting, so a card counts as restored only once it has
                        // been handed to secure storage.
                        saveRestoredCard(restoredCard);

                        restoredGirocards++;
                    } else {
                        restoredCard.setStatus(AccountCard.CardStatus.FAILED);

                        String message = restoreConfirmation.getErrorResponse().toString();
                        restoredCard.setErrorMessage(message);

                        String logMsg = "could not restore for tokenId = " + restoredCard.getCardId() + " and chipCardNumber = " +
                                restoreConfirmation.getCardNumberLong() + " because:\n" + message;
                        Log2.logDebug(TAG, logMsg);
                        NordaRex.log("RestoreCardsPresenter: " + logMsg);

                    }
                }
            }
        }
        return restoredGirocards;
    }

    /**
     * Receives the transaction created by the restore request and leads the user to its
     * confirmation.
     */
    public class RestoreGirocardObserver extends RxObserver<TransactionModel> {

        @Override
        public void handleSuccess(TransactionModel transactionModel) {
            // Unlike onError, this does not check for a view, so one must still be attached when
            // the restore request answers.
            view.hideLoading();

            // Both session values are cast to String; a non-string entry throws ClassCastException
            // here.
            final String used_authmode = (String) AppConfig.getInstance().getSessionData().get("used_authmode");
            final String accountNumber = (String) AppConfig.getInstance().getSessionData().get("nutzerkennung");
            view.navigateToConfirmation(
                    transactionModel.getTransactionID(),
                    used_authmode,
                    accountNumber);

            NordaRex.log("RestoreCardsPresenter: RestoreGirocardObserver: onSuccess() has been called: transactionID: " + transactionModel.getTransactionID());
        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                view.hideLoading();
                handleRestoreError(e, de.evtavo.android.vrwallet_module.domain.util.ErrorHandler.getErrorCode(e), false);
            }
            NordaRex.log("RestoreCardsPresenter: RestoreGirocardObserver: onError() has been called: errorMessage: " + e.getMessage());
        }
    }

    /**
     * Checks whether any of the tokens is incapable of handling CDCVM.
     */
    private boolean hasCdcvmIncapableToken(List<RestoreGirocardModel> gcList) {
        for (RestoreGirocardModel girocard : gcList) {
            String tokenId = girocard.getTokenID();
            String tag = TAG;
            Log2.logVerbose(tag, "Token: " + tokenId);
            if (tokenId != null) {
                // The indicator is the fifth character from the end; for a 10-character token that
                // is index 5. Tokens shorter than five characters throw
                // StringIndexOutOfBoundsException, and null tokens are skipped.
                char cdcmvcapableindicator = tokenId.charAt(tokenId.length() - 5);
                boolean incapable = cdcmvcapableindicator == 0x30; // a 0x30 in this position represents an incapable token
                Log2.logVerbose(tag, "Ident " + cdcmvcapableindicator + " is incapable of handling CDCVM: " + incapable);
                // Stops at the first incapable token, since one is enough to take the fallback
                // path.
                if (incapable) {
                    return true;
                }
            }
        }

        return false;
    }

    public void attachView(RestoreView v) {
        this.view = v;
        Runnable step = pendingTokenStep;
        pendingTokenStep = null;
        if (step != null) {
            step.run();
        }
    }

    /**
     * Callbacks arriving after this see a null view. The confirm observer and both onError
     * handlers check for it, and the token request's next step waits for attachView.
     */
    public void detachView() {
        clear();
        this.view = null;
    }

    /**
     * Displays possible types of error to the user based on what happened after a restore request.
     */
    private void handleRestoreError(Throwable t, int errorCode, boolean isCdcvm) {
        // Uses view without a null check, so both callers check it first. Errors that are not
        // HttpExceptions show the generic restore error.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            try {
                // A 401 logs the user out, and the loading indicator is shown rather than hidden
                // while that happens.
                if (httpException.code() == 401) {
                    view.showLoading();
                    view.logout();
                } else {
                    view.showError(errorCode, de.evtavo.android.vrwallet_module.data.model.WalletErrorType.RESTORE_UNSUCCESSFUL, isCdcvm);
                }
            } catch (Exception e) {
                // If reading the status code fails, the generic restore error is shown instead.
                view.showError(errorCode, de.evtavo.android.vrwallet_module.data.model.WalletErrorType.RESTORE_UNSUCCESSFUL, isCdcvm);
            }
        } else {
            view.showError(errorCode, de.evtavo.android.vrwallet_module.data.model.WalletErrorType.RESTORE_UNSUCCESSFUL, isCdcvm);
        }
    }

    /**
     * Requests the FCM token and stores it as cloud id.
     */
    public void requestFcmToken(de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource appPreferencesDataSource, Callback listener) {
        view.showLoading();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (view != null) {
                view.hideLoading();
            }

            // The listener runs only when a token is stored. Otherwise an error is shown, the
            // cloud id is set to an empty string and the caller's next step never starts.
            if (task.isSuccessful() && task.getResult() != null) {
                String fcmToken = ((InstanceIdResult) task.getResult()).getToken();
                appPreferencesDataSource.setCloudId(fcmToken);
                NordaRex.log("RestoreCradsPresenter: FCMToken (cloudId) received: " + fcmToken);
                // Push handling is told about the new cloud id before the caller continues.
                de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController.getInstance().notifyCpClientPushNotificationChange2();
                if (view != null) {
                    listener.onComplete();
                } else {
                    pendingTokenStep = listener::onComplete;
                }
            } else {
                if (view != null) {
                    view.showError(-1, de.evtavo.android.vrwallet_module.data.model.WalletErrorType.NO_CLOUDID_AVAILABLE, false);
                } else {
                    pendingTokenStep = () -> view.showError(-1, de.evtavo.android.vrwallet_module.data.model.WalletErrorType.NO_CLOUDID_AVAILABLE, false);
                }
                NordaRex.log("RestoreCradsPresenter: No FCMToken (cloudId) received");
                appPreferencesDataSource.setCloudId("");
            }
            if (view != null) {
                view.hideLoading();
            }
        });
    }

    /**
     * Initialize the girocard restore.
     *
     * @param newCards                   Cards to send to the backend for restore.
     * @param selectedCards              Cards selected for restore.
     * @param transactionIdGirocardOrder Id of the order to be restored.
     */
    public void restoreGirocards2(List<RestoreGirocardModel> newCards, List<AccountCard> selectedCards, String transactionIdGirocardOrder) {
        RestoreGirocardRequestModel restoreGirocardRequestModel;
        if (view != null) {
            view.showLoading();
        }

        restoreGirocardRequestModel = new RestoreGirocardRequestModel(newCards, transactionIdGirocardOrder);

        // The request is subscribed before the state is recorded. The state keeps the same lists
        // and transaction id, so retryPendingRestore can resend this request unchanged.
        addSubscription(cardRepository.restoreGirocards(restoreGirocardRequestModel).subscribeWith(new RestoreGirocardObserver()));
        restoreState = new RestoreState.GirocardRestoreState(newCards, selectedCards, transactionIdGirocardOrder);

        NordaRex.log("RestoreCardsPresenter: restoreGirocards() has been called: listsize is " + selectedCards.size());
    }

    /**
     * Confirms the girocard restore order with the given transaction id.
     */
    public void confirmGirocardOrder(String transactionID) {
        if (view != null) {
            view.showLoading();
        }

        addSubscription(cardRepository.confirmRestoreGirocards(transactionID).subscribeWith(new RestoreConfirmObserver()));
        // Replacing the state means a later retry confirms this transaction instead of sending the
        // restore again.
        restoreState = new RestoreState.TransactionState(transactionID);

        NordaRex.log("RestoreCardsPresenter: girocard order has been confirmed with transactionID: " + transactionID);
    }

    private void saveRestoredCard(AccountCard card) {
        if (card != null) {
            secureStorage.addCard(card);
        } else {
            NordaRex.log("RestoreCardsPresenter: saveRestoredCardInSecureStorage(): eine Karte, die wiederhergestellt werden sollte, war null!");
        }
    }

    public void setCards(ArrayList<AccountCard> cards) {
        // A null or empty list is ignored and the previous cards remain, which may still be null.
        // view is used here without a null check.
        if (cards != null && !cards.isEmpty()) {
            this.restorableCards = cards;
            view.showCards(cards);
        }
    }

    /**
     * Restore girocard information from back-end service.
     *
     * @param cards                List of cards to restore
     * @param transactionID        ID of the order to be restored.
     * @param currentAppSdkVersion App version sent with the restore request.
     * @param appVersion           Method of verification sent with the restore request.
     */
    public void restoreCards(List<AccountCard> cards, String transactionID, String currentAppSdkVersion, String appVersion) {
        // Recorded first, because RestoreConfirmObserver compares the restored count against this
        // list.
        selectedCards = cards;
        List<RestoreGirocardModel> restoreGirocardV2s = new ArrayList<>();
        // Device information is read once and shared by every card in the request.
        de.evtavo.android.vrwallet_module.data.model.DeviceInformation deviceInformation = secureStorage.createDeviceInformation();
        for (AccountCard card : cards) {

            // getRegistrationId needs the view's Context, so a view must be attached while the
            // cards are built.
            RestoreGirocardModel restoreGirocardV2 = new RestoreGirocardModel(card.getCardId(), card.getChipCardNumber(),
                    secureStorage.getCloudId(),
                    secureStorage.getClientId2(),
                    secureStorage.getRegistrationId(view.getContext()),
                    deviceInformation.getAndroidVersion(),
                    deviceInformation.getDeviceManufacturer(),
                    deviceInformation.getDeviceModell(),
                    deviceInformation.isRooted(),
                    appVersion,
                    currentAppSdkVersion,
                    card.getIban(),
                    card.getAccountOwnerName());
            restoreGirocardV2s.add(restoreGirocardV2);
        }

        // An empty list skips the token check and is still sent. Both branches send the same
        // request; the fallback only hands it to view.runOnUiThread2.
        if ( restoreGirocardV2s.isEmpty() || !hasCdcvmIncapableToken(restoreGirocardV2s) ) {
            restoreGirocards2(restoreGirocardV2s, cards, transactionID);
        }
        else {
            // a token cannot handle CDCVM: start the restore from the UI thread
            view.runOnUiThread2(() -> restoreGirocardsWithFallback(restoreGirocardV2s,cards,transactionID));
        }
    }

    /**
     * Restores the girocards when a token cannot handle CDCVM.
     * @param restoreGirocardV2s List of Girocard to restore
     * @param cards Cards selected for restore.
     * @param transactionID ID of the order to be restored.
     */
    private void restoreGirocardsWithFallback(List<RestoreGirocardModel> restoreGirocardV2s, List<AccountCard> cards, String transactionID){
        restoreGirocards2(restoreGirocardV2s, cards, transactionID);
    }

    /**
     * Resends whichever step was last started, and throws while nothing has been sent yet.
     */
    public void retryPendingRestore() {
        if(restoreState instanceof RestoreState.GirocardRestoreState){
            RestoreState.GirocardRestoreState state = (RestoreState.GirocardRestoreState) restoreState;
            restoreGirocards2(state.getCards(), state.getSelectedCards(), state.getTransactionId());
        } else if(restoreState instanceof RestoreState.TransactionState){
            RestoreState.TransactionState state = (RestoreState.TransactionState) restoreState;
            confirmGirocardOrder(state.getTransactionId());
        } else {
            throw new RuntimeException("Missing branch for " + RestoreCardsPresenter.class.getName() + " :: " + restoreState.toString());
        }
    }

    public void handleCdcvmResult(int cdcvmModeResult){
        // Any positive result counts as success; zero and negative values count as failure.
        if(cdcvmModeResult > 0){ //Success
            view.showRestoreSuccess();
        } else { //failure
            view.showRestoreFailure();
        }
    }

    /**
     * State of the current restore process, used to retry it.
     */
    private static abstract class RestoreState {
        static final class InitialState extends RestoreState {}

        /**
         * State after the confirmation of a transaction was requested.
         */
        static final class TransactionState extends RestoreState {
            private final String transactionId;

            TransactionState(String transactionId) {
                this.transactionId = transactionId;
            }

            public String getTransactionId() {
                return transactionId;
            }
        }

        /**
         * State after the restore request was sent.
         */
        static final class GirocardRestoreState extends RestoreState {
            /**
             * Holds the lists it was given, not copies, so later changes to them affect a retry.
             */
            private final String transactionId;
            private final List<RestoreGirocardModel>  cards;
            private final List<AccountCard> selectedCards;

            GirocardRestoreState(List<RestoreGirocardModel> cards, List<AccountCard> selectedCards, String transactionId) {
                this.cards = cards;
                this.selectedCards = selectedCards;
                this.transactionId = transactionId;
            }

            public String getTransactionId() {
                return transactionId;
            }

            public List<RestoreGirocardModel> getCards() {
                return cards;
            }

            public List<AccountCard> getSelectedCards() {
                return selectedCards;
            }
        }
    }
}
