/*
 * Turns callbacks from the CP client library into app-side effects: notifications, vibrations,
 * local broadcasts and changes to the card store. Card events are checked against the
 * PaymentCardStore's selection, active and pending-removal state before the app notifies the user
 * and broadcasts "card_overview_update". Transaction events and errors build "payment_event"
 * intents through sendPaymentViewUpdate or sendSecondTapBroadcast and reset the controller's
 * current transaction. authorizePaymentTransaction picks AUTHORIZED or SECOND_TAP_REQUIRED for the
 * client. The methods share the context, the card store, the controller and a preferences data
 * source.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import android.content.Context;
import android.content.Intent;

import com.melnerio.android.cpclient.CPApplicationInterface;
import com.melnerio.android.cpclient.CPClient;
import com.melnerio.android.cpclient.CPError;
import com.melnerio.android.cpclient.CPOperationError;
import com.melnerio.android.cpclient.CPPaymentCard;
import com.melnerio.android.cpclient.CPPaymentTransaction;
import com.melnerio.android.cpclient.CPRuntimeException;

import app.payment.remote.AuthenticationManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.payments.PaymentCard;
import app.resources3.ResourceIds;
import nordarex.NordaRex;
import app.ui.SyncBroadcastHelper;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper;
import de.evtavo.android.vrwallet_module.domain.util.VibrationHelper;

import java.util.Calendar;
import java.util.Currency;

import util.Log2;

/**
 * CP Application Callback for handling CoreApp events.
 */
public class CpApplicationCallback implements CPApplicationInterface {

    /**
     * Used as the tag for every Log2 call and also passed as the sender tag to SyncBroadcastHelper
     * in refreshWidget.
     */
    private static final String logTag = "a";

    private final Context context;
    /**
     * Supplies the selection, active and pending-removal flags that decide which card-event
     * branches notify or broadcast.
     */
    private final PaymentCardStore cardStore;
    /**
     * Used to classify high-value transactions, to match the current transaction id and to reset
     * the current transaction after errors, aborts and completions.
     */
    private final CpApplicationController paymentRepository;
    /**
     * Holds the last payment time, the push registration id and the card id that should trigger a
     * dialog on resume.
     */
    private final AppPreferencesDataSource localDataSource;

    /**
     * Interface for payment card store operations.
     */
    public interface PaymentCardStore {
        /**
         * Removes a card from the store.
         * @param cpPaymentCardId the payment card ID to remove
         */
        void removeCard(String cpPaymentCardId);

        /**
         * Finds a card by payment card ID.
         * @param cpPaymentCardId the payment card ID
         * @return the found card, or null if not found
         */
        PaymentCard findCard(String cpPaymentCardId);

        /**
         * Updates a card in the store.
         * @param card the card to update
         */
        void updateCard(PaymentCard card);

        /**
         * Clears the selected card.
         */
        void clearSelectedCard();

        /**
         * Gets the selected card ID.
         * @return the selected card ID, or null if none
         */
        String getSelectedCardId();

        /**
         * Clears the card state.
         * @param cpPaymentCardId the payment card ID
         */
        void clearCardState(String cpPaymentCardId);

        /**
         * Checks if a card is active.
         * @param cpPaymentCardId the payment card ID
         * @return true if the card is active
         */
        boolean isCardActive(String cpPaymentCardId);

        /**
         * Check if card is pending removal.
         * @param cpPaymentCardId the payment card ID
         * @return true if the card is pending removal
         */
        boolean isCardPendingRemoval(String cpPaymentCardId);

        /**
         * Checks if there are other cards.
         * @return true if there are other cards
         */
        boolean hasOtherCards();

        void deleteCardFromSdk(String cpPaymentCardId);
    }

    /**
     * Constructor.
     * @param context the application context
     * @param cardStore the card store
     * @param paymentRepository the payment repository
     */
    public CpApplicationCallback(Context context, PaymentCardStore cardStore,
                                  CpApplicationController paymentRepository) {
        this.context = context;
        this.cardStore = cardStore;
        this.paymentRepository = paymentRepository;
        // The preferences data source is built here from the context rather than passed in, so
        // each callback instance has its own.
        this.localDataSource = new AppPreferencesDataSource(context);
    }

    /**
     * Clears the selection first, even if the store no longer has the card, so no stale selected
     * id survives. The notification appears only when the card is not pending removal, but
     * removeCard runs either way. onPaymentCardEvent reads the pending-removal flag again after
     * this returns.
     */
    private void handleCardDeleted(CPPaymentCard cpPaymentCard) {
        String cardId = cpPaymentCard.getCardId();
        
        // Reset selected card if it was the deleted one
        if (cardId.equals(cardStore.getSelectedCardId())) {
            cardStore.clearSelectedCard();
        }
        
        // Remove the stored card, if any
        PaymentCard card = cardStore.findCard(cardId);
        if (card != null) {
            // Only show notification if not in pending removal state
            if (!cardStore.isCardPendingRemoval(cardId)) {
                String cardtypeString = context.getString(card.getCardtype().getNameResourceId());
                String title;
                String description;

                // Credit cards put the card number into the text as a second format argument;
                // debit texts take only the card type name.
                if (card.isCreditCard()) {
                    title = context.getString(ResourceIds.card_deleted_credit_title);
                    description = context.getString(ResourceIds.card_deleted_credit_text, cardtypeString,
                            card.getCardNumber());
                } else {
                    title = context.getString(ResourceIds.card_deleted_debit_title);
                    description = context.getString(ResourceIds.card_deleted_debit_text, cardtypeString);
                }

                NotificationHelper.showNotification(context, title, description,
                        NotificationHelper.NotificationChannelType.CARDSTATUS);
            }

            cardStore.removeCard(cardId);
        }
    }

    /**
     * Posts the resume notification on the CARDSTATUS channel, with the card type name inserted
     * into the text.
     */
    private void notifyCardResumed(CPPaymentCard cpPaymentCard, String cardType) {
        NotificationHelper.showNotification(context, context.getString(ResourceIds.card_resumed_title),
                context.getString(ResourceIds.card_resumed_text, cardType),
                NotificationHelper.NotificationChannelType.CARDSTATUS);
    }

    private void notifyCardSuspended(CPPaymentCard cpPaymentCard, String cardType){
        // If the suspended card was the selected one, the selection is cleared and the
        // selected-card wording is used; otherwise only the generic suspended text is shown.
        if(cpPaymentCard.getCardId().equals(cardStore.getSelectedCardId())){
            cardStore.clearSelectedCard();
            NotificationHelper.showNotification(context, context.getString(ResourceIds.card_suspended_title),
                    context.getString(ResourceIds.card_suspended_selected_text, cardType),
                    NotificationHelper.NotificationChannelType.CARDSTATUS);
        } else {
            NotificationHelper.showNotification(context, context.getString(ResourceIds.card_suspended_title),
                    context.getString(ResourceIds.card_suspended_text, cardType),
                    NotificationHelper.NotificationChannelType.CARDSTATUS);
        }
    }

    private void sendSecondTapBroadcast(CPPaymentTransaction cpPaymentTransaction) {
        Log2.logVerbose(logTag, "showPaymentViewForSecondTap() - sending broadcast to payment_event"
                + " for transaction state " +
                cpPaymentTransaction.getState());

        Intent intent = new Intent("payment_event");
        // State 3 marks a second tap, apart from 0 for failure, 1 for success and 2 for high-value
        // success set in sendPaymentViewUpdate.
        intent.putExtra("transaction_state", 3);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void saveLastUpdateTime() {
        // Stores the current wall-clock time in milliseconds; it is called only for a successful
        // transaction that did not match the controller's current id.
        localDataSource.setLastPayment(Calendar.getInstance().getTimeInMillis());
    }

    private void refreshWidget() {
        SyncBroadcastHelper.INSTANCE.sendSyncPaymentEvent(context, logTag);
    }

    private void sendCardOverviewUpdate() {
        Log2.logVerbose(logTag, "Send Broadcast to: card_overview_update");
        Intent intent = new Intent("card_overview_update");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Always broadcasts "card_overview_update". When no card is selected yet, the new card id is
     * also saved for a dialog on resume and added as "added_card_id". For example, with no
     * selection and a new card "X", the intent carries added_card_id "X".
     */
    private void handleCardAdded(final CPPaymentCard cpPaymentCard) {
        Log2.logVerbose(logTag, "Send Card Added Broadcast to: card_overview_update");
        Intent intent = new Intent("card_overview_update");
        //First card added
        if(cardStore.getSelectedCardId() == null) {
            localDataSource.setShowDialogOnResume(cpPaymentCard.getCardId());
            String addedCardId = cpPaymentCard.getCardId();
            intent.putExtra("added_card_id", addedCardId);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds one "payment_event" intent. Success sets state 1 or, for high-value transactions,
     * state 2, plus a formatted amount where possible. Failure sets state 0 and puts errorCode in
     * "status_message". The date and payment card id are then added in both cases.
     */
    private void sendPaymentViewUpdate(final CPPaymentTransaction cpPaymentTransaction,
                                       final boolean isSuccessful,
                                       final String errorCode) {
        Log2.logVerbose(logTag, "updatePaymentView() - sending broadcast to payment_event"
                + " for transaction state " +
                cpPaymentTransaction.getState());

        Intent intent = new Intent("payment_event");

        if (isSuccessful) {
            if (paymentRepository.isHighValueTransaction(cpPaymentTransaction)) {
                intent.putExtra("transaction_state", 2);
            } else {
                intent.putExtra("transaction_state", 1);
            }

            // String concatenation gives the amount's text form, so an amount of 12.5 becomes
            // "12.5" and is passed to formatCurrency with the currency code.
            String paymentAmountText = cpPaymentTransaction.getPaymentAmount() + "";
            Currency currency = cpPaymentTransaction.getPaymentCurrency();
            if (currency != null) {
                String currencyCode = currency.getCurrencyCode();
                // The amount extra is left out when the currency or its code is missing, and for
                // cash or cashback payments, so receivers must handle a success without
                // "transaction_amount".
                if (currencyCode!=null&&cpPaymentTransaction.getPaymentType() != CPPaymentTransaction.PaymentType.CASH_OR_CASHBACK) {
                    String formattedAmount = FormatUtils.formatCurrency(paymentAmountText, currencyCode);
                    Log2.logVerbose(logTag, "Converter: From " + paymentAmountText + " to " + formattedAmount);
                    intent.putExtra("transaction_amount", formattedAmount);
                }
            }
        } else {
            // onPaymentTransactionError passes "title - description" here as errorCode, so
            // status_message holds readable text.
            intent.putExtra("transaction_state", 0);
            intent.putExtra("status_message", errorCode);
        }

        java.util.Date paymentDateTime = cpPaymentTransaction.getPaymentDateTime();
        if (paymentDateTime != null) {
            intent.putExtra("transaction_date", FormatUtils.formatDate(paymentDateTime));
        }
        // The transaction must carry a payment card, because its id is read with no null check.
        final String paymentCardId = cpPaymentTransaction.getPaymentCard().getCardId();
        intent.putExtra("payment_card_id", paymentCardId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Authorizes the CP Payment Transaction.
     * <p>
     *     If the card's scheme requires CDCVM and the end user is not authenticated,
     *     {@link AuthorizationResponse#SECOND_TAP_REQUIRED} is returned
     * </p>
     * @param cpPaymentTransaction the payment transaction
     * @return the authorization response
     */
    @Override
    public AuthorizationResponse authorizePaymentTransaction(CPPaymentTransaction cpPaymentTransaction) {

        // Defaults to AUTHORIZED. The answer becomes SECOND_TAP_REQUIRED only when the card's
        // scheme is a CDCVM scheme and the end user state is NOT_AUTHENTICATED, so non-CDCVM cards
        // are authorized whatever their auth state.
        final CPClient.CPEndUserAuthenticationState endUserAuthState = cpPaymentTransaction.getEndUserAuthState();

        Log2.logVerbose(logTag, "authorizePaymentTransaction amount = " +
                cpPaymentTransaction.getPaymentAmount() + "? Defaulting to AUTHORIZED!\n endUserAuthState = " +
                endUserAuthState+ " , CardType: "+ "Creditcard");

        AuthorizationResponse authorizationResponse = AuthorizationResponse.AUTHORIZED;

        if(AuthenticationManager.isCdcvmCardScheme(cpPaymentTransaction.getPaymentCard())) {
            if (endUserAuthState.equals(CPClient.CPEndUserAuthenticationState.NOT_AUTHENTICATED)) {
                authorizationResponse = AuthorizationResponse.SECOND_TAP_REQUIRED;
            }
        }

        Log2.logVerbose(logTag, "AuthorizationResponse: " + authorizationResponse.toString());
        return authorizationResponse;
    }

    @Override
    public String getPushNotificationRegistrationId(){
        // The stored id is returned to the client unchanged; an empty value only changes the
        // NordaRex log message, and a null value would fail at isEmpty.
        String cloudId = localDataSource.getCloudId();
        Log2.logVerbose(logTag, "getPushNotificationRegistrationId(): " + cloudId);
        if (cloudId.isEmpty()) {
            NordaRex.log("CpApplicationCallback: PushNotificationRegistrationId is empty");
        } else {
            NordaRex.log("CpApplicationCallback: getPushNotificationRegistrationId(): " + cloudId);
        }
        return cloudId;
    }

    @Override
    public void onClientEvent(ClientEvent clientEvent) {
        Log2.logVerbose(logTag, "onClientEvent() event = " + clientEvent.name());
        
        // Every client event is only logged; READY has an explicit empty branch and no event
        // changes any state.
        if(clientEvent == ClientEvent.READY) {
            // No action needed.
        }
        // Other ClientEvents can be ignored.
    }

    @Override
    public void onOperationError(final CPOperationError cpOperationError, final String s) {
        // Operation errors are only logged, to Log2 at trace level and to NordaRex; the user sees
        // nothing.
        String msg = "onOperationError(): " + cpOperationError.name() + " - " + s;
        Log2.logTrace(logTag, msg);
        NordaRex.log("CpApplicationCallback: " + msg);
    }

    @Override
    public void onOperationEvent(OperationEvent operationEvent) {
        Log2.logVerbose(logTag, "onOperationEvent(): " + operationEvent);
    }

    @Override
    public void onOptionalDiagnosticData(Throwable throwable) {
        Log2.logVerbose(logTag, "onOptionalDiagnosticData: " + throwable.toString());
    }

    @Override
    public void onPaymentCardError(final CPError cpError,
                                   final CPPaymentCard cpPaymentCard,
                                   final String details) {
        // The card may be null for this callback, so its id is appended only when one is present.
        String errorMsg = "onPaymentCardError() cpError: " + cpError +
                (cpPaymentCard != null ? (", cpPaymentCard ID: " + cpPaymentCard.getCardId()) : "") +
                ", errorMessage: " + details;
        NordaRex.log("CpApplicationCallback: " + errorMsg);
        Log2.logDebug(logTag, errorMsg);
    }

    @Override
    public void onPaymentCardEvent(final PaymentCardEvent paymentCardEvent,
                                   final CPPaymentCard cpPaymentCard,
                                   final Integer integer,
                                   final String details) {
        // Unlike onPaymentCardError, this method reads the card's id at once, so it requires a
        // non-null card.
        String msg = "paymentCardEvent: " + paymentCardEvent + ", cpPaymentCardId: " + cpPaymentCard.getCardId();
        NordaRex.log("CpApplicationCallback: " + msg);
        Log2.logVerbose(logTag, msg);

        String cardType;
        try {
            // The display name comes from mapping the payment scheme's enum name to the CardType
            // constant of the same name. A CPRuntimeException from the SDK falls back to the fixed
            // label "Karte".
            cardType = context.getString(CardType.valueOf(cpPaymentCard.getPaymentScheme().name()).getNameResourceId());
        } catch (CPRuntimeException e) {
            Log2.logException(logTag, "Error generating cardTypeName", e);
            cardType = "Karte";
        }

        // Looked up before the switch, but used only by REMAINING_PAYMENTS_CHANGED.
        final PaymentCard formerCard = cardStore.findCard(cpPaymentCard.getCardId());

        switch (paymentCardEvent) {
            case CARD_ADDED:
                // The added notification, the first-card handling and the widget refresh happen
                // only for a card the store marks active and not pending removal.
                if(cardStore.isCardActive(cpPaymentCard.getCardId()) && !cardStore.isCardPendingRemoval(cpPaymentCard.getCardId())) {
                    NotificationHelper.showNotification(context, context.getString(ResourceIds.card_added_title),
                            context.getString(ResourceIds.card_added_text, cardType),
                            NotificationHelper.NotificationChannelType.CARDSTATUS);
                    handleCardAdded(cpPaymentCard);
                    refreshWidget();
                }
                break;
            case CARD_UPDATED:
                // Updates only refresh the widget; no notification or overview broadcast.
                refreshWidget();
                break;
            case CARD_DELETED:
                // The pending-removal flag is checked after handleCardDeleted. A pending card gets
                // its state cleared with no overview broadcast or widget refresh; any other card
                // triggers both.
                handleCardDeleted(cpPaymentCard);
                // Only send the overview update when the card is not pending removal
                if (cardStore.isCardPendingRemoval(cpPaymentCard.getCardId())) {
                    // clear the pending removal state
                    cardStore.clearCardState(cpPaymentCard.getCardId());
                } else {
                    sendCardOverviewUpdate();
                    refreshWidget();
                }
                break;
            case ALL_KEY_TOKENS_CONSUMED:
                // Both the title and the text are formatted with the card type name, and the
                // notification goes to the PAYMENTS channel rather than CARDSTATUS.
                NotificationHelper.showNotification(context, context.getString(ResourceIds.tokens_consumed_title, cardType),
                        context.getResources().getString(ResourceIds.tokens_consumed_text, cardType),
                        NotificationHelper.NotificationChannelType.PAYMENTS);
                sendCardOverviewUpdate();
                break;
            case KEY_TOKENS_RECEIVED:
                // Tokens arriving for a card pending removal clear that state. The overview
                // broadcast is then sent only if the store reports no other cards; otherwise it is
                // always sent.
                if (cardStore.isCardPendingRemoval(cpPaymentCard.getCardId())) {
                    // clear the pending removal state
                    cardStore.clearCardState(cpPaymentCard.getCardId());
                    if (!cardStore.hasOtherCards()) {
                        sendCardOverviewUpdate();
                    }
                } else {
                    sendCardOverviewUpdate();
                }
                break;
            case CARD_SUSPENDED:
                // Suspension and resumption are ignored for cards the store does not mark active.
                if(cardStore.isCardActive(cpPaymentCard.getCardId())) {
                    notifyCardSuspended(cpPaymentCard, cardType);
                    sendCardOverviewUpdate();
                    refreshWidget();
                }
                break;
            case CARD_RESUMED:
                if(cardStore.isCardActive(cpPaymentCard.getCardId())){
                    notifyCardResumed(cpPaymentCard, cardType);
                    sendCardOverviewUpdate();
                    refreshWidget();
                }
                break;
            case REMAINING_PAYMENTS_CHANGED:
                // Copies the SDK's new key token count into the stored card and saves it; cards
                // unknown to the store are skipped. Events with no case here are only logged.
                int keyTokensCount = cpPaymentCard.getKeyTokensCount();
                if (formerCard != null) {
                    formerCard.setKeyTokensCount(keyTokensCount);
                    cardStore.updateCard(formerCard);
                }
                break;
        }
    }

    @Override
    public void onPaymentTransactionError(final CPError cpError,
                                          final CPPaymentTransaction cpPaymentTransaction,
                                          final String details) {
        String title;
        String description;
        NordaRex.log("CpApplicationCallback: onPaymentTransactionError: " + cpError.toString());
        // Only the out-of-tokens error gets its own text; every other CPError uses the generic
        // payment error text under the same title.
        switch (cpError){
            case ERROR_PAYMENT_TRANSACTION_FAILED_OUT_OF_TOKENS:
                title = context.getString(ResourceIds.payment_error_title);
                description = context.getString(ResourceIds.payment_error_out_of_tokens_text);
                break;
            default:
                title = context.getString(ResourceIds.payment_error_title);
                description = context.getString(ResourceIds.payment_error_text);
        }
        NotificationHelper.showNotification(context, title, description,
                NotificationHelper.NotificationChannelType.PAYMENT_ERROR);
        Log2.logVerbose(logTag, "onPaymentTransactionError() CPError: " + cpError + " Details?: " + details);
        // The current transaction is reset before the failure broadcast, which carries "title -
        // description" as its status message.
        paymentRepository.resetCurrentTransaction2();
        sendPaymentViewUpdate(cpPaymentTransaction, false, title + " - " + description);
    }

    @Override
    public void onPaymentTransactionEvent(final PaymentTransactionEvent paymentTransactionEvent,
                                          final CPPaymentTransaction cpPaymentTransaction) {
        String msg;
        msg = "onPaymentTransactionEvent() - paymentTransactionEvent: " + paymentTransactionEvent;
        Log2.logVerbose(logTag, msg);
        NordaRex.log("CpApplicationCallback: " + msg);
        switch (paymentTransactionEvent) {
            case TRANSACTION_SUSPENDED_PIN_IS_REQUIRED:
                // A PIN requirement only vibrates; no broadcast is sent.
                VibrationHelper.vibrate(context, VibrationHelper.LONG_PATTERN);
                break;

            case TRANSACTION_SUSPENDED_CDCVM_IS_REQUIRED:
                VibrationHelper.vibrate(context, VibrationHelper.LONG_PATTERN);
                // Besides vibrating, CDCVM suspension sends "payment_event" with state 3 so a
                // listener can prompt for a second tap.
                sendSecondTapBroadcast(cpPaymentTransaction);
                break;

            case TRANSACTION_COMPLETED_APPLICATION_ABORTED:
                // An abort only resets the current transaction, with no broadcast or notification.
                paymentRepository.resetCurrentTransaction2();
                break;

            case TRANSACTION_COMPLETED_SUCCESS:
                // The id check runs before resetCurrentTransaction2 below, so it sees the
                // controller's current transaction as it stood when the event arrived.
                boolean isFromRemote = paymentRepository.isCurrentTransactionId(cpPaymentTransaction.getTransactionId());

                String transactionSuccessMsg = "paymentTransaction " + cpPaymentTransaction.getPaymentAmount() + 
                        " is from remote = " + isFromRemote;
                Log2.logVerbose(logTag, transactionSuccessMsg);
                NordaRex.log("CpApplicationCallback: onPaymentTransactionEvent() - " + transactionSuccessMsg);
                
                // A matching id skips the vibration, the payment view update and the saved payment
                // time. Either way the current transaction is reset afterwards.
                if (!isFromRemote) {
                    VibrationHelper.vibrate(context, VibrationHelper.SHORT_PATTERN);
                    sendPaymentViewUpdate(cpPaymentTransaction, true, null);
                    saveLastUpdateTime();
                }

                paymentRepository.resetCurrentTransaction2();
                break;
        }
    }
}
