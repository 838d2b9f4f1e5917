/*
 * Holds fifteen string values of a payment transaction, each bound by @SerializedName to a JSON
 * key in a matching SERIALIZED_NAME constant, so Gson reads and writes them as one flat object.
 * AppPaymentResult nests it, and its equals, hashCode and toString call the ones here. Every field
 * can be set in two ways: a chaining method named after the field returns this for building in one
 * expression, and a setX method returns nothing for bean-style use. equals, hashCode and toString
 * walk the fields in one shared fixed order, which differs from declaration order.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppPaymentTransactionData {

	public static final String SERIALIZED_NAME_AIP = "aip";
	public static final String SERIALIZED_NAME_APPLICATION_CRYPTOGRAM = "applicationCryptogram";
	public static final String SERIALIZED_NAME_APPLICATION_EXPIRATION_DATE = "applicationExpirationDate";
	public static final String SERIALIZED_NAME_APPLICATION_USAGE_CONTROL = "applicationUsageControl";
	public static final String SERIALIZED_NAME_APPLICATION_VERSION_NUMBER = "applicationVersionNumber";
	public static final String SERIALIZED_NAME_ASRPD = "asrpd";
	public static final String SERIALIZED_NAME_ATC = "atc";
	public static final String SERIALIZED_NAME_CID = "cid";
	public static final String SERIALIZED_NAME_CVM_RESULTS = "cvmResults";
	public static final String SERIALIZED_NAME_DEDICATED_FILE_NAME = "dedicatedFileName";
	public static final String SERIALIZED_NAME_IAD = "iad";
	public static final String SERIALIZED_NAME_PAN = "pan";
	public static final String SERIALIZED_NAME_PAN_SEQUENCE_NUMBER = "panSequenceNumber";
	public static final String SERIALIZED_NAME_THIRD_PARTY_DATA = "thirdPartyData";
	public static final String SERIALIZED_NAME_TRACK2_EQUIVALENT_DATA = "track2EquivalentData";

	/**
	 * Every field is a String, so Gson stores the JSON text as given and this class does no
	 * parsing or length checks. A key missing from the JSON leaves its field null.
	 */
	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_AIP)
	private String aip;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_APPLICATION_CRYPTOGRAM)
	private String applicationCryptogram;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_APPLICATION_EXPIRATION_DATE)
	private String applicationExpirationDate;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_APPLICATION_USAGE_CONTROL)
	private String applicationUsageControl;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_APPLICATION_VERSION_NUMBER)
	private String applicationVersionNumber;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_ASRPD)
	private String asrpd;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_ATC)
	private String atc;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_CID)
	private String cid;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_CVM_RESULTS)
	private String cvmResults;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_DEDICATED_FILE_NAME)
	private String dedicatedFileName;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_IAD)
	private String iad;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_PAN)
	private String pan;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_PAN_SEQUENCE_NUMBER)
	private String panSequenceNumber;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_THIRD_PARTY_DATA)
	private String thirdPartyData;

	@SerializedName(AppPaymentTransactionData.SERIALIZED_NAME_TRACK2_EQUIVALENT_DATA)
	private String track2EquivalentData;

	/**
	 * Shifts each line after the first right by four spaces. Since every field here is a String,
	 * this matters only when a value itself holds a newline: for example, "a\nb" prints a on the
	 * label line and b on the next line, indented. Null prints as the word null.
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Assigns the field and returns this, so new AppPaymentTransactionData().aip(a).atc(b) builds
	 * the object in one expression. The other field-named methods follow the same pattern.
	 */
	public AppPaymentTransactionData aip(String aip) {
		this.aip = aip;
		return this;
	}

	/**
	 * Returns the same instance, not a copy, so any other reference to this object sees the change
	 * too.
	 */
	public AppPaymentTransactionData applicationCryptogram(String applicationCryptogram) {
		this.applicationCryptogram = applicationCryptogram;
		return this;
	}

	public AppPaymentTransactionData applicationExpirationDate(String applicationExpirationDate) {
		this.applicationExpirationDate = applicationExpirationDate;
		return this;
	}

	public AppPaymentTransactionData applicationUsageControl(String applicationUsageControl) {
		this.applicationUsageControl = applicationUsageControl;
		return this;
	}

	public AppPaymentTransactionData applicationVersionNumber(String applicationVersionNumber) {
		this.applicationVersionNumber = applicationVersionNumber;
		return this;
	}

	public AppPaymentTransactionData asrpd(String asrpd) {
		this.asrpd = asrpd;
		return this;
	}

	public AppPaymentTransactionData atc(String atc) {
		this.atc = atc;
		return this;
	}

	public AppPaymentTransactionData cid(String cid) {
		this.cid = cid;
		return this;
	}

	public AppPaymentTransactionData cvmResults(String cvmResults) {
		this.cvmResults = cvmResults;
		return this;
	}

	public AppPaymentTransactionData dedicatedFileName(String dedicatedFileName) {
		this.dedicatedFileName = dedicatedFileName;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		// The same instance returns true before any field is compared.
		if (this == o) {
			return true;
		} else {
			// Compares getClass rather than using instanceof, so a subclass instance never equals
			// a plain instance, even with identical fields.
			if (o != null && this.getClass() == o.getClass()) {
				AppPaymentTransactionData appPaymentTransactionData = (AppPaymentTransactionData) o;
				// The chain of negated comparisons yields false at the first field that differs
				// and true only if all fifteen match. Objects.equals lets two nulls match, so two
				// objects with nothing set are equal.
				return !Objects.equals(this.dedicatedFileName, appPaymentTransactionData.dedicatedFileName)
						|| !Objects.equals(this.thirdPartyData, appPaymentTransactionData.thirdPartyData)
						|| !Objects.equals(this.asrpd, appPaymentTransactionData.asrpd)
						|| !Objects.equals(this.aip, appPaymentTransactionData.aip)
						|| !Objects.equals(this.applicationExpirationDate,
								appPaymentTransactionData.applicationExpirationDate)
						|| !Objects.equals(this.pan, appPaymentTransactionData.pan)
						|| !Objects.equals(this.panSequenceNumber, appPaymentTransactionData.panSequenceNumber)
						|| !Objects.equals(this.track2EquivalentData, appPaymentTransactionData.track2EquivalentData)
						|| !Objects.equals(this.applicationVersionNumber,
								appPaymentTransactionData.applicationVersionNumber)
						|| !Objects.equals(this.applicationUsageControl,
								appPaymentTransactionData.applicationUsageControl)
						|| !Objects.equals(this.applicationCryptogram, appPaymentTransactionData.applicationCryptogram)
						|| !Objects.equals(this.cid, appPaymentTransactionData.cid)
						|| !Objects.equals(this.atc, appPaymentTransactionData.atc)
						|| !Objects.equals(this.iad, appPaymentTransactionData.iad)
						|| !Objects.equals(this.cvmResults, appPaymentTransactionData.cvmResults) ? false : true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Getters return the stored reference with no defaulting; an unset field gives null.
	 */
	public String getAip() {
		return this.aip;
	}

	public String getApplicationCryptogram() {
		return this.applicationCryptogram;
	}

	public String getApplicationExpirationDate() {
		return this.applicationExpirationDate;
	}

	public String getApplicationUsageControl() {
		return this.applicationUsageControl;
	}

	public String getApplicationVersionNumber() {
		return this.applicationVersionNumber;
	}

	public String getAsrpd() {
		return this.asrpd;
	}

	public String getAtc() {
		return this.atc;
	}

	public String getCid() {
		return this.cid;
	}

	public String getCvmResults() {
		return this.cvmResults;
	}

	public String getDedicatedFileName() {
		return this.dedicatedFileName;
	}

	public String getIad() {
		return this.iad;
	}

	public String getPan() {
		return this.pan;
	}

	public String getPanSequenceNumber() {
		return this.panSequenceNumber;
	}

	public String getThirdPartyData() {
		return this.thirdPartyData;
	}

	public String getTrack2EquivalentData() {
		return this.track2EquivalentData;
	}

	@Override
	public int hashCode() {
		// Hashes the same fifteen fields that equals checks, in the same order, so equal objects
		// hash alike; two instances with every field null get the same hash. Changing a field
		// after the object sits in a HashMap or HashSet changes its hash, and lookups then miss
		// it.
		return Objects.hash(new Object[] { this.dedicatedFileName, this.thirdPartyData, this.asrpd, this.aip,
				this.applicationExpirationDate, this.pan, this.panSequenceNumber, this.track2EquivalentData,
				this.applicationVersionNumber, this.applicationUsageControl, this.applicationCryptogram, this.cid,
				this.atc, this.iad, this.cvmResults });
	}

	public AppPaymentTransactionData iad(String iad) {
		this.iad = iad;
		return this;
	}

	public AppPaymentTransactionData pan(String pan) {
		this.pan = pan;
		return this;
	}

	public AppPaymentTransactionData panSequenceNumber(String panSequenceNumber) {
		this.panSequenceNumber = panSequenceNumber;
		return this;
	}

	/**
	 * Bean-style setters store the value as given, null included, and return nothing. They write
	 * the same fields as the chaining methods, so either style can be used.
	 */
	public void setAip(String aip) {
		this.aip = aip;
	}

	public void setApplicationCryptogram(String applicationCryptogram) {
		this.applicationCryptogram = applicationCryptogram;
	}

	public void setApplicationExpirationDate(String applicationExpirationDate) {
		this.applicationExpirationDate = applicationExpirationDate;
	}

	public void setApplicationUsageControl(String applicationUsageControl) {
		this.applicationUsageControl = applicationUsageControl;
	}

	public void setApplicationVersionNumber(String applicationVersionNumber) {
		this.applicationVersionNumber = applicationVersionNumber;
	}

	public void setAsrpd(String asrpd) {
		this.asrpd = asrpd;
	}

	public void setAtc(String atc) {
		this.atc = atc;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCvmResults(String cvmResults) {
		this.cvmResults = cvmResults;
	}

	public void setDedicatedFileName(String dedicatedFileName) {
		this.dedicatedFileName = dedicatedFileName;
	}

	public void setIad(String iad) {
		this.iad = iad;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanSequenceNumber(String panSequenceNumber) {
		this.panSequenceNumber = panSequenceNumber;
	}

	public void setThirdPartyData(String thirdPartyData) {
		this.thirdPartyData = thirdPartyData;
	}

	public void setTrack2EquivalentData(String track2EquivalentData) {
		this.track2EquivalentData = track2EquivalentData;
	}

	public AppPaymentTransactionData thirdPartyData(String thirdPartyData) {
		this.thirdPartyData = thirdPartyData;
		return this;
	}

	@Override
	public String toString() {
		// Puts every field on its own indented line, in the equals order, printing each stored
		// value in full and null for unset ones. For example, with only atc set to "x", that line
		// reads "    atc: x" and the other fourteen read null.
		return "class AppPaymentTransactionData {\n    dedicatedFileName: "
				+ this.toIndentedString(this.dedicatedFileName) + "\n    thirdPartyData: "
				+ this.toIndentedString(this.thirdPartyData) + "\n    asrpd: " + this.toIndentedString(this.asrpd)
				+ "\n    aip: " + this.toIndentedString(this.aip) + "\n    applicationExpirationDate: "
				+ this.toIndentedString(this.applicationExpirationDate) + "\n    pan: "
				+ this.toIndentedString(this.pan) + "\n    panSequenceNumber: "
				+ this.toIndentedString(this.panSequenceNumber) + "\n    track2EquivalentData: "
				+ this.toIndentedString(this.track2EquivalentData) + "\n    applicationVersionNumber: "
				+ this.toIndentedString(this.applicationVersionNumber) + "\n    applicationUsageControl: "
				+ this.toIndentedString(this.applicationUsageControl) + "\n    applicationCryptogram: "
				+ this.toIndentedString(this.applicationCryptogram) + "\n    cid: " + this.toIndentedString(this.cid)
				+ "\n    atc: " + this.toIndentedString(this.atc) + "\n    iad: " + this.toIndentedString(this.iad)
				+ "\n    cvmResults: " + this.toIndentedString(this.cvmResults) + "\n}";
	}

	/**
	 * Like the other chaining methods, this overwrites any earlier value, so calling it twice
	 * keeps only the second value.
	 */
	public AppPaymentTransactionData track2EquivalentData(String track2EquivalentData) {
		this.track2EquivalentData = track2EquivalentData;
		return this;
	}
}
