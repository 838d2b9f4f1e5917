/*
 * Runs a payment against the CP card application by sending APDUs through
 * CpApplicationController.processCommandApdu2 in the fixed order SELECT, GET PROCESSING OPTIONS,
 * READ RECORD and GENERATE AC, with each step starting only if the one before returned OK. Each
 * step builds a hex command, parses the response as a TypeLengthValue and checks for required
 * tags. Tag values are copied as hex strings into one CardData, which reaches the PaymentResult
 * only when every step passes. The fileLocator field links two steps: validateProcessingOptions
 * sets it, and readRecords uses it to decide which records to read, so reading records depends on
 * a successful processing step just before it. A separate check switches the default card, sends
 * only SELECT and then switches back.
 */
package app.payment.card;

import com.melnerio.android.cpclient.CPPaymentCard;

import app.payments.CardData;
import app.payments.PaymentCard;
import app.payments.PaymentResult;
import app.payments.PaymentResult.ValidationState;
import app.payments.RemotePayment;

import nordarex.NordaRex;

import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.domain.util.DateUtil;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import de.evtavo.android.vrwallet_module.domain.util.TypeLengthValue;

import util.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Performs a payment transaction with a CP payment card:
 * SELECT, GET PROCESSING OPTIONS, READ RECORD and GENERATE AC.
 */

public class CpTransactionHandler {

    private static final String TAG = "b";

    private final CpApplicationController cardService;
    /**
     * Overwritten by each validateProcessingOptions call and kept on the instance, so a handler
     * shared between transactions always holds the last card's locator.
     */
    private TypeLengthValue fileLocator;

    public CpTransactionHandler() {
        this(CpApplicationController.getInstance());
    }

    public CpTransactionHandler(CpApplicationController cardService) {
        this.cardService = cardService;
    }

    /**
     * Concatenates fixed-width hex fields. The amount is twelve decimal digits, for example 1999
     * becomes "000000001999", and the country code is four digits, for example 40 becomes "0040".
     * The CVM results chosen here are also stored in cardData, so the result reports the same
     * value that was sent to the card. getCdcvmIndicator().equals is called directly, so a null
     * indicator throws NullPointerException.
     */
    private String buildGenerateAcData(RemotePayment remotePayment, CardData cardData) {
        String commandData = "";
        commandData += String.format("%012d", remotePayment.getTransactionAmount().longValue()); // amount
        commandData += "000000000000"; // other amount
        commandData += String.format("%04d", remotePayment.getTerminalCountryCode().intValue()); // country code
        commandData += "0000000000";
        commandData += "0978"; // currency: EURO
        commandData += DateUtil.formatDate(remotePayment.getTransactionDate(), "yyMMdd"); // Date in format yyMMdd
        commandData += "00"; // transaction type: purchase
        commandData += remotePayment.getUnpredictableNumber();
        commandData += "24";
        String cvmResults; // CVMResults
        if (remotePayment.getCdcvmIndicator().equals("01")) {
            cvmResults = "010002";
        } else {
            cvmResults = "020000";
        }
        cardData.setCvmResults(cvmResults);
        commandData += cvmResults;
        return commandData;
    }

    /**
     * Uses the first two bytes of the file locator value as SFI and start record. It emits the
     * record number, start plus offset, followed by the SFI plus four. For example, a locator
     * value 08 01 03 00 with offset 2 gives "03" and "0C", and readRecords wraps them into
     * "00B2030C00".
     */
    private String buildReadRecordCommand(TypeLengthValue TLV, int amountOfRecords) {
        String recordCommand = "";
        byte[] fileLocatorData = TLV.getValue();
        int SFINumber = fileLocatorData[0];
        int startRecord = fileLocatorData[1];
        recordCommand += FormatUtils.byteToHex((byte) (amountOfRecords + startRecord));
        recordCommand += FormatUtils.byteToHex((byte) (SFINumber + 4)); // Add number 4 to SFI number
        return recordCommand;
    }

    /**
     * Uses only bytes 1 and 2, so only the first four-byte locator entry is considered. For
     * example, start 01 and end 03 give 2, and readRecords' inclusive loop then reads three
     * records. An end below the start gives a negative count, so no records are read.
     */
    private int getRecordCount(TypeLengthValue TLV) {
        byte[] fileLocatorData = TLV.getValue();
        int startRecord = fileLocatorData[1];
        int endRecord = fileLocatorData[2];
        int recordCount = endRecord - startRecord;
        return recordCount;
    }

    /**
     * Sends each message both to the local verbose log and to NordaRex.log with a class prefix.
     */
    private void logCommand(String log) {
        Log2.logVerbose(TAG, log);
        NordaRex.log("CpTransactionHandler: " + log);
    }

    /**
     * The data from buildGenerateAcData is placed between a fixed header and a trailing "00". The
     * response's only logged detail is its length, shown as 0 when it is null. A response that
     * cannot be parsed as TLV maps to INVALID_RESPONSE, while a parsed one is judged by
     * validateGenerateAcResponse.
     */
    private ValidationState generateAc(RemotePayment remotePayment, CardData cardData) {
        ValidationState generateAcValidationState;
        String commandData = buildGenerateAcData(remotePayment, cardData);
        Log2.logVerbose(TAG, "commandData -> " + commandData);

        String command = "80AE8000" + "21";
        command += commandData;
        command += "00";

        byte[] commandBytes = FormatUtils.hexToBytes(command);
        logCommand("GENERATE AC COMMAND -> " + FormatUtils.bytesToHex(commandBytes));

        byte[] commandResponse = cardService.processCommandApdu2(commandBytes);
        logCommand("GENERATE AC RESPONSE -> "
                + (commandResponse == null ? 0 : commandResponse.length) + " bytes");
        try {
            TypeLengthValue response = new TypeLengthValue(commandResponse);
            generateAcValidationState = validateGenerateAcResponse(response, cardData);
            Log2.logVerbose(TAG, "GENERATE AC validationState = " + generateAcValidationState);
        } catch (TypeLengthValue.TLVException e) {
            Log2.logTrace(TAG, "READ RECORD response is no valid Type-Length-Value. " + e.getCause());
            generateAcValidationState = ValidationState.INVALID_RESPONSE;
        }
        return generateAcValidationState;
    }

    private ValidationState processingOptions(RemotePayment remotePayment, CardData cardData) {

        ValidationState processingOptionValidationState;

        String decimalString = String.format("%010d",
                remotePayment.getTransactionAmount().longValue());

        // The command is a fixed constant that does not depend on the payment. The real result of
        // this step is the AIP and file locator stored during validation.
        String hexString = "80A8000002830000"; // PROCESSING COMMAND
        byte[] commandBytes = FormatUtils.hexToBytes(hexString);

        logCommand("PROCESSING COMMAND-> " + FormatUtils.bytesToHex(commandBytes));

        byte[] commandResponse = cardService.processCommandApdu2(commandBytes);
        logCommand("PROCESSING RESPONSE -> "
                + (commandResponse == null ? 0 : commandResponse.length) + " bytes");
        try {
            TypeLengthValue response = new TypeLengthValue(commandResponse);
            processingOptionValidationState = validateProcessingOptions(response, cardData);
            Log2.logVerbose(TAG, "PROCESSING validationState = " + processingOptionValidationState);
        } catch (TypeLengthValue.TLVException e) {
            Log2.logTrace(TAG, "GET PROCESSING OPTIONS response is no valid Type-Length-Value. " + e.getCause());
            processingOptionValidationState = ValidationState.INVALID_RESPONSE;
        }

        return processingOptionValidationState;
    }

    /**
     * All records are fetched first and validated together afterwards. A TLVException from any
     * single record turns the whole step into INVALID_RESPONSE.
     */
    private ValidationState readRecords(CardData cardData) {
        ValidationState validationState;

        // Find out how many records we need to read
        int recordCount = getRecordCount(fileLocator);

        // When adding 0 to our from-value we need to read n+1 records.
        List<byte[]> commandResponseList = new ArrayList<>();
        for (int i = 0; i <= recordCount; i++) {

            String buffer;
            String command = "00B2";
            // Offset i is added to the start record, so iterations 0..recordCount address each
            // record from start to end.
            buffer = buildReadRecordCommand(fileLocator, i);
            command += buffer;
            command += "00";
            byte[] commandBytes = FormatUtils.hexToBytes(command);

            logCommand("READ RECORD " + i + " COMMAND-> " + FormatUtils.bytesToHex(commandBytes));
            byte[] commandResponse = cardService.processCommandApdu2(commandBytes);
            // The response holds card data (PAN, track 2), so only its length is logged
            logCommand("READ RECORD " + i + " RESPONSE -> "
                    + (commandResponse == null ? 0 : commandResponse.length) + " bytes");
            // Responses keep the order they were read in, and validateReadRecordResponse keeps the
            // first occurrence of each tag, so earlier records take precedence.
            commandResponseList.add(commandResponse);
        }
        try {
            validationState = validateReadRecordResponse(commandResponseList, cardData);
            Log2.logVerbose(TAG, "READ RECORD validationState = " + validationState);
        } catch (TypeLengthValue.TLVException e) {
            Log2.logTrace(TAG, "READ RECORD response is no valid Type-Length-Value. " + e.getCause());
            validationState = ValidationState.INVALID_RESPONSE;
        }
        return validationState;
    }

    /**
     * Passes true as isRequestOfSelectCAD, so validation requires tag 0x9F38 to be absent from the
     * response.
     */
    private ValidationState select(CardData cardData) {
        ValidationState selectValidationState;

        String mobilePaymentApplicationName = "A0000000596580800100";
        String lengthOfName = "0A";
        String applicationSelectCommand_PARAM = "00A40400";

        String commandString = applicationSelectCommand_PARAM + lengthOfName + mobilePaymentApplicationName + "00";
        byte[] commandBytes =  FormatUtils.hexToBytes(commandString);
        byte[] commandResponse = cardService.processCommandApdu2(commandBytes);
        try {
            final TypeLengthValue selectResponse = new TypeLengthValue(commandResponse);
            selectValidationState =
                    validateSelectResponse(selectResponse, true, cardData);
            Log2.logVerbose(TAG, "SELECT RESPONSE -> " + FormatUtils.bytesToHex(commandResponse));
            Log2.logVerbose(TAG, "SELECT validationState = " + selectValidationState);
        } catch ( TypeLengthValue.TLVException e) {
            Log2.logTrace(TAG, "SELECT response is no valid Type-Length-Value. " + e.getCause());
            selectValidationState = ValidationState.INVALID_RESPONSE;
        }
        return selectValidationState;
    }


    /**
     * Expects the first child of the response to contain tags 0x82 and 0x94. The 0x82 value is
     * stored as the AIP. The 0x94 value is stored in fileLocator before its length is checked, so
     * a CARD_DATA_WRONG return still replaces the field. Lengths of 4 or 8 bytes pass, and 6 bytes
     * fails.
     */
    private ValidationState validateProcessingOptions(TypeLengthValue processingOptionsResponse,
                                                      CardData cardData) {
        List<TypeLengthValue> responseChildList = processingOptionsResponse.getChildren();

        TypeLengthValue responseData = responseChildList.get(0);
        TypeLengthValue tpl_0x82 = responseData.findChild(0x82);

        if ((tpl_0x82 == null) || (responseData.findChild(0x94) == null)) {
            Log2.logTrace(TAG, "validateProcessingOptionsResponse: 0x82 or 0x94 missing");
            return ValidationState.CARD_DATA_WRONG;
        }

        cardData.setAip(FormatUtils.bytesToHex(tpl_0x82.getValue()));
        fileLocator = responseData.findChild(0x94);
        if ((fileLocator.getValue().length % 4) != 0) { // We check if the length is multiple of four
            Log2.logTrace(TAG, "validateProcessingOptionsResponse: 0x94 (file locator) data length is not multiple of 4");
            return ValidationState.CARD_DATA_WRONG;
        }
        return ValidationState.OK;
    }

    /**
     * The top-level children must be 0x6F followed by 0x90, and 0x6F must contain 0xA5 and 0x84,
     * whose value becomes the dedicated file name. The rule for 0x9F38 depends on the flag: with
     * true it must be absent, and with false it must equal one fixed byte sequence. Finally 0xBF0C
     * inside 0xA5 must contain 0x9F6E and 0x9F0A, and their values are stored as third party data
     * and ASRPD.
     */
    private ValidationState validateSelectResponse(TypeLengthValue selectResponse,
                                                   boolean isRequestOfSelectCAD,
                                                   CardData cardData) {
        List<TypeLengthValue> responseChildList = selectResponse.getChildren();
        TypeLengthValue responseData = responseChildList.get(0); // Checking if 0x6F data exists.
        TypeLengthValue tpl_0x9F38 = null;

        // Check if the nested TLV objects exists. If not return CARD_DATA_WRONG
        if ((responseData.getTag() != 0x6F) ||
                (responseChildList.get(1).getTag() != 0x90)) {
            Log2.logTrace(TAG, "validateSelectResponse: 0x6F or 0x90 missing");
            return ValidationState.CARD_DATA_WRONG;
            }

        TypeLengthValue tpl_0xA5 = responseData.findChild(0xA5);
        TypeLengthValue tpl_0x84 = responseData.findChild(0x84);

        if ((tpl_0xA5 == null) || (tpl_0x84 == null)) {
            Log2.logTrace(TAG, "validateSelectResponse: 0xA5 or 0x84 missing");
            return ValidationState.CARD_DATA_WRONG;
        }
        cardData.setDedicatedFileName(FormatUtils.bytesToHex(tpl_0x84.getValue()));

        tpl_0x9F38 = tpl_0xA5.findChild(0x9F38); // is there 0x9f38 on reponse?
        if (isRequestOfSelectCAD && (tpl_0x9F38 != null)) { // it is in select but not expected here.
            Log2.logTrace(TAG, "validateSelectResponse: 0x9f38 is set but not expected");
            return ValidationState.CARD_DATA_WRONG;
        } else if ((isRequestOfSelectCAD == false) &&
                ((tpl_0x9F38 == null) || (!Arrays.equals(tpl_0x9F38.getValue(),
                FormatUtils.hexToBytes("9F02069F1D01"))))) {
            // is there 0x9f38 in app select?
            Log2.logTrace(TAG, "validateSelectResponse: 0x9f38 is missing or wrong value: " +
                    ((tpl_0x9F38 == null) ? "null" : FormatUtils.bytesToHex(tpl_0x9F38.getValue())));
            return ValidationState.CARD_DATA_WRONG;
        }

        TypeLengthValue tpl_0xBF0C = tpl_0xA5.findChild(0xBF0C);
        if (tpl_0xBF0C == null ||
                tpl_0xBF0C.findChild(0x9F6E) == null ||
                tpl_0xBF0C.findChild(0x9F0A) == null) {
            Log2.logTrace(TAG, "validateSelectResponse: 0xbf0c or 0x9f6e or 0x9f0a missing");
            return ValidationState.CARD_DATA_WRONG;
        }
        TypeLengthValue tpl_0x9F6E = tpl_0xBF0C.findChild(0x9F6E);
        TypeLengthValue tpl_0x9F0A = tpl_0xBF0C.findChild(0x9F0A);
        cardData.setThirdPartyData(FormatUtils.bytesToHex(tpl_0x9F6E.getValue()));
        cardData.setAsrpd(FormatUtils.bytesToHex(tpl_0x9F0A.getValue()));
        return ValidationState.OK;
    }

    /**
     * Temporarily makes the requested card the default, sends only SELECT into a throwaway
     * CardData and then resets the transaction. The reset must come before the old default is
     * restored. If there was no default before, the requested card stays the default. Returns true
     * only when SELECT validated OK.
     */
    public boolean isPaymentCardSupportingAppPayment2(String cardId) {
        Log2.logVerbose(TAG, "isPaymentCardSupportingAppPayment(paymentCardId=" + cardId + ")");
        // # Backup primary
        CPPaymentCard primary = cardService.getDefaultPaymentCard2();
        // Setting primary to the one we're interested in.
        cardService.setDefaultCard2(cardId);

        // The we perform a Applicationselect to the requested card.
        ValidationState validationState = select(new CardData());

        // We reset the current transaction, so we can set a new primary card.
        cardService.resetCurrentTransaction2();

        // Restoring default payment card.
        if (primary != null) {
            cardService.setDefaultCard2(primary.getCardId());
        }
        return validationState == ValidationState.OK;
    }

    /**
     * Each step runs only if all earlier steps returned OK, and the first failing state becomes
     * the result. rememberTransactionId and resetCurrentTransaction2 run on every outcome, so the
     * controller is reset even after a failure. Partly filled card data is left out of the result
     * unless the state is OK.
     */
    public PaymentResult performTransaction(PaymentCard paymentCard, RemotePayment remotePayment) {
        CardData cardData = new CardData();

        // SELECT, i.e. Application Select
        ValidationState validationState = select(cardData);
        if (validationState == ValidationState.OK) {
            // PROCESSING
            validationState = processingOptions(remotePayment, cardData);
        }
        if (validationState == ValidationState.OK) {
            // READ RECORDS
            validationState = readRecords(cardData);
        }
        if (validationState == ValidationState.OK) {
            // GENERATE AC ...
            validationState = generateAc(remotePayment, cardData);
        }
        cardService.rememberTransactionId();
        cardService.resetCurrentTransaction2();
        return new PaymentResult(
                remotePayment.getTransactionId(),
                paymentCard.getCardId(),
                validationState,
                validationState != ValidationState.OK ? null : cardData);
    }

    /**
     * The top-level children must be 0x77 followed by 0x90, and 0x77 must hold 0x9F27, 0x9F26,
     * 0x9F36 and 0x9F10, whose values are stored before any further check. When the optional
     * 0xDF4B is present its outcome decides the result. Without it, a single-byte 00 in 0x9F27
     * gives TRANSACTION_DECLINED, and any other value gives OK.
     */
    protected ValidationState validateGenerateAcResponse(TypeLengthValue responseTlv,
                                                         CardData cardData) {
        List<TypeLengthValue> responseChildList = responseTlv.getChildren();
        TypeLengthValue responseData = responseChildList.get(0); // Checking if 0x77 data exists.
        TypeLengthValue tpl_0x9F26;
        TypeLengthValue tpl_0x9F10;
        if (// Check if the nested TLV objects exist. If not return CARD_DATA_WRONG
            (responseData.getTag() != 0x77) ||
                (responseChildList.get(1).getTag() != 0x90)) {
            Log2.logTrace(TAG, "validateGenerateAcResponse: 0x77 or 0x90 missing");
            return ValidationState.CARD_DATA_WRONG;
        }

        final TypeLengthValue tpl_0x9F27 =
                responseData.findChild(0x9F27);
        tpl_0x9F26 = responseData.findChild(0x9F26);
        final TypeLengthValue tpl_0x9F36 =
                responseData.findChild(0x9F36);
        tpl_0x9F10 = responseData.findChild(0x9F10);
        if ((tpl_0x9F27 == null) || (tpl_0x9F36 == null) || (tpl_0x9F26 == null) || (tpl_0x9F10 == null)) {
            Log2.logTrace(TAG, "validateGenerateAcResponse: 0x9f27, 0x9f26, 0x9f36 or 0x9f10 missing");
            return ValidationState.CARD_DATA_WRONG;
        }

        cardData.setApplicationCryptogram(FormatUtils.bytesToHex(tpl_0x9F26.getValue()));
        cardData.setCid(FormatUtils.bytesToHex(tpl_0x9F27.getValue()));
        cardData.setAtc(FormatUtils.bytesToHex(tpl_0x9F36.getValue()));
        cardData.setIad(FormatUtils.bytesToHex(tpl_0x9F10.getValue()));

        TypeLengthValue tpl_0xDF4B =
                responseData.findChild(0xDF4B);

        String converted;
        boolean checkBitsAreZero = false;
        boolean field9f27IsNotZero;
        if (tpl_0xDF4B != null) {
            // Reads the second byte, so 0xDF4B needs at least two bytes. Masking with 0xFF keeps a
            // byte such as 0x81 at 129 instead of a negative int whose binary string would be 32
            // digits long.
            int intFlag = tpl_0xDF4B.getValue()[1] & 0xFF; // We have to convert to 1-byte binary value.
            // Pads to eight characters with zeros, so 9 gives "1001" and then "00001001".
            converted = String.format("%8s", Integer.toBinaryString(intFlag)).replace(' ',
                    '0');

            // bit4 is the last character, mask 0x01, and bit1 is the fourth from the end, mask
            // 0x08. With 9 both are '1'; with 0x01 only bit4 is '1'.
            final char bit4 = converted.charAt(converted.length() - 1);
            final char bit1 = converted.charAt(converted.length() - 4);

            if ((bit4 == '0') && (bit1 == '0')) {
                checkBitsAreZero = true;
            }
            field9f27IsNotZero = !(Arrays.equals(tpl_0x9F27.getValue(), FormatUtils.hexToBytes("00")));

            // Tracing with 0x9F27 = 00: second byte 0x00 gives CARD_DATA_WRONG, 0x09 gives
            // CONTEXT_CONFLICTING, and 0x01 falls through to OK. Any other 0x9F27 value always
            // gives CARD_DATA_WRONG here.
            if (checkBitsAreZero || field9f27IsNotZero) {
                Log2.logTrace(TAG, "validateGenerateAcResponse: checkBitsAreZero = " + checkBitsAreZero + " or field9f27IsNotZero = " + field9f27IsNotZero);
                return ValidationState.CARD_DATA_WRONG;
            }
            else if (bit1 == '1') {
                Log2.logTrace(TAG, "validateGenerateAcResponse: CONTEXT_CONFLICTING");
                return ValidationState.CONTEXT_CONFLICTING;
            }
        }

        final boolean field9f27IsZero = Arrays.equals(tpl_0x9F27.getValue(), FormatUtils.hexToBytes("00"));
        if (field9f27IsZero && (tpl_0xDF4B == null)) {
            Log2.logTrace(TAG, "validateGenerateAcResponse: TRANSACTION_DECLINED");
            return ValidationState.TRANSACTION_DECLINED;
        }
        return ValidationState.OK;
    }

    /**
     * Each response is parsed here, and a TLVException goes up to readRecords. Every record must
     * have 0x70 first and 0x90 second, and the first record that breaks this ends the check. An
     * empty list leaves all tags null, so the result is CARD_DATA_WRONG.
     */
    protected ValidationState validateReadRecordResponse(List<byte[]> commandResponseGroup,
                                                         CardData cardData)
            throws TypeLengthValue.TLVException {
        TypeLengthValue tpl_0x5F24 = null;
        TypeLengthValue tpl_0x5A = null;
        TypeLengthValue tpl_0x5F34 = null;
        TypeLengthValue tpl_0x8C = null;
        TypeLengthValue tpl_0x57 = null;
        TypeLengthValue tpl_0x9F08 = null;
        TypeLengthValue tpl_0x9F07 = null;

        for (byte[] response : commandResponseGroup) {
            List<TypeLengthValue> responseChildList = new TypeLengthValue(response).getChildren();
            TypeLengthValue responseData = responseChildList.get(0); // Checking if 0x70 data exists.
            if (// Check if the nested TLV objects exist. If not return CARD_DATA_WRONG
                (responseData.getTag() != 0x70) ||
                    (responseChildList.get(1).getTag() != 0x90)) {
                Log2.logTrace(TAG, "validateReadRecordResponse: 0x70 or 0x90 missing");
                return ValidationState.CARD_DATA_WRONG;
            } else {
                if (tpl_0x5F24 == null)
                    tpl_0x5F24 = responseData.findChild(0x5F24);
                if (tpl_0x5A == null)
                    tpl_0x5A = responseData.findChild(0x5A);
                if (tpl_0x5F34 == null)
                    tpl_0x5F34 = responseData.findChild(0x5F34);
                if (tpl_0x8C == null)
                    tpl_0x8C = responseData.findChild(0x8C);
                if (tpl_0x57 == null)
                    tpl_0x57 = responseData.findChild(0x57);
                if (tpl_0x9F08 == null)
                    tpl_0x9F08 = responseData.findChild(0x9F08);
                if (tpl_0x9F07 == null)
                    tpl_0x9F07 = responseData.findChild(0x9F07);
            }
        }
        // All seven tags are required across the records. Six values are stored before 0x8C is
        // compared, so a wrong 0x8C still leaves cardData filled in; 0x8C itself is only compared
        // against a fixed byte sequence and never stored.
        if ((tpl_0x5F24 == null) || (tpl_0x5A == null) || (tpl_0x5F34 == null) ||
                (tpl_0x8C == null) || (tpl_0x57 == null) || (tpl_0x9F08 == null) ||
                (tpl_0x9F07 == null)) {
            Log2.logTrace(TAG, "validateReadRecordResponse: 0x5f24, 0x5a, 0x5f34, 0x8c, 0x57, 0x9f08 or 0x9f07 missing");
            return ValidationState.CARD_DATA_WRONG;
        } else {
            // Every TLV object has not a null value
            cardData.setApplicationExpirationDate(FormatUtils.bytesToHex(tpl_0x5F24.getValue()));
            cardData.setPan(FormatUtils.bytesToHex(tpl_0x5A.getValue()));
            cardData.setPanSequenceNumber(FormatUtils.bytesToHex(tpl_0x5F34.getValue()));
            cardData.setTrack2EquivalentData(FormatUtils.bytesToHex(tpl_0x57.getValue()));
            cardData.setApplicationVersionNumber(FormatUtils.bytesToHex(tpl_0x9F08.getValue()));
            cardData.setApplicationUsageControl(FormatUtils.bytesToHex(tpl_0x9F07.getValue()));
            final boolean field8CisWrong =
                    !(Arrays.equals(tpl_0x8C.getValue(),
                            FormatUtils.hexToBytes("9F02069F03069F1A0295055F2A029A039C019F37049F35019F3403")));
            if (field8CisWrong) {
                Log2.logTrace(TAG, "validateReadRecordResponse: 0x8c has wrong value: " + FormatUtils.bytesToHex(tpl_0x8C.getValue()));
                return ValidationState.CARD_DATA_WRONG;
            }
        }
        return ValidationState.OK;
    }
}
