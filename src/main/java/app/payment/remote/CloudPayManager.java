/*
 * Keeps the user's payment cards in SecureStorageManager and reconciles them with the cards the
 * CPClient SDK reports through CpApplicationController. Storage is a flat key space:
 * "currentUserId" holds the user id, the user id itself holds that user's card id list as JSON,
 * and the user id plus "_physical" holds physical card ids. Each card id holds that card's JSON.
 * Card lists map each SDK card to its stored PaymentCard, add live SDK state, then append ordered
 * cards not yet activated. A stored SDK card appears only when its id is in the current user's
 * list, which addCard maintains.
 */
package app.payment.remote;

import android.content.Context;
import android.os.Build;

import com.melnerio.android.cpclient.CPPaymentCard;
import com.melnerio.android.cpclient.CPRuntimeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.payments.CreditCard;
import app.payments.PaymentCard;
import app.payments.TransactionRecord;
import app.ui.UiHelper;
import nordarex.NordaRex;

import de.veltevan.android.module.networkingwallet.core.model.GirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel;
import de.evtavo.android.vrwallet_module.data.datasources.SecureStorageManager;
import de.evtavo.android.vrwallet_module.data.model.BaseOrderRequest;
import de.evtavo.android.vrwallet_module.data.model.CardType;
import de.evtavo.android.vrwallet_module.data.model.DeviceInformation;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationCallback;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;
import de.evtavo.android.vrwallet_module.domain.util.DateUtil;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import util.Log2;

/**
 * PaymentCardStore-Implementierung auf Basis des CPClient-SDK.<br>
 */
public class CloudPayManager implements CpApplicationCallback.PaymentCardStore {
    private static final String TAG = "g0";

    private final SecureStorageManager storage;
    private final CpApplicationController cpService;

    /**
     * Filled once by ensureCardIdsLoaded, and no method here resets it. hasCards, hasUnsyncedCards
     * and hasCardOlderThanOneDay therefore see the ids from the first load, not later calls to
     * addCard, removeCard or storeCurrentUserId.
     */
    private List<String> cachedCardIds;

    public CloudPayManager() {
        this(CpApplicationController.getInstance(), new SecureStorageManager());
    }

    public CloudPayManager(CpApplicationController cpService, SecureStorageManager storage) {
        this.cpService = cpService;
        this.storage = storage;
    }

    /**
     * Reads cachedCardIds and loads the cache first if needed. Passing true adds ordered cards of
     * any age, which the loop then checks against 24 h (86400000 ms); the boundary is inclusive.
     */
    public boolean hasCardOlderThanOneDay() {
        ensureCardIdsLoaded();
        List<PaymentCard> paymentCards = new ArrayList<>();
        // Only stored cards without the activatedFromHCE flag are considered, since
        // addRecentlyOrderedCards skips flagged ones.
        addRecentlyOrderedCards(paymentCards, cachedCardIds, true);
        long todayMillis = DateUtil.currentTimeMillis();
        long yesterdayMillis = todayMillis - 86400000L;
        for(PaymentCard card : paymentCards) {
            if (card.getOrderTimestamp() <= yesterdayMillis) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the list stored under the current user id plus "_physical"; with no current user,
     * string concatenation makes the key "null_physical". Returns an empty list when nothing is
     * stored.
     */
    private List<String> getPhysicalCardIds() {
        List<String> list = new ArrayList<>();
        String vrnk = getCurrentUserId();
        String cardId = vrnk + "_physical";
        String json = storage.readData(cardId);
        if (json != null) {
            list = FormatUtils.parseStringList(json);
        }
        Log2.logVerbose(TAG, "got physical cardIds for vrnk " + vrnk + ": " + json);
        NordaRex.log("CpApplicationController: physical cardIds for the current user: " + json);
        return list;
    }


    /**
     * Liefert die gespeicherte physische Karte zu cardIdReference und keyNo,
     * falls deren Kennung für den aktuellen Nutzer abgelegt ist.
     */
    public PaymentCard getPhysicalCard(String cardIdReference, int keyNo) {
        List<String> list = getPhysicalCardIds();
        // Stored ids combine reference and key number, e.g. "ABC" and 2 give "ABC-2". findCard
        // reads the card JSON under that same key, so the result can still be null.
        String key = cardIdReference + "-" + keyNo;
        if (list.contains(key)) {
            Log2.logVerbose(TAG, "Found stored physical card " + key + "!");
            return findCard(key);
        }
        return null;
    }

    /**
     * Logs only SDK cards missing from the user's list; ids listed for the user but absent in the
     * SDK are not reported.
     */
    private void logMissingCards(List<? extends CPPaymentCard> paymentCardsFromSDK, List<String> cardIDsForCurrentUser) {
        for(CPPaymentCard card : paymentCardsFromSDK) {
            String cardId = card.getCardId();
            if (!cardIDsForCurrentUser.contains(cardId)) {
                String message = "Karte " + cardId + " ist im SDK, aber nicht in den Kartendetails des angemeldeten Nutzers. ";
                NordaRex.log("CloudPayManager: " + message);
            }
        }
    }

    /**
     * Returns activated SDK cards, credit cards included and with no readiness filter, followed by
     * ordered cards still waiting for activation. claiming true keeps ordered cards of any age;
     * false keeps only those ordered in the last 24 hours.
     */
    public List<PaymentCard> getCards(boolean claiming) {
        List<? extends CPPaymentCard> paymentCardsFromSDK = getPaymentCardsFromSdk();
        List<String> cardIDsForCurrentUser = getCardIdsForCurrentUser();
        // Only the counts are compared, so equal-sized lists holding different ids skip the
        // logging.
        if (paymentCardsFromSDK.size() != cardIDsForCurrentUser.size()) {
            logMissingCards(paymentCardsFromSDK, cardIDsForCurrentUser);
        }

        List<PaymentCard> paymentCards = new ArrayList<>();
        addActivatedCards2(paymentCards, paymentCardsFromSDK, cardIDsForCurrentUser, false, false);
        addRecentlyOrderedCards(paymentCards, cardIDsForCurrentUser, claiming);

        return paymentCards;
    }

    /**
     * Returns only activated non-credit cards; onlyReady also drops cards not READY in both SDK
     * states or deactivated by the user. Ordered cards are never included.
     */
    public List<PaymentCard> getAllCards(boolean onlyReady) {
        List<? extends CPPaymentCard> paymentCardsFromSDK = getPaymentCardsFromSdk();
        List<String> cardIDsForCurrentUser = getCardIdsForCurrentUser();
        List<PaymentCard> paymentCards = new ArrayList<>();
        addActivatedCards2(paymentCards, paymentCardsFromSDK, cardIDsForCurrentUser, true, onlyReady);
        return paymentCards;
    }

    // nur in der Liste anzeigen, wenn im SDK die Karte mit dieser Id existiert
    private void addActivatedCards2(List<PaymentCard> paymentCards, List<? extends CPPaymentCard> paymentCardsFromSDK, List<String> cardIDsForCurrentUser, boolean excludeCredit, boolean onlyReady) {

        // Each SDK card is matched to its stored PaymentCard by card id. It is skipped when
        // nothing is stored, when credit cards are excluded, when an equal card is already listed,
        // or when the id is not in the current user's list. Flags and states set below live only
        // on the returned objects; nothing is written back to storage here.
        for (CPPaymentCard cpPaymentCard : paymentCardsFromSDK) {
            PaymentCard paymentCard = findCard(cpPaymentCard.getCardId());
            if (paymentCard != null && !(excludeCredit && paymentCard.isCreditCard()) && !paymentCards.contains(paymentCard)) {
                if (cardIDsForCurrentUser.contains(paymentCard.getCardId())) {
                    paymentCard.setActivatedFromHCE(true);
                } else {
                    continue;
                }
                // A CPRuntimeException while reading the token count leaves that card out instead
                // of aborting the whole list.
                try {
                    paymentCard.setKeyTokensCount(cpPaymentCard.getKeyTokensCount());
                } catch (CPRuntimeException e) {
                    NordaRex.log("CloudPayManager: Card " + cpPaymentCard.getCardId() + " is invalid! Message: "+e.getMessage());
                    continue;
                }

                CPPaymentCard.PaymentReadinessState paymentReadinessState = cpPaymentCard.getPaymentReadinessState();
                CPPaymentCard.CardState cardState = cpPaymentCard.getState();
                if (paymentReadinessState != CPPaymentCard.PaymentReadinessState.READY) {
                    NordaRex.log("PaymentReadinessState not READY for cardId: "
                            + paymentCard.getCardId() + " - ReadinessState: " +paymentReadinessState
                            + " - CardState: "+cardState);
                }
                // With onlyReady, both readiness and card state must be READY and the card must
                // not be user-deactivated. Without it, every card passes and gets the SDK states
                // copied.
                if (onlyReady && ((paymentReadinessState != CPPaymentCard.PaymentReadinessState.READY) || (cardState != CPPaymentCard.CardState.READY) || paymentCard.isDeactivatedByUser())) {
                    continue;
                } else {
                    // store actual state into paymentCard
                    paymentCard.setReadinessState(paymentReadinessState);
                    paymentCard.setCardState(cardState);
                }

                // The method follows the SDK card's current CVM mode, while cdcvmAble also holds
                // for every CPace card whatever its mode. A CPace card can therefore be CDCVM-able
                // yet use online PIN.
                paymentCard.setAuthenticationMethod(AuthenticationManager.isCdcvmEnabled(cpPaymentCard) ? PaymentCard.AuthenticationMethod.CDCVM : PaymentCard.AuthenticationMethod.ONLINE_PIN);
                paymentCard.setCdcvmAble(AuthenticationManager.isCdcvmCardScheme(cpPaymentCard) || AuthenticationManager.isCpaceCard(cpPaymentCard));
                // Credit cards show the masked tokenized PAN from the SDK as their digital card
                // number.
                if (paymentCard.getCardtype().isCreditCard()) {
                    paymentCard.setDigitalCardNumber(UiHelper.maskAccountNumber(cpPaymentCard.getCardTokenizedPan()));
                }

                paymentCards.add(paymentCard);
                Log2.logVerbose(TAG, "addActivatedCards(): withCardId = " + cpPaymentCard.getCardId());
            }
        }
    }

    /**
     * excludeExpired true adds every pending card regardless of age; false keeps only cards
     * ordered at or after now minus 24 h. Example: now 100,000,000 ms gives a cutoff of
     * 13,600,000, so a card ordered at 13,599,999 is dropped. Cards with the stored
     * activatedFromHCE flag, or already in the list, are skipped.
     */
    private void addRecentlyOrderedCards(List<PaymentCard> paymentCards, List<String> cardIDsForCurrentUser, boolean excludeExpired) {
        long todayMillis = DateUtil.currentTimeMillis();
        long expirationDateMillis = todayMillis - 86400000L;
        for (String cardId : cardIDsForCurrentUser) {
            PaymentCard paymentCard = findCard(cardId);
            if (paymentCard != null && !paymentCard.isActivatedFromHCE() && !paymentCards.contains(paymentCard)) {
                if (!excludeExpired) {
                    if (paymentCard.getOrderTimestamp() >= expirationDateMillis) {
                        paymentCards.add(paymentCard);
                    }
                } else {
                    paymentCards.add(paymentCard);
                }
            }
        }
    }

    /**
     * Lade die interne Liste der Card-IDs des aktuellen Nutzer aus dem AppStorage,
     * falls das noch nicht geschehen ist.
     */
    private void ensureCardIdsLoaded() {
        // An empty list is cached too, so a user stored after the first load is not picked up.
        if (cachedCardIds == null) {
            cachedCardIds = getCardIdsForCurrentUser();
        }
    }

    // aktuelle Kartenliste vom SDK
    public List<? extends CPPaymentCard> getPaymentCardsFromSdk() {
        // Queried from the controller on every call and never cached here.
        List<? extends CPPaymentCard> paymentCards = cpService.getPaymentCards2();
        String message = "cpController.getPaymentCards(): retrieved " + paymentCards.size() + " cards from SDK!";
        Log2.logVerbose(TAG, message);
        NordaRex.log("CloudPayManager: " + message);
        return paymentCards;
    }

    // liest die gespeicherte Zahlungshistorie
    public List<TransactionRecord> getPaymentHistory(String vrnk) {
        // Falls back to an empty list when nothing is stored. setPaymentHistory2 writes
        // PaymentModel objects under the same key, so what is read back depends on Gson mapping
        // those JSON fields onto TransactionRecord.
        List<TransactionRecord> paymentHistory = new ArrayList<>();

        String key = "payments:" + vrnk;
        String json = storage.readData(key);
        if (json != null) {
            paymentHistory = new Gson().fromJson(json, TypeToken.getParameterized(List.class, TransactionRecord.class).getType());
        }

        Log2.logVerbose(TAG, "get PaymentHistory for currentUser: " + json);
        return paymentHistory;

    }

    // Zahlungshistorie speichern
    public void setPaymentHistory2(String vrnk, List<PaymentModel> payments) {
        // Replaces the whole stored history for the user; nothing is merged with earlier entries.
        String key = "payments:" + vrnk;
        String ratpAsString = new Gson().toJson(payments);

        Log2.logVerbose(TAG, "setPaymentHistory(): " + ratpAsString);
        storage.storeData(key, ratpAsString, null);
    }

    public String getRegistrationId(Context context) {
        return cpService.getRegistrationCode(context);
    }

    /**
     * Without a current user, an empty list is returned and storage is not read. Otherwise the
     * list lives under the raw user id as key.
     */
    public List<String> getCardIdsForCurrentUser() {
        List<String> list = new ArrayList<>();
        String vrnk = getCurrentUserId();
        if(vrnk == null) {
            return list;
        }
        String json = storage.readData(vrnk);
        if (json != null) {
            list = FormatUtils.parseStringList(json);
        }
        Log2.logVerbose(TAG, "get cardIds for vrnk " + vrnk + ": " + list);
        NordaRex.log("CpApplicationController: cardIds for the current user: " + list);
        return list;
    }

    public boolean hasCards() {
        ensureCardIdsLoaded();
        return !cachedCardIds.isEmpty();
    }

    public boolean hasUnsyncedCards() {
        ensureCardIdsLoaded();
        List paymentCardsFromSdk = getPaymentCardsFromSdk();
        if (cachedCardIds != null && paymentCardsFromSdk != null) {
            // More stored ids than SDK cards counts as unsynced, e.g. 3 ids against 2 SDK cards;
            // equal or fewer gives false.
            return cachedCardIds.size() > paymentCardsFromSdk.size();
        }
        NordaRex.log("CloudPayManager: cardIdsForCurrentUser or paymentCardsFromSDK ist null. cardIDsForCurrentUser=" + cachedCardIds
                + ", paymentCardsFromSDK=" + paymentCardsFromSdk);
        return false;
    }

    public boolean isSdkInitialized() {
        return cpService.isTransactionsEnabled();
    }

    /**
     * Reads the current user's list but writes it under vrnk, so vrnk must be the current user id,
     * as removeCard passes. List.remove drops only the first match when an id is listed twice.
     */
    public void removeCardForUser(String cardId, String vrnk) {
        List<String> list = getCardIdsForCurrentUser();
        list.remove(cardId);
        String cardIds = new Gson().toJson(list, new TypeToken<List<String>>(){}.getType());
        storage.storeData(vrnk, cardIds, null);
        Log2.logVerbose(TAG, "removed card for UserID: " + vrnk);
    }

    /**
     * Speichert die übergebene physische Karte für den aktuellen Nutzer.
     * Die Kennung wird in der Liste der physischen Karten abgelegt, der Inhalt unter der cardId.
     * @param physicalCard
     */
    public void addPhysicalCard(PaymentCard physicalCard) {
        // A card without id is not stored at all. The card JSON shares the card-id key space with
        // regular cards, so findCard reads it too.
        if (physicalCard.getCardId() != null) {
            String vrnk = getCurrentUserId();
            storePhysicalCard(physicalCard.getCardId(), vrnk);
            storage.storeData(physicalCard.getCardId(), physicalCard.toJsonString(), null);
        }
    }

    /**
     * The list is read for the current user and rewritten under vrnk plus "_physical", so vrnk
     * must be the current user id.
     */
    private void removePhysicalCardId(String cardId, String vrnk) {
        List<String> list = getPhysicalCardIds();
        list.remove(cardId);
        String cardIds = new Gson().toJson(list, new TypeToken<List<String>>(){}.getType());
        storage.storeData(vrnk + "_physical", cardIds, null);
        Log2.logVerbose(TAG, "removed physical card " + cardId + " for UserID: " + vrnk);
    }

    public void removePhysicalCard(PaymentCard card) {
        String vrnk = getCurrentUserId();
        removePhysicalCardId(card.getCardId(), vrnk);
        // The id leaves the physical list first, then the card JSON stored under that id is
        // removed.
        storage.removeData(card.getCardId(), null);
     }


    /**
     * registriert alle aktivierten Girocards für AppPayment.
     */

    public void registerGirocardsForAppPayment() {
        // getAllCards(false) skips credit cards, so only activated non-credit cards are flagged.
        // Each newly flagged card is persisted at once; already registered cards are not
        // rewritten.
        List<PaymentCard> allCards = getAllCards(false);
        for (PaymentCard card : allCards) {
            if (!card.isRegisteredForAppPayment()) {
                Log2.logVerbose(TAG, "girocard registered for AppPayment! cardId = " + card.getCardId());
                card.setRegisteredForAppPayment(true);
                updateCard(card);
            }
        }
    }

    public void deleteCard(PaymentCard card) {
        // Only flags and persists the card; its id and JSON stay in storage. getCardId must be
        // non-null for the express-card comparison.
        card.setToBeDeleted(true);
        updateCard(card);
        if (card.getCardId().equals(getSelectedCardId())) {
            clearSelectedCard();
        }
    }

    /**
     * Tracked ids mark cards for SDK removal. deleteCardFromSdk adds one, clearCardState drops
     * one, isCardPendingRemoval and hasOtherCards query them, and this call clears them all.
     */
    public void resetCpClient() {
        cpService.clearTrackedCards();
    }

    /**
     * @return true if there are cards tracked by the SDK
     */
    @Override
    public boolean hasOtherCards() {

        return cpService.hasTrackedCards();
    }

    @Override
    public PaymentCard findCard(String cardId) {
        String json = storage.readData(cardId);
        // Missing or empty JSON yields null. Every hit is a new object parsed from storage, so
        // changes persist only through updateCard.
        return (json == null || json.length() == 0) ? null : new GsonBuilder().create().fromJson(json, PaymentCard.class);
    }

    @Override
    public void deleteCardFromSdk(String cardId) {
        cpService.trackCard(cardId);
    }

    @Override
    public void updateCard(PaymentCard card) {
        // A card without id is skipped without any log entry.
        if (card.getCardId() != null) {
            storage.storeData(card.getCardId(), card.toJsonString(), null);
        }
    }

    @Override
    public void removeCard(String cardId) {
        // Clears the express selection first, then drops the id from the user's list, and finally
        // removes the card JSON.
        if (cardId.equals(getSelectedCardId())) {
            clearSelectedCard();
        }
        removeCardForUser(cardId, getCurrentUserId());
        storage.removeData(cardId, null);
    }

    public void removeRegisteredGirocards(List<GirocardModel> girocardModelList) {
        // Changes the given list in place through the iterator, so it must support removal. Each
        // model whose long card number equals the chip card number of a stored non-credit card is
        // removed, whether that card is activated or ordered at any age.
        List<PaymentCard> paymentCards = getCards(true);

        for (PaymentCard card : paymentCards) {
            if (!card.isCreditCard()) {
                for (Iterator<GirocardModel> iterator = girocardModelList.iterator(); iterator.hasNext(); ) {
                    GirocardModel model = iterator.next();
                    if (card.getChipCardNumber() != null && card.getChipCardNumber().equals(model.getCardNumberLong())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public boolean hasExpressCard() {
        return getSelectedCardId() != null;
    }

    public boolean hasActivatedCreditCard(CreditCard creditCard) {
        // token and cardType must be non-null because equals is called on them. Only cards flagged
        // activatedFromHCE count, which getCards sets on SDK-matched cards.
        String token = creditCard.getAccountNumber();
        CardType cardType = creditCard.getCardtype();
        List<PaymentCard> paymentCards = getCards(true);

        for (PaymentCard card : paymentCards) {
            if (card.isCreditCard() && card.isActivatedFromHCE() && token.equals(card.getAccountNumber()) && cardType.equals(card.getCardtype())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getSelectedCardId() {
        // The selected card and the express card share the "expressCard" key.
        return storage.readData("expressCard");
    }

    /**
     * entfernt die gespeicherte expressCardId, falls der CPClient initialisiert ist
     */
    @Override
    public void clearSelectedCard() {
        NordaRex.log("CloudPayManager.deactivateExpressPayment() called - Expresspayment is deactivated now");
        // When the client is not initialized the stored id stays, so hasExpressCard keeps
        // returning true.
        if (cpService.isCpClientInitialized()) {
            storage.removeData("expressCard", null);
        } else {
            NordaRex.log("CloudPayManager.deactivateExpressPayment() called: CPClient not initialized");
        }
    }

    public String getActiveCardId() {
        return storage.readData("activeCard");
    }

    public void clearActiveCard() {

        storage.removeData("activeCard", null);
    }

    public String getCurrentUserId() {
        return storage.readData("currentUserId");
    }

    public String getCloudId() {
        return cpService.getPushNotificationRegistrationId();
    }

    public void storeLongVrnk(String vrnk) {
        storage.storeData("longVRNK", vrnk, null);
        Log2.logVerbose(TAG, "Stored long VRNK: for VRNK: " + vrnk);
    }

    public String getLongVrnk() {
        return storage.readData("longVRNK");
    }

    public String getClientId2() {
        return cpService.getRunningCpClient2().getClientId();
    }

    public void storeCurrentUserId(String vrnk) {
        storage.storeData("currentUserId", vrnk, null);
        Log2.logVerbose(TAG, "Stored current UserID: for UserID: " + vrnk);
    }

    public void activateExpressPayment(String cardId) {
        NordaRex.log("CloudPayManager: activateExpressPaymentCard() called - ExpressPaymentCard has cardId " + cardId);
        // Selecting an express card also makes it the active card.
        storage.storeData("expressCard", cardId, null);
        setActiveCard(cardId);
    }


    public void storeCurrentOrder(String jsonString) {
        storage.storeData("currentOrder", jsonString, null);
        Log2.logVerbose(TAG, "Stored cardDetails for current order: \n" + jsonString);
    }

    public String getCurrentOrder() {
        String jsonString = storage.readData("currentOrder");
        Log2.logVerbose(TAG, "Retrieved stored cardDetails for current order: \n" + jsonString);

        return jsonString;
    }

    public void setActiveCard(String cardId) {
        // Null or unchanged ids cause no write.
        if (cardId != null && !cardId.equals(getActiveCardId())) {
            storage.storeData("activeCard", cardId, null);
        }
    }

    public void addCard(PaymentCard card) {
        // Set even when the id is null. It drives the 24 h window in addRecentlyOrderedCards and
        // hasCardOlderThanOneDay.
        card.setOrderTimestamp(DateUtil.currentTimeMillis());
        if (card.getCardId() != null) {
            String vrnk = getCurrentUserId();
            storeCard(card.getCardId(), vrnk);
            storage.storeData(card.getCardId(), card.toJsonString(), null);
        }
    }

    // Legt die übergebene cardId in den Benutzer-bezogenen Eigenschaften ab
    private void storeCard(String cardId, String vrnk)
    {
        // Appends without a duplicate check, unlike storePhysicalCard, so adding the same card
        // twice lists its id twice.
        List<String> list = getCardIdsForCurrentUser();
        list.add(cardId);
        String cardIds = new Gson().toJson(list, new TypeToken<List<String>>(){}.getType());
        storage.storeData(vrnk, cardIds, null);
        Log2.logVerbose(TAG, "stored card for UserID: " + vrnk);
    }

    // Legt die übergebene cardId (=cardIdReference + keyNo) in den Benutzer-bezogenen
    // Eigenschaften ab
    private void storePhysicalCard(String cardId, String vrnk)
    {
        List<String> list = getPhysicalCardIds();
        // Known ids are ignored, so repeated addPhysicalCard calls keep one list entry.
        if (list.contains(cardId)) {
            return;
        }
        list.add(cardId);
        String cardIds = new Gson().toJson(list, new TypeToken<List<String>>(){}.getType());
        storage.storeData(vrnk + "_physical", cardIds, null);
        Log2.logVerbose(TAG, "stored physical card " + cardId + " for UserID: " + vrnk);
    }

    public DeviceInformation createDeviceInformation() {
        // Manufacturer and brand are combined as "MANUFACTURER (BRAND)", and the SDK level is sent
        // as a decimal string such as "33".
        DeviceInformation deviceInformation =
                new DeviceInformation().
                        deviceManufacturer(Build.MANUFACTURER + " (" + Build.BRAND + ")").
                        deviceModell(Build.MODEL).
                        androidVersion(Build.VERSION.SDK_INT + "").
                        rooted(cpService.isDeviceRooted());
        return deviceInformation;
    }

    public void cleanUpCards() {
        List<String> cardIdList = getCardIdsForCurrentUser();
        // Drops active and express ids that no longer belong to the current user. When no id is
        // stored, null is not in the list, so the clear calls run anyway.
        if (!cardIdList.contains(getActiveCardId())) {
            clearActiveCard();
        }
        if (!cardIdList.contains(getSelectedCardId())) {
            clearSelectedCard();
        }
    }

    public void clearCardState(String cardId) {
        cpService.untrackCard(cardId);
    }

    @Override
    public boolean isCardActive(String cardId) {
        return getCardIdsForCurrentUser().contains(cardId);
    }

    @Override
    public boolean isCardPendingRemoval(String cardId) {
        return cpService.isTrackedCard(cardId);
    }

    public PaymentCard getCurrentPaymentCard() {
        // Null when the SDK has no default card or nothing is stored under its id.
        CPPaymentCard paymentCard = cpService.getDefaultPaymentCard2();
        PaymentCard cleansedCard = null;
        if (paymentCard != null) {
            cleansedCard = findCard(paymentCard.getCardId());
        }
        return cleansedCard;
    }

    public void fillRegistrationRequest(BaseOrderRequest request, Context context) {

        // Fills the request from SDK identifiers, device data and the app version.
        // getRegistrationId is called again for the log line, so the controller is queried twice.
        String cloudId = getCloudId();
        request.setClientId(getClientId2());
        request.setCloudId(cloudId);
        request.setDeviceInformation(createDeviceInformation());
        request.setRegistrationCode(getRegistrationId(context));
        AppVersionInfo.init(context);
        request.setAppVersion(AppVersionInfo.getVersionName());

        NordaRex.log("CloudPayManager: CloudId: " + cloudId + " - RegistrationId: " + getRegistrationId(context));

    }
}
