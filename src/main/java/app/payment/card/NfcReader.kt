/*
 * Reads payment card data over ISO-DEP by sending a fixed chain of card commands and checking each
 * response before the next command is sent. processIntent takes the Tag from an NFC intent and
 * passes it to readIsoDep. readIsoDep sends SELECT, GET PROCESSING OPTIONS, one READ RECORD per
 * record and GENERATE AC in that order, and skips every later stage once a validator returns
 * anything other than OK. Each validator checks the parsed TLV tree and copies hex strings into
 * the shared paymentData. validateProcessingOptionsResponse also stores fileLocator, which the
 * record stage needs. The final state and the collected CardData are returned as a PaymentResult.
 */
package app.payment.card

import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import app.payments.CardData
import app.payments.PaymentResult
import app.payments.PaymentResult.ValidationState
import app.payments.RemotePayment
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.domain.util.DateUtil.formatDate
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils.byteToHex
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils.bytesToHex
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils.hexToBytes
import de.evtavo.android.vrwallet_module.domain.util.TypeLengthValue
import util.Log2.logTrace
import util.Log2.logVerbose

/**
 * Manages the NFC reader that reads data from cards.
 */
class NfcReader(private val nfcAdapter: NfcAdapter) {

    /**
     * Result of the most recent stage; readIsoDep tests it before each further command. It carries
     * over between reads, but the SELECT stage always reassigns it first.
     */
    private var validationState: ValidationState = ValidationState.OK
    /**
     * Collects values copied out of card responses during one read. It is replaced with a fresh
     * instance at the start of readIsoDep and again when the read ends in a non-OK state.
     */
    private var paymentData = CardData()
    /**
     * Set by validateProcessingOptionsResponse even when that method's length check then fails.
     * The record stage dereferences it with !! and is reached only after that validator returned
     * OK.
     */
    private var fileLocator : TypeLengthValue? = null

    init {
        log("nfcAdapter enabled = ${nfcAdapter.isEnabled}")
    }

    /**
     * Builds the data to send in the GENERATE APPLICATION CRYPTOGRAM command
     */
    private fun buildGenerateAcData(payment: RemotePayment, data: CardData): String {
        // Fields are concatenated as fixed-width text. %012d left-pads, so an amount of 1234
        // becomes "000000001234", and %04d turns a country code of 40 into "0040". The fixed
        // fields add up to 58 characters, plus whatever payment.unpredictableNumber holds.
        var dol = String.format("%012d",payment.transactionAmount) // amount authorised
        dol += "000000000000"                                      // amount other
        dol += String.format("%04d",payment.terminalCountryCode)   // terminal country code
        dol += "0000000000"                                        // terminal verification result
        dol += "0978"                                              // transaction currency code
        dol += formatDate(payment.transactionDate, "yyMMdd")       // transaction date
        dol += "00"                                                // transaction type
        // Appended exactly as given, with no padding or length check.
        dol += payment.unpredictableNumber
        dol += "24"                                                // terminal type
        // Only the exact string "01" selects "010002". The chosen value is also stored in
        // data.cvmResults, so the returned CardData records what was sent to the card.
        val cvmResults = if (payment.cdcvmIndicator == "01") "010002" else "020000"      // CVM result
        data.cvmResults = cvmResults
        dol += cvmResults
        return dol
    }


    // P1 = first record of the file locator plus the offset, P2 = first locator byte plus 4
    private fun buildReadRecordParam(locator: TypeLengthValue, recordNumber: Int): String {
        val byteArray = locator.value
        val sfi = byteArray[0]
        // For a locator value starting 0x10 0x01 0x03 and recordNumber 2, P1 is byteToHex(0x03)
        // and P2 is byteToHex(0x14), which concatenate to "0314". Only the first locator entry is
        // used.
        return byteToHex((byteArray[1] + recordNumber).toByte()) + (byteToHex((sfi + 4).toByte()))
    }

    /**
     * Last record number minus first record number, which is one less than the number of records.
     * That is why readIsoDep loops 0..recordCount inclusive: bytes 0x01 and 0x03 give 2 and
     * therefore three reads.
     */
    private fun getRecordCount(locator: TypeLengthValue): Int {
        val b = locator.value
        return b[2]-b[1]
    }

    /**
     * Every message goes to both the verbose log and NordaRex.log under the same tag.
     */
    private fun log(msg: String) {
        logVerbose("NfcReaderManager", msg)
        NordaRex.log("NfcReaderManager: $msg")
    }

    /**
     * Runs the whole command chain over one IsoDep connection, and use closes it on return or on
     * an exception. A tag without IsoDep support yields INVALID_RESPONSE with no transaction id.
     * IOExceptions from connect or transceive are not caught here, so they reach the caller of
     * processIntent.
     */
    private fun readIsoDep(tag: Tag, payment: RemotePayment): PaymentResult {
        (IsoDep.get(tag) ?: return PaymentResult(ValidationState.INVALID_RESPONSE)).use { isoDep ->
            paymentData = CardData()

            val selectCommand = hexToBytes("00A4040009D2760000254741010000")  // Select application AID
            var selectResponse: ByteArray?
            isoDep.connect()
            log("SELECT COMMAND -> " + bytesToHex(selectCommand))
            selectResponse = isoDep.transceive(selectCommand)
            log("SELECT RESPONSE -> " + bytesToHex(selectResponse))

            // A TLV parse failure becomes INVALID_RESPONSE. A response that parses but has the
            // wrong structure becomes CARD_DATA_WRONG inside the validator.
            try {
                val tlv = TypeLengthValue(selectResponse)
                validationState = validateSelectResponse(tlv, paymentData)
                log("SELECT validationState = $validationState")
            } catch (e: TypeLengthValue.TLVException) {
                logTrace("NfcReaderManager", "SELECT response is no valid Type-Length-Value. " + e.cause)
                validationState = ValidationState.INVALID_RESPONSE
            }

            if (validationState == ValidationState.OK) {
                // The command data depends on which of the two accepted 9F38 values SELECT
                // returned: the 3-byte value picks the first string and the 9-byte value picks the
                // second.
                val pdol = if (paymentData.lengthOf9f38 == 3) "0483020000" else "06830400000000"

                val getProcesingOptionsCommand = hexToBytes("80A80000" + pdol + "00")
                log("GET PROCESSING OPTIONS COMMAND -> " + bytesToHex(getProcesingOptionsCommand))
                val processingOptionsResponse = isoDep.transceive(getProcesingOptionsCommand)
                log("GET PROCESSING RESPONSE -> " + bytesToHex(processingOptionsResponse))

                try {
                    val tlv = TypeLengthValue(processingOptionsResponse)
                    validationState = validateProcessingOptionsResponse(tlv, paymentData)
                    log("PROCESSING validationState = $validationState")
                } catch (e: TypeLengthValue.TLVException) {
                    logTrace("NfcReaderManager", "GET PROCESSING OPTIONS response is no valid Type-Length-Value. " + e.cause)
                    validationState = ValidationState.INVALID_RESPONSE
                }
            }

            if (validationState == ValidationState.OK) {

                // fileLocator is set here because this block runs only after
                // validateProcessingOptionsResponse returned OK. The range is inclusive: with a
                // count of 2, records at offsets 0, 1 and 2 are read.
                val recordCount = getRecordCount(fileLocator!!)
                val readRecordResponses = mutableListOf<ByteArray>()
                for (i in 0..recordCount) {
                    val readRecordCommand = hexToBytes("00B2" + buildReadRecordParam(fileLocator!!, i) + "00")
                    log("READ RECORD $i COMMAND-> " + bytesToHex(readRecordCommand))
                    val readRecordResponse = isoDep.transceive(readRecordCommand)
                    log("READ RECORD $i RESPONSE -> ${readRecordResponse.size} bytes")

                    // Index i always equals the current list size, so this appends and keeps the
                    // responses in read order.
                    readRecordResponses.add(i, readRecordResponse)

                }

                // Records are parsed inside the validator, so a malformed record reaches this
                // catch as a TLVException.
                try {
                    validationState = validateReadRecordResponses(readRecordResponses, paymentData)
                    log("READ RECORD validationState = $validationState")
                } catch (e: TypeLengthValue.TLVException) {
                    logTrace("NfcReaderManager", "READ RECORD response is no valid Type-Length-Value. " + e.cause)
                    validationState = ValidationState.INVALID_RESPONSE
                }
            }


            if (validationState == ValidationState.OK ) {
                log("We have a PAN !!!! with ${paymentData.panSequenceNumber} ")
                // Built only after SELECT, processing options and all records passed. It also
                // writes cvmResults into paymentData.
                val commandData = buildGenerateAcData(payment, paymentData)
                log("commandData -> $commandData")

                val generateAC = "80AE800021" + commandData + "00"
                val generateACCommand = hexToBytes(generateAC)
                log("GENERATE AC COMMAND -> " + bytesToHex(generateACCommand))
                val generateACResponse = isoDep.transceive(generateACCommand)
                log("GENERATE AC RESPONSE -> " + bytesToHex(generateACResponse))

                try {
                    validationState = validateGenerateAcResponse(TypeLengthValue(generateACResponse), paymentData)
                    log("GENERATE AC validationState = $validationState")
                } catch (e: TypeLengthValue.TLVException) {
                    logTrace("NfcReaderManager", "READ RECORD response is no valid Type-Length-Value. " + e.cause)
                    validationState = ValidationState.INVALID_RESPONSE
                }

            }

            // Discards partly filled data, so a non-OK result is returned with an empty CardData.
            if (validationState != ValidationState.OK ) {
                paymentData = CardData()
            }
            // Unlike the early returns for a missing tag or IsoDep, this result carries
            // payment.transactionId.
            return PaymentResult(payment.transactionId, null, validationState, paymentData)
        }
    }


    /**
     * Requires the parsed response's first child to be tag 0x77 and its second to be 0x90, and
     * 0x77 must contain 9F27, 9F26, 9F36 and 9F10, whose values are stored as hex. The remaining
     * checks run in order: a present DF4B gives CARD_DATA_WRONG, a 9F27 value of exactly one zero
     * byte gives TRANSACTION_DECLINED, and anything else gives OK.
     */
    private fun validateGenerateAcResponse(tlv: TypeLengthValue, data: CardData): ValidationState {
        val children = tlv.children
        val root = children[0]
        if (root.tag != 0x77 || children[1].tag != 0x90) {
            logTrace("NfcReaderManager", "validateGenerateAcResponse: 0x77 or 0x90 missing")
            return ValidationState.CARD_DATA_WRONG
        }
        val tag9f27 = root.findChild(0x9f27)
        val tag9f26 = root.findChild(0x9f26)
        val tag9f36 = root.findChild(0x9f36)
        val tag9f10 = root.findChild(0x9f10)
        if (tag9f27 == null || tag9f36 == null || tag9f26 == null || tag9f10 == null) {
            logTrace("NfcReaderManager", "validateGenerateAcResponse: 0x9f27, 0x9f26, 0x9f36 or 0x9f10 missing")
            return ValidationState.CARD_DATA_WRONG
        }
        data.applicationCryptogram = bytesToHex(tag9f26.value)
        data.cid = bytesToHex(tag9f27.value)
        data.atc = bytesToHex(tag9f36.value)
        data.iad = bytesToHex(tag9f10.value)

        // Checked after the four values were copied, so data already holds them until readIsoDep
        // replaces it on the non-OK result.
        val tagDf4b = root.findChild(0xdf4b)
        if (tagDf4b != null) {
            return ValidationState.CARD_DATA_WRONG
        }

        // Matches only a single 00 byte; a longer all-zero value does not match.
        if (tag9f27.value.contentEquals(hexToBytes("00"))) {
            logTrace("NfcReaderManager", "validateGenerateAcResponse: TRANSACTION_DECLINED")
            return ValidationState.TRANSACTION_DECLINED
        }
        return ValidationState.OK
    }

    /**
     * Stores the 0x82 value as aip and the 0x94 element as fileLocator. The locator length must be
     * a non-zero multiple of 4: lengths of 4 or 8 bytes pass, while 0 or 6 fail.
     */
    private fun validateProcessingOptionsResponse(tlv: TypeLengthValue, data: CardData): ValidationState {
        val root = tlv.children[0]
        val tag82 = root.findChild(0x82)
        val tag94 = root.findChild(0x94)
        if (tag82 == null || tag94 == null) {
            logTrace("NfcReaderManager", "validateProcessingOptionsResponse: 0x82 or 0x94 missing")
            return ValidationState.CARD_DATA_WRONG
        }
        data.aip = bytesToHex(tag82.value)
        // Assigned before the length check, so a rejected locator stays in the field. It is read
        // only after this method returns OK.
        fileLocator = tag94
        // TODO mehr checks?
        if (tag94.value.isEmpty() || (tag94.value.size % 4) != 0) {
            logTrace("NfcReaderManager", "validateProcessingOptionsResponse: 0x94 (file locator) data length is empty or not multiple of 4")
            return ValidationState.CARD_DATA_WRONG
        }
        return ValidationState.OK
    }

    /**
     * Parses each record, which must have 0x70 as its first child and 0x90 as its second, and
     * gathers seven tags across all records. A tag found in a later record replaces the same tag
     * from an earlier record. All seven must be present, their values are stored as hex, and 8C
     * must equal one fixed byte sequence.
     */
    private fun validateReadRecordResponses(responses: MutableList<ByteArray>, data: CardData): ValidationState {
        var tag5F24: TypeLengthValue? = null
        var tag5A: TypeLengthValue? = null
        var tag5F34: TypeLengthValue? = null
        var tag8C: TypeLengthValue? = null
        var tag57: TypeLengthValue? = null
        var tag9f08: TypeLengthValue? = null
        var tag9f07: TypeLengthValue? = null

        // A TLVException from any record stops the loop and propagates to readIsoDep.
        for (i in 0  until  responses.size) {
            val children = TypeLengthValue(responses[i]).children
            val root = children[0]
            if (root.tag != 0x70 || children[1].tag != 0x90) {
                logTrace("NfcReaderManager", "validateReadRecordResponse: 0x70 or 0x90 missing")
                return ValidationState.CARD_DATA_WRONG
            }

            root.findChild(0x5f24)?.let { tag5F24 = it }
            root.findChild(0x5a)?.let {   tag5A  = it }
            root.findChild(0x5f34)?.let {tag5F34 = it }
            root.findChild(0x8c)?.let {  tag8C  = it }
            root.findChild(0x57)?.let {  tag57  = it }
            root.findChild(0x9f08)?.let {tag9f08 = it }
            root.findChild(0x9f07)?.let {tag9f07 = it }
        }
        // Presence is checked over all records together, so each tag may come from a different
        // record.
        if (tag5F24 == null || tag5A == null || tag5F34 == null || tag8C == null || tag57 == null || tag9f08 == null || tag9f07 == null) {
            logTrace("NfcReaderManager", "validateReadRecordResponse failed: 0x5f24 = ${tag5F24?.value}, 0x5a = ${tag5A?.value}, 0x5f34 = ${tag5F34?.value}, 0x8c = ${tag8C?.value}, 0x57 = ${tag57?.value}, 0x9f08 = ${tag9f08?.value}, 0x9f07 = ${tag9f07?.value}")
            return ValidationState.CARD_DATA_WRONG
        }
        // Non-null after the check above. The values are written before the 8C comparison, so a
        // mismatch still leaves them in data until readIsoDep replaces it.
        data.applicationExpirationDate = bytesToHex(tag5F24!!.value)
        data.pan          = bytesToHex(tag5A!!.value)
        data.panSequenceNumber   = bytesToHex(tag5F34!!.value)
        data.track2EquivalentData   = bytesToHex(tag57!!.value)
        data.applicationVersionNumber         = bytesToHex(tag9f08!!.value)
        data.applicationUsageControl         = bytesToHex(tag9f07!!.value)

        // Compared byte for byte, so the same tags in a different order are rejected.
        val tag8Cvalue = tag8C!!.value
        val expectedTag8CValue = hexToBytes("9F02069F03069F1A0295055F2A029A039C019F37049F35019F3403")
        if (!tag8Cvalue.contentEquals(expectedTag8CValue)) {
            logTrace("NfcReaderManager", "validateReadRecordResponse: 0x8c has wrong value: ${bytesToHex(tag8Cvalue)}")
            return ValidationState.CARD_DATA_WRONG
        }
        return ValidationState.OK
    }

    /**
     * Requires 0x6F as the first child and 0x90 as the second, with 84 and A5 inside 0x6F. 9F38
     * inside A5 must exactly match one of two fixed values, and BF0C inside A5 must hold 9F6E and
     * 9F0A. Stores 84, 9F6E and 9F0A as hex, plus the byte count of 9F38.
     */
    private fun validateSelectResponse(tlv: TypeLengthValue, data: CardData): ValidationState {
        val children = tlv.children
        val root = children[0]
        if (root.tag != 0x6F || children[1].tag != 0x90) {
            logTrace("NfcReaderManager", "validateSelectResponse: 0x6F or 0x90 missing")
            return ValidationState.CARD_DATA_WRONG
        }
        val tag84 = root.findChild(0x84)
        val tagA5 = root.findChild(0xA5)
        if (tag84 == null || tagA5 == null) {
            logTrace("NfcReaderManager", "validateSelectResponse: 0xA5 or 0x84 missing")
            return ValidationState.CARD_DATA_WRONG
        }
        data.dedicatedFileName = bytesToHex(tag84.value)

        val tag9f38 = tagA5.findChild(0x9f38)
        if (tag9f38 == null || !(tag9f38.value.contentEquals(hexToBytes("9F33029F35019F4001")) || tag9f38.value.contentEquals(hexToBytes("9F1D02")))) {
            logTrace("NfcReaderManager", "validateSelectResponse: 0x9f38 is missing or wrong value: ${if (tag9f38 == null) "null" else bytesToHex(tag9f38.value)}")
            return ValidationState.CARD_DATA_WRONG
        }
        // Always 9 or 3, because only the two values above pass. readIsoDep uses it to choose the
        // GET PROCESSING OPTIONS data.
        data.lengthOf9f38 = tag9f38.value.size
        val tagbf0c = tagA5.findChild(0xbf0c)
        // ?. leaves these null when BF0C is missing, so the single check below covers all three
        // absences.
        val tag9f6E = tagbf0c?.findChild(0x9f6e)
        val tag9f0A = tagbf0c?.findChild(0x9f0a)
        if (tagbf0c == null || tag9f6E == null || tag9f0A == null) {
            logTrace("NfcReaderManager", "validateSelectResponse: 0xbf0c or 0x9f6e or 0x9f0a missing")
            return ValidationState.CARD_DATA_WRONG
        }
        data.thirdPartyData = bytesToHex(tag9f6E.value)
        data.asrpd = bytesToHex(tag9f0A.value)
        return ValidationState.OK
    }

    /**
     * Creates the intent filters that match discovered NFC technologies.
     */
    fun createIntentFilters(): Array<IntentFilter> {
        // Returns a single filter for ACTION_TECH_DISCOVERED with the default category; which tags
        // match depends on the lists from getTechLists.
        val isoDep = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        isoDep.addCategory(Intent.CATEGORY_DEFAULT)

        return arrayOf(isoDep)
    }

    /**
     * Returns whether the NFC adapter is enabled.
     */
    fun isEnabled(): Boolean {
        return nfcAdapter.isEnabled
    }


    /**
     * Returns INVALID_RESPONSE without a transaction id when the intent has no EXTRA_TAG.
     * Otherwise it returns readIsoDep's result, and readIsoDep's IOExceptions pass through
     * uncaught.
     */
    fun processIntent(intent: Intent, payment: RemotePayment): PaymentResult {
        val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        logVerbose("NfcReaderManager", "processIntent called with TAG ${tag?.id}")

        if (tag != null) {
            val result = readIsoDep(tag, payment)
            logVerbose("NfcReaderManager", "readTagIsoDep result: $result")
            return result
        } else {
            return PaymentResult(ValidationState.INVALID_RESPONSE)
        }
    }


    /**
     * Each inner array holds one technology, and Android matches a tag that supports every entry
     * of any one inner array, so either NfcA or IsoDep alone is enough.
     */
    fun getTechLists(): Array<Array<String>> {
        val tech1 = NfcA::class.java.name
        val tech2 = IsoDep::class.java.name
        val techLists = arrayOf(arrayOf<String>(tech1), arrayOf<String>(tech2))
        return techLists
    }

    companion object
}
