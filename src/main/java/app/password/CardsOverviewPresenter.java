/*
 * Presents the payment card overview: it reads cards from the local CloudPayManager repository,
 * puts the default card first, picks the active card and hands the list to the attached View2.
 * When the session is online, it also sends credit card data to the backend and writes any changed
 * fields back to the repository. It also loads transaction history for the selected card and
 * passes the view both the new and the cached history. Each outgoing request is recorded in
 * pendingAction so onPendingActionResume can send it again. A local broadcast receiver and an NFC
 * state receiver drive refreshes, and a broadcast that arrives while no view is attached is saved
 * as pendingRefresh for attachView2.
 */
package app.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.ui.SubscriptionHolder;
import app.ui.UiHelper;

import app.payment.card.NfcStateReceiver;
import app.payment.card.CardImageLoader;
import app.payment.remote.AppPaymentRemoteDataSource;
import app.payment.remote.AppPreferences;
import app.payment.remote.CloudPayManager;
import app.payment.remote.NetworkingModuleProvider;
import app.payment.remote.WalletInteractor;

import app.payments.AccountCard;
import app.payments.CreditCard;
import app.payments.PaymentCard;
import app.payments.PaymentMapper;
import app.payments.TransactionRecord;

import app.payment2.RemotePaymentPresenter;

import app.resources3.ResourceIds;
import app.resources3.ToggleStates;
import app.resources3.ViewIds;

import login.tokens.LogoutUsecase;

import util.Log2;

import nordarex.NordaRex;

import io.reactivex.disposables.Disposable;
import observers.RxObserver;

import config.AppConfig;
import config.Bridge;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel;
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.PaymentApiFactory;
import de.evtavo.android.vrwallet_module.data.model.DialogType;
import de.evtavo.android.vrwallet_module.domain.util.DateUtil;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper;
import de.evtavo.android.vrwallet_module.ui.ordering.view.ChooseCardToOrderActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CardsOverviewPresenter extends SubscriptionHolder {

    /**
     * Tag passed to every Log2 call in this class.
     */
    private static final String TAG = "d";

    // Indicates which pending action would be performed on resume
    private enum PendingAction {NONE, GET_PAYMENTS, REFRESH_CREDITCARDS, CLOSE_SESSION}

    private View2 view;
    private final CloudPayManager cardRepository;
    private WalletInteractor paymentRepository;
    /**
     * Set by selectCard, and reset by retrieveDigitalCards2 to the active card or to null when no
     * cards exist; payment history calls read it.
     */
    private PaymentCard selectedCard;
    /**
     * Starts as the list given to the constructor (an immutable empty list in the convenience
     * constructor) and is replaced on each retrieveDigitalCards2 call.
     */
    private List<PaymentCard> cards;
    private final AppPreferencesDataSource preferencesDataSource;
    /**
     * Set right after a request is subscribed, and set back to NONE by the matching observer's
     * onSuccess or by onSessionClosed; an error leaves it unchanged, so the request can be sent
     * again.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private final Bridge sessionManager;
    private final AppPreferences dataAvailability;
    private final NfcStateReceiver nfcStateReceiver;
    private final AppPaymentRemoteDataSource paymentHistoryUseCase;
    /**
     * Set when a card update broadcast arrives with no view attached; attachView2 reads it to
     * reload the cards and then clears it.
     */
    private boolean pendingRefresh;

    // Allows the view to react on updates
    private final BroadcastReceiver cardUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log2.logVerbose(TAG, "Received Broadcast to: card_overview_update");
            // With no view, nothing can be shown, so only the refresh request is kept.
            if (view != null) {
                // Ends a card update progress indicator when the repository reports no other
                // cards, and clears the updating flag so the indicator is not hidden twice.
                if (!hasCards() && preferencesDataSource.isUpdatingCards()) {
                    view.hideProgress();
                    preferencesDataSource.setUpdatingCards(false);
                }

                // Extras are checked in a fixed order: an added card id wins over a features
                // change, and a broadcast with neither extra reloads the full card list.
                if (intent.hasExtra("added_card_id")) {
                    view.showCardDetails(intent.getStringExtra("added_card_id"));
                    // The same id is stored so onScreenReady can show the card details again after
                    // the screen resumes.
                    preferencesDataSource.setShowDialogOnResume(intent.getStringExtra("added_card_id"));
                } else if (intent.hasExtra("availableFeaturesChanged")) {
                    view.showAvailableFeaturesChanged();
                } else {
                    retrieveDigitalCards2();
                }
            } else {
                pendingRefresh = true;
            }
        }
    };

    /**
     * Builds the default collaborators from the view's context and the AppConfig singleton. Two
     * separate AppPreferencesDataSource instances are created: one for the presenter and one for
     * the WalletInteractor.
     */
    public CardsOverviewPresenter(View2 view) {
        this(view,
                Collections.<PaymentCard>emptyList(),
                new CloudPayManager(),
                new AppPreferencesDataSource(view.getContext()),
                new WalletInteractor(
                        AppConfig.getInstance(),
                        new AppPreferencesDataSource(view.getContext())),
                AppConfig.getInstance(),
                new AppPreferences(view.getContext()), new AppPaymentRemoteDataSource(
                AppConfig.getInstance().getBaseUrl(),
                PaymentApiFactory.createPaymentApi(AppConfig.getInstance().getBaseUrl()),
                new AppSchedulers()));
    }

    public CardsOverviewPresenter(View2 view, final List<PaymentCard> cards,
                                  CloudPayManager cardRepository,
                                  AppPreferencesDataSource preferencesDataSource,
                                  WalletInteractor paymentRepository,
                                  Bridge s,
                                  AppPreferences dataAvailability,
                                  AppPaymentRemoteDataSource paymentHistoryUseCase) {
        this.view = view;
        this.cards = cards;
        this.sessionManager = s;
        this.cardRepository = cardRepository;
        this.preferencesDataSource = preferencesDataSource;
        this.paymentRepository = paymentRepository;
        this.dataAvailability = dataAvailability;
        // The NFC receiver is bound to the view passed here; attachView2 does not replace it, so
        // later views do not get NFC callbacks through this receiver.
        this.nfcStateReceiver = new NfcStateReceiver(view);
        this.paymentHistoryUseCase = paymentHistoryUseCase;
    }

    /**
     * True while a load (payments or credit card refresh) is recorded for onPendingActionResume.
     */
    public boolean isLoadingPending() {
        // CLOSE_SESSION is also a pending action, but it is not counted as loading.
        return pendingAction == PendingAction.GET_PAYMENTS || pendingAction == PendingAction.REFRESH_CREDITCARDS;
    }

    public boolean hasPendingSync() {
        return cardRepository.hasExpressCard();
    }

    public void onCardsUpdateResult(boolean hasSucceeded) {
        // The else branch covers both a failed update and a successful one where the preferences
        // need no card update or confirmation; both show the offline message.
        if (hasSucceeded && preferencesDataSource.needsCardUpdateOrConfirmation()) {
            view.showExtendCardDialog(true, preferencesDataSource.isCardUpdateRequired());
        } else {
            view.showOfflineMessage();
        }
    }

    /**
     * Displays a list of transactions for the selected payment card
     */
    public void displayPaymentsHistory(boolean trackingRequestedFromLogin) {
        // Progress is shown even when no card is selected, and in that case nothing here hides it
        // again.
        view.showProgress();
        if (getSelectedCard() != null) {
            boolean userIsOffline = sessionManager.isOffline();
            // The boolean parameter is used only in this log line; the offline flag alone decides
            // between cached and remote history.
            NordaRex.log("CardsOverviewPresenter.displayPaymentsHistory(goToLoginWhenOffline=" + trackingRequestedFromLogin + "): userIsOffline = " + userIsOffline);
            if (userIsOffline) {
                // Offline: shows only the repository's stored history, without a network call.
                showSelectedCardPayments();
            } else {
                this.loadPaymentHistory();
            }
        }
    }

    /**
     * Submits a request to load the payment history from 90 days ago until tomorrow
     */
    private void loadPaymentHistory() {
        if (getSelectedCard() != null) {
            // Replaces the injected WalletInteractor with a new one, so later credit card
            // refreshes also use this instance.
            paymentRepository = new WalletInteractor(
                    AppConfig.getInstance(),
                    preferencesDataSource);
            // The window runs from 90 days before today to 1 day after today, and both ends are
            // formatted as ISO dates before the request.
            Date endDate = DateUtil.dateAfterDays(1);
            Date startDate = DateUtil.dateAfterDays(-90);
            String isEndDate = DateUtil.formatIsoDate(endDate);
            String isStartDate = DateUtil.formatIsoDate(startDate);

            this.addSubscription(paymentRepository.getGirocardPayments(selectedCard.getChipCardNumber(),
                    isStartDate, isEndDate, "30")
                    .subscribeWith(new PaymentObserver()));
            // Recorded after subscribing, so PaymentObserver resets it only when the request
            // succeeds.
            pendingAction = PendingAction.GET_PAYMENTS;
        }
    }

    /**
     * Displays all available digital cards
     */
    public void retrieveDigitalCards2() {
        Log2.logVerbose(TAG, "retrieveDigitalCards() started");
        view.showProgress();

        List<PaymentCard> paymentCards = null;
        try {
            // The flag passed to getCards is the negation of the analytics setting.
            boolean showInactive = !dataAvailability.isAnalyticsEnabled();
            paymentCards = cardRepository.getCards(showInactive);

            Log2.logVerbose(TAG, " retrieveDigitalCards() retrieved " + paymentCards.size() + " paymentCards");
        } catch (IllegalStateException e) {
            Log2.logException(TAG, "Not able to retrieve PaymentCards", e);
        }
        view.hideProgress();
        if (paymentCards == null || paymentCards.isEmpty()) {
            NordaRex.log("CardsOverviewPresenter: retrieveDigitalCards() -- paymentCards are null or empty!");
            cards = Collections.<PaymentCard>emptyList();
            // Clearing the selection keeps later history calls from using a card that is no longer
            // listed.
            setSelectedCard(null);
            view.showNoCards();
        } else {
            NordaRex.log("CardsOverviewPresenter: retrieveDigitalCards(): " + paymentCards.size());
            cards = moveSelectedCardFirst(paymentCards);
            // findActiveCard reads the cards field, so it must run after the line above has stored
            // the reordered list.
            setSelectedCard(findActiveCard());
            view.showCards2(getCards());
        }

        // Credit card data is sent to the backend only when the session is online; the refresh
        // uses the current view's context.
        if (!sessionManager.isOffline()) {
            refreshCreditCards(view.getContext());
        }
    }

    /**
     * Puts the default card, if any, at the head of a new list
     */
    private List<PaymentCard> moveSelectedCardFirst(List<PaymentCard> list) {
        // Takes its input list and removes the default card from it, so the caller's list is
        // changed. Example: input [A, B, C] with B as default gives [B, A, C].
        List<PaymentCard> sorted = new ArrayList<>();
        PaymentCard defaultCard = findDefaultCard(list);
        if (defaultCard != null) {
            list.remove(defaultCard);
            sorted.add(defaultCard);
        }
        sorted.addAll(list);
        return sorted;
    }

    /**
     * Refresh credit card payment's data
     */
    private void refreshCreditCards(Context context) {
        // Runs only when the preferences say a card update is due. The observer calls
        // markCardUpdated after a successful response.
        if (preferencesDataSource.isCardUpdateDue()) {
            NordaRex.log("CardsOverviewPresenter: retrieveDigitalCards() -- looking for CreditCard updates!");
            String accountId = sessionManager.getUserId();
            List paymentCards = new ArrayList<>();
            // Only credit cards are collected; each one is turned into a DTO tied to the current
            // user id.
            for (PaymentCard card : getCards()) {
                if (card.isCreditCard()) {
                    try {
                        CreditCard creditCard = new CreditCard(card.getCardId(), card.getBankidentifier(), card.getAccountNumber(),
                                card.getCardNumber(), card.getCardtype(), card.getOwnerName(), card.getExpiryDate(),
                                card.getPrice(), card.getCardImageUrl());

                        paymentCards.add(creditCard.extractDTO(accountId));
                    } catch (IllegalArgumentException e) {
                        String message = " Creditcard with invalid data found: " + card.toJsonString();
                        Log2.logException(TAG, message, e);
                        NordaRex.log("CardsOverviewPresenter: checkForCreditcardUpdate() - " + message);
                    }
                }
            }

            // With no valid credit cards, no request is sent and pendingAction is left unchanged.
            if (!paymentCards.isEmpty()) {
                this.addSubscription((Disposable) paymentRepository.refreshCreditcards(paymentCards)
                        .subscribeWith(new CreditcardUpdateObserver(context)));
                pendingAction = PendingAction.REFRESH_CREDITCARDS;
            }
        }
    }

    /**
     * Resolves a call that ended with an error
     */
    private void handleServiceError(Throwable e) {
        // Only HTTP errors are acted on; any other throwable passes through without effect.
        if (e instanceof HttpException) {
            final HttpException ex = (HttpException) e;
            try {
                final int code = ex.code();
                // A 401 response sends the user to the login screen; other status codes are only
                // logged.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    view.showProgress();
                    view.showLoginScreen();
                } else {
                    Log2.logVerbose(TAG, "handleServiceCallFailure:: service error message: " + e.getMessage());
                }
            } catch (Exception exception) {
                Log2.logVerbose(TAG, "Exception raised upon casting Throwable as HttpExcpection: " + exception.getMessage());
            }
        }
    }

    /**
     * Handles the call to logout of the user's session on the backend
     */
    public void logout() {
        // Shows the logout message before the backend call starts; success is handled by
        // onSessionClosed and failure by onSessionCloseFailed.
        view.showErrorCode(ResourceIds.logoutMessage);
        this.addSubscription(new LogoutUsecase(AppConfig.getInstance(), preferencesDataSource,
                NetworkingModuleProvider.createNetworkingModule(AppConfig.getInstance(), preferencesDataSource)
                        .getLoginRepository()).logout().subscribe(() -> onSessionClosed(),
                ex -> onSessionCloseFailed(ex)
        ));
        // Recorded so onPendingActionResume can call logout again if the call has not finished.
        pendingAction = PendingAction.CLOSE_SESSION;
    }

    private void onSessionCloseFailed(Throwable ex) {
        Log2.logVerbose(TAG, "Close session unsuccessfull");
        view.hideProgress();
        // Passes the error on, so a 401 from the logout call still opens the login screen.
        handleServiceError(ex);
    }

    private void onSessionClosed() {
        pendingAction = PendingAction.NONE;
        // Marks the shared AppConfig user as offline, which later sessionManager and AppConfig
        // offline checks read.
        AppConfig.getInstance().setUserOffline(true);
        Log2.logVerbose(TAG, "Close session successfull, user set offline");
        NordaRex.log("CardsOverviewPresenter: closeSessionOnAppShutdown(): " +
                "Close session successfull, user set offline");
        view.clearSessionState();
        view.hideProgress();
        // Requires the view to be an AppCompatActivity; any other View2 makes this cast throw.
        UiHelper.showDialog((AppCompatActivity) view, DialogType.LOGOUT_SUCCESS);
    }

    /**
     * When returning to the view such as display proper dialogs
     */
    public void onScreenReady() {
        // Checks run in priority order and at most one dialog or navigation is triggered.
        // checkExtendableCards is checked last because it also marks the extension as handled.
        if (isSessionActive()) {
            view.showExtendCardNotice();
        } else if (isOfflineLoginAvailable()) {
            // Navigation is deferred through runWhenReady instead of being called directly.
            view.runWhenReady(view::navigateToExtendCard);
        } else if (hasExpressCardOrSelected()) {
            view.showCardDetails(preferencesDataSource.getShowDialogOnResume());
        } else if (checkExtendableCards()) {
            view.showExtendCardPrompt();
        }
    }

    /**
     * Are there cards to check for extension?
     */
    private boolean checkExtendableCards() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 for January through 12 for
        // December.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int year = calendar.get(Calendar.YEAR);
        if (isWithinExtensionWindow(day, month) && preferencesDataSource.isCardExtensionDue() &&
                getCards() != null) {
            List<PaymentCard> cardList = getCardsExpiringThisYear();
            if (!cardList.isEmpty()) {
                NordaRex.log("CardsOverviewPresenter: " + cardList.size() + " cards found that can be extended");
                // Marking the extension here means the prompt is not shown again while
                // isCardExtensionDue reports false.
                preferencesDataSource.markCardExtended();
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for activated debit cards that expire this year
     */
    private List<PaymentCard> getCardsExpiringThisYear() {
        final int currentYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);

        List<PaymentCard> list = new ArrayList<>();
        for (PaymentCard card : getCards()) {
            // The short expiry form is compared as a string with the current year written in
            // decimal; cards must also be debit cards activated from HCE.
            String expiryYear = FormatUtils.formatShortDate(card.getExpiryDate(), false);
            if (expiryYear.equals(String.valueOf(currentYear)) && !card.isCreditCard()
                    && card.isActivatedFromHCE()) {
                list.add(card);
            }
        }
        return list;
    }

    private boolean isOfflineLoginAvailable() {
        return preferencesDataSource.isAppPaymentActive() && preferencesDataSource.isProfileSyncNeeded();
    }

    /**
     * Is it July or later?
     */
    private boolean isWithinExtensionWindow(int day, int month) {
        // Only the month decides; the day argument is not read. Example: month 7 gives true and
        // month 6 gives false.
        return (month >= 7);
    }

    private boolean isSessionActive() {
        return preferencesDataSource.isTrackingDialogDisplayed();
    }

    /**
     * Is there a card whose details should be shown on resume?
     */
    private boolean hasExpressCardOrSelected() {
        // True only when a card id was saved for display on resume, the repository has cards, and
        // no express card exists.
        return preferencesDataSource.getShowDialogOnResume() != null &&
                cardRepository.hasCards() && !cardRepository.hasExpressCard();
    }

    /**
     * Looks for the default payment card in the given list
     */
    public PaymentCard findDefaultCard(List<PaymentCard> list) {
        String defaultCardId = cardRepository.getSelectedCardId();
        for (PaymentCard c : list) {
            // A null default id never matches, so the method returns null.
            if (defaultCardId != null && defaultCardId.equals(c.getCardId())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Looks for the most recently used payment card
     */
    public PaymentCard findActiveCard() {
        PaymentCard activeCard = null;
        // If the current list contains the default card, the id comes from the session map written
        // by saveActiveCard; otherwise it comes from the repository.
        String activeCardId = (findDefaultCard(getCards()) == null) ?
                cardRepository.getActiveCardId() :
                (String) AppConfig.getInstance().getSessionData().get("activeCardId");
        for (PaymentCard c : getCards()) {
            // Returns the first card whose id matches, or null when the id is not found.
            if (c.getCardId().equals(activeCardId)) {
                activeCard = c;
                break;
            }
        }
        return activeCard;
    }

    public ArrayList<Integer> getToggleStates() {
        ArrayList<Integer> states = new ArrayList<>();
        // The app payment toggle comes first when active and the default toggle is always last.
        // Example: active gives [appPaymentToggle, defaultToggle]; inactive gives [defaultToggle].
        if (preferencesDataSource.isAppPaymentActive()) {
            states.add(ToggleStates.appPaymentToggle);
        }
        states.add(ToggleStates.defaultToggle);
        return states;
    }

    public void refreshUserSession() {
        // Removes the card id saved for display on resume, so onScreenReady stops showing those
        // card details.
        preferencesDataSource.clearShowDialogOnResume();
    }

    public List<PaymentCard> getCards() {
        return cards;
    }

    public void registerReceivers(Context context) {
        // update data if broadcast is received
        IntentFilter updateIntentFilter = new IntentFilter("card_overview_update");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(cardUpdateReceiver, updateIntentFilter);

        IntentFilter nfcStateIntentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Each call must be paired with unregisterReceivers on a matching context; Android throws
        // if a receiver that is not registered is unregistered.
        context.registerReceiver(nfcStateReceiver, nfcStateIntentFilter);
    }

    public void unregisterReceivers(Context context) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(cardUpdateReceiver);

        context.unregisterReceiver(nfcStateReceiver);
    }

    public void selectCard(int position) {
        // The position must be a valid index into the current cards list, or get throws
        // IndexOutOfBoundsException.
        selectedCard = getCards().get(position);
    }

    public PaymentCard getSelectedCard() {
        return selectedCard;
    }

    public void fetchPaymentHistory(String cardHash) {
        // fetch via remote source
        this.addSubscription(RemotePaymentPresenter.createRemotePaymentFlow(paymentHistoryUseCase, cardRepository, cardHash));
    }

    /**
     * Displays the locally stored history of the selected card
     */
    private void showSelectedCardPayments() {
        if (this.view != null && getSelectedCard() != null) {
            List<TransactionRecord> oldPayments = cardRepository.getPaymentHistory(getSelectedCard().getCardId());
            // A null first argument tells the view that only cached items are available.
            view.showPaymentsDiff(null, oldPayments);
        }
    }

    private void updatePayments(List<TransactionRecord> newPayments, List<TransactionRecord> oldPayments) {
        view.showPaymentsDiff(newPayments, oldPayments);
    }

    public boolean hasCards() {
        return cardRepository.hasOtherCards();
    }

    public void saveActiveCard() {
        if (selectedCard != null) {
            // Stores the id in both places: findActiveCard reads the session map when a default
            // card exists, and the repository when none does.
            AppConfig.getInstance().getSessionData().put("activeCardId", this.selectedCard.getCardId());
            cardRepository.setActiveCard(selectedCard.getCardId());
        }
    }

    public void onMenuItemSelected(MenuItem item) {
        // Menu item ids other than these two are ignored.
        if (item.getItemId() == ViewIds.cardSettingsItem) {
            view.openCardSettings();

        } else if (item.getItemId() == ViewIds.addCardItem) {
            onAddCardClicked();
        }
    }

    public void onAddCardClicked() {
        // Adding a card is offered only when the cards are unconfirmed and the repository has no
        // cards; otherwise the limit message is shown.
        if (!preferencesDataSource.isPaymentCardsConfirmed() &&
                !cardRepository.hasCards()) {
            if (sessionManager.isOffline()) {
                // Offline users get error dialog 302 instead of the add options.
                view.showErrorDialog(302);
            } else {
                view.showAddCardOptions();
            }
        } else {
            view.showCardLimitReached();
        }
    }

    public void onCardUpdated(String cardId) {
        cardRepository.activateExpressPayment(cardId);
    }

    public void onCancelUpdateClicked() {
        Log2.logVerbose(TAG, "cancelUpdateCardsClicked()");
        preferencesDataSource.incrementUpdateCanceledCounter();
    }

    public void checkCardUpdatesDialog() {
        if (preferencesDataSource.needsCardUpdateOrConfirmation()) {
            boolean hasRetries = preferencesDataSource.isCardsUpdateRetryAllowed();
            boolean isUpdateReq = preferencesDataSource.isCardUpdateRequired();
            view.showExtendCardDialog(hasRetries, isUpdateReq);
        } else if (preferencesDataSource.isShowWhatsNewScreenFor2120()) {
            // The flag is cleared before the screen is shown, so it appears only once.
            preferencesDataSource.setShowWhatsNewScreenFor2120(false);
            this.view.showCheckCardUpdates();
        }
    }

    public void attachView2(View2 view, boolean isNotUsed) {
        Log2.logVerbose(TAG, "attachView()");
        this.view = view;
        // Reloads the cards when the caller asks for it or when a broadcast arrived while no view
        // was attached, then clears that flag.
        if (isNotUsed || pendingRefresh) {
            retrieveDigitalCards2();
            pendingRefresh = false;
        }
    }

    public void detachView2() {
        Log2.logVerbose(TAG, "detachView()");
        // clear() from SubscriptionHolder runs before the view is dropped. pendingAction is not
        // reset, so onPendingActionResume can repeat an unfinished request.
        clear();
        view = null;
    }

    public void onPendingActionResume() {
        switch (pendingAction) {
            case GET_PAYMENTS:
                loadPaymentHistory();
                break;
            case REFRESH_CREDITCARDS:
                // Calls getContext on the view, so a view must be attached before this runs.
                refreshCreditCards(view.getContext());
                break;
            case CLOSE_SESSION:
                logout();
                break;
            default:
                break;
        }
    }

    public void openChooseCardToOrder(Context context) {
        context.startActivity(new Intent(context, ChooseCardToOrderActivity.class));
    }

    public void clearCardCache() {
        cardRepository.clearSelectedCard();
    }

    private void setSelectedCard(PaymentCard value) {
        selectedCard = value;
    }

    public void onExtendCardClicked() {
        // Offline: only tracks the event and navigates. Online: the cards returned by
        // getCardsExpiringThisYear are passed to the view.
        if (AppConfig.getInstance().isOffline()) {
            view.trackEvent("extendCard");
            view.navigateToExtendCard();
        } else {
            ArrayList<AccountCard> cards = new ArrayList<>();
            for (PaymentCard card : getCardsExpiringThisYear()) {
                AccountCard accountcard;
                accountcard = new AccountCard(card.getCardId(),
                        card.getImprintNameFirst(), card.getImprintNameSecond(),
                        card.getIban(), card.getExpiryDate(), card.getChipCardNumber(),
                        card.getAccountOwnerName(),
                        card.getDeviceInformation() == null ? "" : card.getDeviceInformation(), card.getCardImageUrl());
                cards.add(accountcard);
            }
            view.showExtendableCards(cards);
        }
    }

    /**
     * Screen callbacks the presenter drives; it extends the NFC adapter state listener so the same
     * view gets NFC updates.
     */
    public interface View2 extends NfcStateReceiver.AdapterStateListener {

        void showNoCards();

        void clearSessionState();

        void showAvailableFeaturesChanged();

        /**
         * Starts the "whats new" and check for card updates
         */
        void showCheckCardUpdates();

        /**
         * Opens the card settings screen
         */
        void openCardSettings();

        /**
         * The first flag controls whether a retry is offered and the second whether the update is
         * required, matching the preferences read by the callers.
         */
        void showExtendCardDialog(boolean hasRetries, boolean isUpdateReq);

        /**
         * Sends an event to tracking for the given action
         */
        void trackEvent(String event_action);

        /**
         * Displays the card details for the provided card
         */
        void showCardDetails(final String id);

        /**
         * Shows card provisioning options to the user
         */
        void showAddCardOptions();

        /**
         * Displays a message saying that the maximum payment card limit was reached
         */
        void showCardLimitReached();

        /**
         * Stops progress indication for the user
         */
        void hideProgress();

        /**
         * Alerts the user that the application is in offline mode
         */
        void showOfflineMessage();

        /**
         * Starts progress indication for the user
         */
        void showProgress();

        /**
         * Navigates to the login page
         */
        void showLoginScreen();

        /**
         * Returns the context of the view
         */
        Context getContext();

        /**
         * Displays an error code and not descriptive message
         */
        void showErrorCode(int message);

        void showErrorDialog(int code);

        /**
         * Displays multiple payment cards
         */
        void showCards2(final List<PaymentCard> cards);

        /**
         * Runs the given task once the view is ready, instead of immediately.
         */
        void runWhenReady(Runnable runnable);

        void navigateToExtendCard();

        void showExtendCardNotice();

        void showExtendCardPrompt();

        void showExtendableCards(ArrayList<AccountCard> cards);

        /**
         * The first list may be null when only cached history is available, as in
         * showSelectedCardPayments.
         */
        void showPaymentsDiff(List<TransactionRecord> items, List<TransactionRecord> cachedItems);
    }

    /**
     * Handles the backend's credit card update response: it compares each updated card with the
     * repository copy, then saves, removes or only logs it.
     */
    private class CreditcardUpdateObserver extends RxObserver<List<CreditcardUpdateModel>> {
        private final Context context;

        private CreditcardUpdateObserver(Context context) {
            this.context = context;
        }

        /**
         * A null number from the backend counts as changed, while an empty or equal one does not.
         * Example: a null number sets the cached number to null, and the card is then removed
         * below.
         */
        private boolean isCardNumberChanged(String cardNumberToCompare, String apiCardNumber) {
            if (apiCardNumber == null) {
                return true;
            }
            if (apiCardNumber.isEmpty() || apiCardNumber.equals(cardNumberToCompare)) {
                return false;
            }
            return true;
        }

        private boolean isValueChanged(String valueToCompare, String apiValue) {
            // Empty or null backend values are treated as no change, so they never overwrite
            // cached data.
            return (apiValue != null && !apiValue.isEmpty() && !apiValue.equals(valueToCompare));
        }

        @Override
        public void onSuccess(List<CreditcardUpdateModel> updateCreditCards) {
            NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- updateCreditCards.size() " + updateCreditCards.size());
            if (!updateCreditCards.isEmpty()) {
                PaymentCard cachedCard;
                for (CreditcardUpdateModel updateCard : updateCreditCards) {
                    NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- " + updateCard.getId()
                            + " update is " + updateCard.isUpdated());
                    if (updateCard.isUpdated()) {
                        // Updated entries whose id is not in the repository are skipped.
                        cachedCard = cardRepository.findCard(updateCard.getId());
                        if (cachedCard != null) {
                            boolean isUpdateNeeded = false;
                            if (isValueChanged(cachedCard.getCardImageUrl(), updateCard.getImageUrl())) {
                                NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- cardImage has changed");
                                cachedCard.setCardImageUrl(updateCard.getImageUrl());
                                isUpdateNeeded = true;
                            }
                            if (isCardNumberChanged(cachedCard.getCardNumber(), updateCard.getCardnumber())) {
                                NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- cardNumber has changed");
                                cachedCard.setCardNumber(updateCard.getCardnumber());
                                // A number or expiry change also copies the backend image URL,
                                // even when that URL is null or empty.
                                cachedCard.setCardImageUrl(updateCard.getImageUrl());
                                isUpdateNeeded = true;
                            }
                            if (isValueChanged(cachedCard.getExpiryDate(), updateCard.getExpiryDate())) {
                                NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- expiryDate has changed");
                                cachedCard.setExpiryDate(updateCard.getExpiryDate());
                                cachedCard.setCardImageUrl(updateCard.getImageUrl());
                                isUpdateNeeded = true;
                            }
                            if (isUpdateNeeded) {
                                // A card without an account number is only logged, and its changed
                                // fields are not saved to the repository.
                                if (cachedCard.getAccountNumber() != null && !cachedCard.getAccountNumber().isEmpty()) {
                                    // A null number, or the literal text "null", means the card is
                                    // gone: it is removed from the repository and the user gets a
                                    // card status notification.
                                    if (cachedCard.getCardNumber() != null && !cachedCard.getCardNumber().equals("null")) {
                                        NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- card to refresh "
                                                + cachedCard.getCardId());
                                        // The new image is prefetched before the card is saved.
                                        CardImageLoader.getInstance(context).prefetchImage(cachedCard.getCardImageUrl());
                                        cardRepository.updateCard(cachedCard);
                                    } else {
                                        String message = "Creditcard is no longer available in the system and will be deleted: "
                                                + cachedCard.toJsonString();
                                        Log2.logWarning(TAG, message);
                                        NordaRex.log("CardsOverviewPresenter: checkForCreditcardUpdate() - " + message);
                                        cardRepository.removeCard(cachedCard.getCardId());
                                        NotificationHelper.showNotification(context, context.getString(ResourceIds.cardRemovedTitle),
                                                context.getString(ResourceIds.cardRemovedMessage),
                                                NotificationHelper.NotificationChannelType.CARDSTATUS);
                                    }
                                } else {
                                    String message = " Creditcard with invalid data found: " + cachedCard.toJsonString();
                                    Log2.logWarning(TAG, message);
                                    NordaRex.log("CardsOverviewPresenter: checkForCreditcardUpdate() - " + message);
                                }
                            } else {
                                NordaRex.log("CardsOverviewPresenter: refreshCreditcards() -- no changes for " + cachedCard.getCardId());
                            }
                        }
                    }
                }
            }
            // Resets the pending refresh only on success; onError leaves it set so the refresh can
            // run again on resume.
            if (pendingAction == PendingAction.REFRESH_CREDITCARDS) {
                pendingAction = PendingAction.NONE;
            }
            // Marks the update as done even when the list was empty or no card changed.
            preferencesDataSource.markCardUpdated();

            if (CardsOverviewPresenter.this.view != null) {
                // Reloads the list so the view shows the saved changes; no reload happens while
                // detached.
                retrieveDigitalCards2();
            }
        }

        @Override
        public void onError(Throwable e) {
            NordaRex.log("CardsOverviewPresenter: refreshCreditcards() failed! " + e.getMessage());
            // Uses the view without checking for null, so it expects a view to be attached when
            // the error arrives.
            view.hideProgress();
            handleServiceError(e);
        }
    }

    private class PaymentObserver extends RxObserver<List<PaymentModel>> {

        @Override
        public void onSuccess(List<PaymentModel> paymentModels) {
            if (pendingAction == PendingAction.GET_PAYMENTS) {
                pendingAction = PendingAction.NONE;
            }
            if (CardsOverviewPresenter.this.view != null && getSelectedCard() != null) {
                NordaRex.log("CardsOverviewPresenter: PaymentObserver: onSuccess() has been called payments.size = "
                        + paymentModels.size());
                // The cached history is read before the new one is stored, so the view gets both
                // the previous and the new lists.
                List<TransactionRecord> oldPayments = cardRepository.getPaymentHistory(getSelectedCard().getCardId());
                List<TransactionRecord> newPayments = PaymentMapper.INSTANCE.mapList(paymentModels);
                // Stores the raw backend models for the selected card, replacing the cached
                // history for the next offline view.
                cardRepository.setPaymentHistory2(selectedCard.getCardId(), paymentModels);
                updatePayments(newPayments, oldPayments);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (CardsOverviewPresenter.this.view != null) {
                CardsOverviewPresenter.this.view.hideProgress();
                NordaRex.log("CardsOverviewPresenter: PaymentObserver: onError() has been called: errorMessage: "
                        + e.getMessage());
                Log2.logException(TAG, "could not get Payments", e);
                // On failure, the cached history for the selected card is shown instead.
                showSelectedCardPayments();
                handleServiceError(e);
            }
        }
    }


}
