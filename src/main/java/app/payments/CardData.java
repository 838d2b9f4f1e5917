/*
 * Collects a card's hex answers during one remote payment. Setters store each value as it is read,
 * and extractDto then copies them all into one AppPaymentTransactionData for the payment server.
 * The class is Serializable, and all of its fields are Strings or an int, so a filled instance can
 * be written with Java serialization.
 */
package app.payments;

import app.payment.AppPaymentTransactionData;

import java.io.Serializable;

/**
 * The card's answers read during a remote payment (SELECT, GET PROCESSING OPTIONS, READ RECORD,
 * GENERATE AC), as hex strings. extractDto turns them into the payment server's transaction data.
 */
public class CardData implements Serializable {

    /**
     * There are fifteen hex string fields, and each stays null until it is set. Each one has a
     * getter, a setter and a line in extractDto, so a new field needs all three.
     */
    private String aip;
    private String applicationCryptogram;
    private String applicationExpirationDate;
    private String applicationUsageControl;
    private String applicationVersionNumber;
    private String asrpd;
    private String atc;
    private String cid;
    private String cvmResults;
    private String dedicatedFileName;
    private String iad;
    private String pan;
    private String panSequenceNumber;
    private String thirdPartyData;
    private String track2EquivalentData;

    /** Length of the PDOL entry 9F38 from the processing options answer; 0 until read. */
    private int lengthOf9f38;

    public String getAip() {
        return aip;
    }

    /**
     * Setters overwrite without checks. Reading a card again into the same instance replaces
     * earlier values field by field, and fields that are not read again keep their old values.
     */
    public void setAip(String aip) {
        this.aip = aip;
    }

    public String getApplicationCryptogram() {
        return applicationCryptogram;
    }

    public void setApplicationCryptogram(String applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public String getApplicationExpirationDate() {
        return applicationExpirationDate;
    }

    public void setApplicationExpirationDate(String applicationExpirationDate) {
        this.applicationExpirationDate = applicationExpirationDate;
    }

    public String getApplicationUsageControl() {
        return applicationUsageControl;
    }

    public void setApplicationUsageControl(String applicationUsageControl) {
        this.applicationUsageControl = applicationUsageControl;
    }

    public String getApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public void setApplicationVersionNumber(String applicationVersionNumber) {
        this.applicationVersionNumber = applicationVersionNumber;
    }

    public String getAsrpd() {
        return asrpd;
    }

    public void setAsrpd(String asrpd) {
        this.asrpd = asrpd;
    }

    /**
     * The atc, like every value here, is not decoded to a number.
     */
    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCvmResults() {
        return cvmResults;
    }

    public void setCvmResults(String cvmResults) {
        this.cvmResults = cvmResults;
    }

    public String getDedicatedFileName() {
        return dedicatedFileName;
    }

    public void setDedicatedFileName(String dedicatedFileName) {
        this.dedicatedFileName = dedicatedFileName;
    }

    public String getIad() {
        return iad;
    }

    public void setIad(String iad) {
        this.iad = iad;
    }

    /**
     * The PAN is kept as the hex text that was stored, not formatted.
     */
    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanSequenceNumber() {
        return panSequenceNumber;
    }

    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public String getThirdPartyData() {
        return thirdPartyData;
    }

    public void setThirdPartyData(String thirdPartyData) {
        this.thirdPartyData = thirdPartyData;
    }

    public String getTrack2EquivalentData() {
        return track2EquivalentData;
    }

    public void setTrack2EquivalentData(String track2EquivalentData) {
        this.track2EquivalentData = track2EquivalentData;
    }

    /**
     * This is the only value that extractDto leaves out, so it never reaches the transfer object.
     */
    public int getLengthOf9f38() {
        return lengthOf9f38;
    }

    /**
     * No range check is made, so any int, even a negative one, is stored as given.
     */
    public void setLengthOf9f38(int lengthOf9f38) {
        this.lengthOf9f38 = lengthOf9f38;
    }

    /**
     * Copies every read value into the transfer object sent with the payment result.
     */
    public AppPaymentTransactionData extractDto() {
        // Each call builds a new transfer object, so setter calls made afterwards do not change
        // one that was already returned. The strings are immutable and are shared, not copied.
        return new AppPaymentTransactionData()
                .aip(aip)
                .applicationCryptogram(applicationCryptogram)
                .applicationExpirationDate(applicationExpirationDate)
                .applicationUsageControl(applicationUsageControl)
                .applicationVersionNumber(applicationVersionNumber)
                .asrpd(asrpd)
                .atc(atc)
                .cid(cid)
                .cvmResults(cvmResults)
                .dedicatedFileName(dedicatedFileName)
                .iad(iad)
                .pan(pan)
                .panSequenceNumber(panSequenceNumber)
                .thirdPartyData(thirdPartyData)
                .track2EquivalentData(track2EquivalentData);
    }
}
