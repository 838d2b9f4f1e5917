/*
 * Answers NFC card-emulation commands for payments by running each incoming APDU through device
 * and client checks, then passing it to the shared CpApplicationController. processCommandApdu
 * calls checkPreconditions2 first. A non-null byte array from the checks is returned to the reader
 * as the response and the command goes no further, while null lets the command through to
 * processCommandApdu2. The controller singleton holds the client's initialized and started state
 * and the current transaction, which onCreate, the checks and initCpClient all read or change.
 * getCommandName and logGacValues only feed the Log2 and NordaRex logs.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.PowerManager;

import com.melnerio.android.cpclient.CPPaymentCard;

import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper;
import app.payment.remote.AuthenticationManager;
import app.payment.remote.CloudPayManager;
import app.resources3.ResourceIds;
import nordarex.NordaRex;
import util.Log2;

/**
 * Apdu process service
 */
public class ApduService extends HostApduService {


    /**
     * Check Preconditions
     */
    private byte[] checkPreconditions2(CpApplicationController controller) {

        // Verify: do not process APDUs if screen is off
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A null PowerManager skips the screen test rather than refusing the command.
        if (powerManager != null) {
            if (!powerManager.isInteractive()) {
                String message = "ApduService: Screen is turned off. Cancel payment.";
                NordaRex.log(message);
                Log2.logVerbose("ApduService", "Screen is turned off. Cancel.");
                // When the screen is off, the method returns a fixed status reply here, before any
                // client or card state is touched.
                return FormatUtils.hexToBytes("6901");
            }
        }

        // Verify: the CPClient must be running otherwise we can't process APDUs
        if (!controller.isCpClientStarted2()) {

            Log2.logTrace("ApduService", "Received APDU but CPClient is not running");

            // Check if client is initialized, if yes then start client, if not initialize the client
            if (!controller.isCpClientInitialized()) {
                NordaRex.log("ApduService: Received APDU but CPClient is not initialized. Cancel payment.");
                Log2.logDebug("ApduService", "Received APDU but CPClient is not initialized");
                // Initialization is started but this command is still refused. A later command
                // that finds the client initialized will start it instead.
                initCpClient(controller);

                // CONDITIONS_NOT_SATISFIED (cancel payment)
                return FormatUtils.hexToBytes("6985");
            } else {
                NordaRex.log("ApduService: Received APDU and CPClient is initialized but not running. Start CPClient!");
                // Starting the client does not return, so the card and lock-screen checks below
                // still run for this command.
                controller.startCPClient2();
            }
        } else if (controller.isTransactionStarted()) {
            Log2.logVerbose("ApduService", "Transaction already started, no check of preconditions needed!");
            return null;
        }

        // Verify: Card for transaction must be set
        if (controller.getDefaultPaymentCard2() == null) {

            CloudPayManager cpManager = new CloudPayManager();
            String cardId = cpManager.getSelectedCardId();

            if (cardId == null) {
                String message = "ApduService: Neither express payment card nor default payment card defined. Cancel payment.";
                NordaRex.log(message);
                Log2.logVerbose("ApduService", message);
                return FormatUtils.hexToBytes("6901");
            } else {
                String message = "ExpressPayment activated with CardId: " + cardId;
                NordaRex.log("ApduService: " + message);
                Log2.logVerbose("ApduService", message);
                // setDefaultCard2 returning false means the id did not yield a card. The user then
                // gets a notification and the command is refused with the conditions-not-satisfied
                // status.
                boolean defaultCardFound = controller.setDefaultCard2(cardId);
                if (!defaultCardFound) {
                    NotificationHelper.showNotification(this, getString(ResourceIds.cardSelectionErrorTitle),
                            getString(ResourceIds.cardSelectionErrorText), NotificationHelper.NotificationChannelType.PAYMENT_ERROR);
                    return FormatUtils.hexToBytes("6985");
                }
            }
       }

        AuthenticationManager authManager = new AuthenticationManager(getApplicationContext());
        // Reaching this line means a default card was already set or setDefaultCard2 just
        // succeeded.
        CPPaymentCard selectedCard = controller.getDefaultPaymentCard2();

        // Verify: Android Lock Screen must be secure
        if (!authManager.isKeyguardSecure()) {
            NotificationHelper.showNotification(this, getString(ResourceIds.screenLockMissingTitle),
                    getString(ResourceIds.screenLockMissingText), NotificationHelper.NotificationChannelType.PAYMENT_ERROR);
            Log2.logDebug("ApduService", "Received APDU but device has no secure screenlock!");
            // CONDITIONS_NOT_SATISFIED (cancel payment)
            return FormatUtils.hexToBytes("6985");
        }

        // Update physical card state (if required)
        if (AuthenticationManager.isCdcvmEnabled(selectedCard)) {
            authManager.updateCardAuthState(selectedCard, controller);
        }

        String message = "checkPreconditions(): all done, starting transaction" +
                " for paymentCard with PaymentScheme = " + selectedCard.getPaymentScheme() + "  and CvmMode = " +
                selectedCard.getCvmMode();
        Log2.logVerbose("ApduService", message);
        NordaRex.log("ApduService:" + message);
        // Null signals that every check passed and the command may be processed.
        return null;
    }

    /**
     * Formats APDU and shows them in log
     * @param requestStr Requested APDU
     */
    private void logGacValues(String requestStr)
    {
        // Log: GAC Values
        if(requestStr.length() > 70)
        {
            requestStr = requestStr.substring(0 + 10);
            String message = "";
            message += "Ammount: " + requestStr.substring(0, 0 + 12) + ", ";
            message += "TVR: " + requestStr.substring(12 + 16, 12 + 16 + 10) + ", ";
            message += "Transaction Date: " + requestStr.substring(12 + 16 + 14, 12 + 16 + 14 + 6) + ", ";
            message += "Transaction Type: " + requestStr.substring(12 + 16 + 14 + 6, 12 + 16 + 14 + 6 + 2) + ", ";
            message += "Terminal Type: " + requestStr.substring(12 + 16 + 14 + 6 + 2 + 8, 12 + 16 + 14 + 6 + 2 + 8 + 2);
            NordaRex.log("ApduService: GAC Values: " + message);
            Log2.logVerbose("ApduService", "GAC Values: " + message);
        }
        else {
            String message = "Cannot read values: request too short (length: " + requestStr.length() + ")";
            NordaRex.log("ApduService: GAC Values: " + message);
            Log2.logVerbose("ApduService", "GAC Values: " + message);
        }
    }

    /**
     * Initialize CpClient
     * @param controller CpApplicationController
     */
    private void initCpClient(final CpApplicationController controller) {

        Log2.logVerbose("ApduService", "initializing CpClient for ApduService");

        String environment = getResources().getString(ResourceIds.cpClientEnvironment);
        // The environment comes from app resources. Unlike WalletMessagingWorker, this call passes
        // no InitializationCallback, so this caller does not learn when or whether initialization
        // finishes.
        controller.initializeCpClient2(
                getApplicationContext(),
                null,
                environment,
                null,
                null);
    }

    /**
     * Uses switch and determinates commandname from bytearray
     * @param command command bytearray
     * @return string
     */
    private String getCommandName(final byte[] command) {

        // The byte at index 4 is read below, so commands shorter than five bytes are labelled
        // UNKNOWN.
        if (command.length < 5)
            return "UNKNOWN";

        switch (command[0])
        {
            case 0x00:

                // Classification is coarse. Every class 0x00 instruction other than 0xA4 is named
                // ReadRecord, and every class 0x80 instruction other than 0xA8 is named GAC.
                switch (command[1])
                {
                    case (byte)0xA4:

                        // Example: 00 A4 04 00 0E gives SelectPPSE, and the same select with any
                        // other byte at index 4 gives SelectAID.
                        if (command[4] == 0x0E)
                            return "SelectPPSE";

                        return "SelectAID";

                    default:
                        return "ReadRecord";
                }

            case (byte)0x80:

                switch (command[1])
                {
                    case (byte)0xA8: return "GPO";
                    default: return "GAC";
                }

            default:
                return "UNKNOWN";
        }
    }

    ///////////////////////////
    // Overrides
    ///////////////////////////

    @Override
    public void onCreate() {

        Log2.logVerbose("ApduService", "onCreate() ApduService being created");
        NordaRex.log("ApduService: onCreate() ApduService being created");

        super.onCreate();

        // Initialize CpClient (if not already)
        CpApplicationController controller = CpApplicationController.getInstance();
        // Initializing here lets the client be ready before the first command; checkPreconditions2
        // also starts initialization if it has not happened.
        if (!controller.isCpClientInitialized()) {
            initCpClient(controller);
        }
    }

    @Override
    public byte[] processCommandApdu(final byte[] commandApdu, final Bundle extras) {

        Log2.logVerbose("ApduService", " Started processCommandAPDU()");
        NordaRex.log("ApduService: " + " Started processCommandAPDU()");


        CpApplicationController controller = CpApplicationController.getInstance();


        // Verify all preconditions before processing the APDU
        byte[] preconditionsCheckResult = checkPreconditions2(controller);

        // A non-null result is the status reply for a refused command and is returned unchanged.
        if (preconditionsCheckResult == null) {

            String requestStr = FormatUtils.bytesToHex(commandApdu);
            String commandName = getCommandName(commandApdu);

            Log2.logVerbose("ApduService", commandName + " REQUEST length: " + commandApdu.length +
                    " TransactionID: " + controller.describeCurrentTransaction());
            NordaRex.log("ApduService: " + commandName + " REQUEST length: " + commandApdu.length +
                    " TransactionID: " + controller.describeCurrentTransaction());

            // Only commands named GAC have their fields logged, and that name comes from
            // getCommandName's coarse byte test.
            if(commandName.equals("GAC"))
                logGacValues(requestStr);

            // Process request APDU
            byte[] responseApdu = controller.processCommandApdu2(commandApdu);

            // A null response is logged as length 0 and still returned as it is.
            String responseStr = " RESPONSE length: " + (responseApdu == null ? 0 : responseApdu.length) +
                    " TransactionID: " + controller.describeCurrentTransaction();
            Log2.logVerbose("ApduService", responseStr);
            NordaRex.log("ApduService: " + responseStr);

            return responseApdu;
        } else{
            return preconditionsCheckResult;
        }
    }

    /**
     * Logs why the APDU service was deactivated
     * @param reason Deactivated reason
     */
    @Override
    public void onDeactivated(int reason) {

        // This method only logs; the controller and transaction state are left as they are.
        if(reason == DEACTIVATION_LINK_LOSS)
        {
            // the remote device lifted off and the the NFC field is lost.
            Log2.logWarning("ApduService", "onDeactivated() the NFC field is lost.");
        }
        else {
            // another payment application has been selected for the APDU service.
            Log2.logTrace("ApduService", "onDeactivated() another payment application has been" +
                    " selected for the APDU service.");
        }
    }
}
