/*
 * Carries the fields of one remote payment request, which Gson reads and writes under the JSON key
 * named in each SerializedName annotation. Each field has a fluent setter that returns this, for
 * chained building, and a plain getter.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A remote payment request as the payment server sends it; timeStamp is "yyyy-MM-dd HH:mm:SS" text
 * and the amount is in cents.
 */
public class AppPayment {

	/**
	 * The JSON key must match the server's exactly, since Gson maps by the annotation name and not
	 * by the field name.
	 */
	@SerializedName("transactionId")
	private String transactionId;

	/**
	 * A boxed Long, so a request without an amount reads back as null rather than 0; with cents,
	 * 1250 means 12.50.
	 */
	@SerializedName("transactionAmount")
	private Long transactionAmount;

	@SerializedName("merchantName")
	private String merchantName;

	/**
	 * An Integer, so an absent country code is null.
	 */
	@SerializedName("terminalCountryCode")
	private Integer terminalCountryCode;

	/**
	 * Kept as text and parsed nowhere here, so a malformed value passes through unchanged.
	 */
	@SerializedName("timeStamp")
	private String timeStamp;

	@SerializedName("cdcvmIndicator")
	private String cdcvmIndicator;

	@SerializedName("unpredictableNumber")
	private String unpredictableNumber;

	@SerializedName("emailAddress")
	private String emailAddress;

	/**
	 * The boxed Booleans stay null when their key is absent, so callers must check for null before
	 * unboxing.
	 */
	@SerializedName("checkout")
	private Boolean checkout;

	@SerializedName("hasProfile")
	private Boolean hasProfile;

	public AppPayment transactionId(String transactionId) {
		this.transactionId = transactionId;
		return this;
	}

	public String getTransactionId() {
		return this.transactionId;
	}

	public AppPayment transactionAmount(Long transactionAmount) {
		this.transactionAmount = transactionAmount;
		return this;
	}

	public Long getTransactionAmount() {
		return this.transactionAmount;
	}

	public AppPayment merchantName(String merchantName) {
		this.merchantName = merchantName;
		return this;
	}

	public String getMerchantName() {
		return this.merchantName;
	}

	public AppPayment terminalCountryCode(Integer terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
		return this;
	}

	public Integer getTerminalCountryCode() {
		return this.terminalCountryCode;
	}

	public AppPayment timeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
		return this;
	}

	public String getTimeStamp() {
		return this.timeStamp;
	}

	public AppPayment cdcvmIndicator(String cdcvmIndicator) {
		this.cdcvmIndicator = cdcvmIndicator;
		return this;
	}

	public String getCdcvmIndicator() {
		return this.cdcvmIndicator;
	}

	public AppPayment unpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
		return this;
	}

	public String getUnpredictableNumber() {
		return this.unpredictableNumber;
	}

	public AppPayment emailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
		return this;
	}

	public String getEmailAddress() {
		return this.emailAddress;
	}

	public AppPayment checkout(Boolean checkout) {
		this.checkout = checkout;
		return this;
	}

	public Boolean getCheckout() {
		return this.checkout;
	}

	public AppPayment hasProfile(Boolean hasProfile) {
		this.hasProfile = hasProfile;
		return this;
	}

	public Boolean getHasProfile() {
		return this.hasProfile;
	}
}
