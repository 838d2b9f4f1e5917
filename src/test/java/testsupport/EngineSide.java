package testsupport;

import android.content.Context;

import app.payment.remote.CloudPayManager;
import app.payments.PaymentCard;

import de.evtavo.android.vrwallet_module.data.model.DeviceInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The payment engine's side of CloudPayManager, which can't run here (no native library): gives
 * the device's ids that an order or restore carries, and keeps the cards and the current order
 * that the app hands to the engine's secure storage, so that a job can be followed up to that
 * hand-over.
 */
public final class EngineSide extends CloudPayManager {

    /** What a call into the engine throws here, as no client can be started. */
    public static final String STOP = "getRunningCpClient() client not created, initialized and started";

    /** The cards handed to the engine, in order. */
    public final List<PaymentCard> handedCards = new CopyOnWriteArrayList<>();
    private String currentOrder;

    public EngineSide() {
        super(null, null);
    }

    @Override public String getCloudId() { return "push-token"; }
    @Override public String getClientId2() { return "client-1"; }
    @Override public String getRegistrationId(Context context) { return "android-id-1"; }

    @Override
    public DeviceInformation createDeviceInformation() {
        return new DeviceInformation().deviceManufacturer("Robolectric (robolectric)").deviceModell("robolectric")
                .androidVersion("35").rooted(false);
    }

    @Override public List<PaymentCard> getCards(boolean claiming) { return new ArrayList<>(handedCards); }
    @Override public List<PaymentCard> getAllCards(boolean onlyReady) { return new ArrayList<>(handedCards); }
    @Override public void addCard(PaymentCard card) { handedCards.add(card); }
    @Override public void deleteCard(PaymentCard card) { handedCards.remove(card); }
    @Override public void storeCurrentOrder(String jsonString) { currentOrder = jsonString; }
    @Override public String getCurrentOrder() { return currentOrder; }
    @Override public void resetCpClient() { }
    @Override public void deleteCardFromSdk(String cardId) { }
    @Override public String getSelectedCardId() { return null; }
}
