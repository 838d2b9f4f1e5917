/*
 * Turns one card-scheme authorization record, delivered as a JSONObject, into typed fields that
 * callers read through getters. The constructor first takes the stored authorization state out of
 * the JSON. It then picks a field mapping by the ordinal of the payment scheme, since each scheme
 * names its keys differently, and maps the transaction type text to a PaymentType. Two static
 * helpers turn the date string into a Date and the currency text into a Currency. Fields that a
 * scheme does not fill keep their defaults, mostly empty strings.
 */
package com.melnerio.android.cpclient;

import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CPAuthorizationData {

	private BigDecimal amount;
	private Currency currency;
	private String atc = "";
	private String merchantName = "";
	private String merchantZipCode = "";
	private String merchantCity = "";
	private String merchantType = "";
	private String merchantCountryCode = "";
	private String industryCategoryCode = "";
	private String industryCategoryName = "";
	private String industryCode = "";
	private String industryName = "";
	private String transactionId = "";
	private String transactionType = "";
	private String transactionStatus = "";

	/**
	 * Raw timestamp text as received; date holds its parsed form, which is null when parsing
	 * fails.
	 */
	private String datetime = "";
	private Date date;
	private JSONObject json;
	private CPPaymentCard.PaymentScheme scheme;
	/**
	 * Stays UNKNOWN for Rupay, whose branch never maps a transaction type.
	 */
	private CPPaymentTransaction.PaymentType paymentType = CPPaymentTransaction.PaymentType.UNKNOWN;
	private CPPaymentTransaction.AuthorizationState authorizationState;

	// Visa
	private String tokenReference = "";
	/**
	 * Defaults to true for schemes other than Visa; the Visa branch uses optBoolean, which gives
	 * false when the key is missing.
	 */
	private boolean usingThisToken = true;
	private String vProvisionedTokenId = "";

	// Rupay
	private boolean invalidated = false;

	// mc
	private String recordId = "";

	// girocard
	private String walletTransactionId = "";

	CPAuthorizationData(JSONObject json, CPPaymentCard.PaymentScheme scheme) {
		// Null or empty JSON is rejected before any field is read.
		if (json == null || json.length()==0) throw new InvalidParameterException("Invalid parameter");

		// Add _authorizationState status information
		int statusIndex = json.optInt("_authorizationState", 0);
		// The stored integer indexes the AuthorizationState constants, and is 0 when the key is
		// absent; a value past the last constant throws ArrayIndexOutOfBoundsException.
		authorizationState = CPPaymentTransaction.AuthorizationState.values()[statusIndex];
		// The helper key is removed from the caller's object before the object is kept, so toJson
		// returns the record without it.
		json.remove("_authorizationState");
		this.json = json;

		// Scheme
		this.scheme = scheme;

		try {
			// Branches on the enum ordinal: 0 is Visa, 1 is mc, 4 is Rupay, and 3 and 6 are
			// girocard; any other scheme throws.
			switch (scheme.ordinal()) {
				case 0: // Visa
					// The amount is read as text, so "12.50" keeps its scale; a missing key gives
					// -1.
					amount = new BigDecimal(json.optString("amount", "-1"));
					// Unlike the opt calls, getString throws JSONException when the key is
					// missing, and the catch below turns that into InvalidParameterException.
					currency = parseCurrency(json.getString("currencyCode"));

					atc = json.optString("atc");
					merchantName = json.optString("merchantName");
					merchantCity = json.optString("merchantCity");
					merchantZipCode = json.optString("merchantZipCode");
					industryCategoryCode = json.optString("industryCatgCode");
					industryCategoryName = json.optString("industryCatgName");
					industryCode = json.optString("industryCode");
					industryName = json.optString("industryName");

					transactionId = json.optString("transactionID");
					transactionStatus = json.optString("transactionStatus");
					transactionType = json.optString("transactionType");

					datetime = json.getString("transactionDate");
					date = parseDatetime(datetime);

					usingThisToken = json.optBoolean("usingThisToken");
					vProvisionedTokenId = json.optString("vProvisionedTokenID");

					// Visa encodes the type as "0" for purchase and "1" for refund.
					if (transactionType.equals("0")) {
						paymentType = CPPaymentTransaction.PaymentType.PURCHASE;
					} else if (transactionType.equals("1")) {
						paymentType = CPPaymentTransaction.PaymentType.REFUND;
					} else {
						paymentType = CPPaymentTransaction.PaymentType.UNKNOWN;
					}
					break;
				case 1: // mc
					// Read as a double and printed back, so 12.5 becomes "12.5" and a missing
					// amount becomes -1.0.
					amount = new BigDecimal(Double.toString(json.optDouble("amount", -1)));
					currency = parseCurrency(json.getString("currencyCode"));
					transactionId = json.optString("transactionIdentifier");
					transactionType = json.optString("transactionType");
					transactionStatus = json.optString("authorizationStatus");
					merchantName = json.optString("merchantName");
					merchantZipCode = json.optString("merchantPostalCode");
					merchantType = json.optString("merchantType");
					tokenReference = json.optString("tokenUniqueReference");
					datetime = json.getString("transactionTimestamp");
					date = parseDatetime(datetime);
					recordId = json.optString("recordId");

					if (transactionType.equals("PURCHASE")) {
						paymentType = CPPaymentTransaction.PaymentType.PURCHASE;
					} else if (transactionType.equals("REFUND")) {
						paymentType = CPPaymentTransaction.PaymentType.REFUND;
					} else {
						paymentType = CPPaymentTransaction.PaymentType.UNKNOWN;
					}
					break;
				case 4: // Rupay
					amount = new BigDecimal(Double.toString(json.optDouble("amount", -1)));
					currency = parseCurrency(json.getString("currencyCode"));
					merchantName = json.optString("merchantName");
					merchantZipCode = json.optString("merchantZipCode");
					transactionId = json.optString("transactionIdentifier");

					transactionStatus = json.optString("transactionStatus");

					atc = json.optString("atc");
					industryCategoryName = json.optString("industryCategory");
					// optInt gives 0 when the key is missing or not numeric, so the code is then
					// "0".
					industryCode = String.valueOf(json.optInt("industryCode"));
					merchantCity = json.optString("merchantCity");
					tokenReference = json.optString("tokenReferenceId");

					// check for an empty name
					if (merchantName.length() == 0) {
						// use raw merchant name
						merchantName = json.optString("rawMerchantName");
					}

					datetime = json.getString("transactionDate");
					date = parseDatetime(datetime);

					invalidated = json.optBoolean("invalidated");
					break;
				case 3:
				case 6: // girocard
					amount = new BigDecimal(json.optString("amount", "-1"));
					currency = parseCurrency(json.getString("currencyCode"));

					transactionId = json.optString("transactionID");
					transactionType = json.optString("transactionType");
					transactionStatus = json.optString("transactionResult");
					merchantName = json.optString("merchantName");
					merchantCity = json.optString("merchantCity");
					merchantCountryCode = json.optString("merchantCountryCode");

					tokenReference = json.optString("tokenId");
					walletTransactionId = json.optString("walletProviderTransactionId");

					datetime = json.getString("transactionDate");
					date = parseDatetime(datetime);
					if (transactionType.equals("PURCHASE")) {
						paymentType = CPPaymentTransaction.PaymentType.PURCHASE;
					} else if (transactionType.equals("REFUND")) {
						paymentType = CPPaymentTransaction.PaymentType.REFUND;
					} else {
						paymentType = CPPaymentTransaction.PaymentType.UNKNOWN;
					}
					break;
				default:
					throw new InvalidParameterException("Invalid scheme: " + scheme);
			}
		} catch (JSONException e) {
			// Only JSON errors are converted here.
			throw new InvalidParameterException("Invalid json: " + e);
		}
	}

	/*
	 * Parse a timestamp following ISO8601 to a Date
	 */
	private static Date parseDatetime(String datetime) {
		// Fewer than 19 characters cannot hold the "yyyy-MM-ddTHH:mm:ss" part, so no Date is made.
		if (datetime.length()<19) return null;

		final String timestamp = datetime.substring(0, 19);
		// Holds whatever follows the seconds, such as fractions or an offset, e.g. ".123+02:00" or
		// "Z".
		final String timezone = datetime.substring(19);

		try {
			SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

			// Calculate TimeZone based on a string like "-05:00"
			String GMT_TIMEZONE = "GMT";
			if (timezone.contains("-") || timezone.contains("+")) {
				// Takes the text from the sign onward, so ".123+02:00" gives "GMT+02:00"; a minus
				// sign is searched for before a plus.
				String zoneinfo = timezone.substring((timezone.contains("-")) ? timezone.indexOf("-") : timezone.indexOf("+"));
				GMT_TIMEZONE = GMT_TIMEZONE + zoneinfo;
			}

			// Without an offset, such as with a trailing "Z", the ID stays "GMT" and the time is
			// read as UTC.
			TimeZone tz = TimeZone.getTimeZone(GMT_TIMEZONE);
			isoFormat.setTimeZone(tz);
			return isoFormat.parse(timestamp);
		} catch (ParseException e) {
			// Unparsable text yields null rather than an exception.
			return null;
		}
	}

	/*
	 * Parse a currency from e.g. "EUR" or 978
	 */
	private static Currency parseCurrency(String str) {
		try {
			// First tries the text as an ISO 4217 alphabetic code.
			return Currency.getInstance(str);
		} catch (IllegalArgumentException e) {
			// No Currency
		}
		int code = -1;
		try {
			// Text that is neither a known code nor a number yields null.
			code = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return null;
		}
		// Numeric text is matched against each available currency's numeric code; for example,
		// "978" is compared with every getNumericCode() result.
		for (Currency currency : Currency.getAvailableCurrencies()) {
			if (currency.getNumericCode() == code) return currency;
		}
		// A number with no matching currency throws IllegalArgumentException, which the
		// constructor's JSONException catch does not convert.
		throw new IllegalArgumentException("Unkown currency code: " + code);
	}

	// Getters
	public JSONObject toJson() {
		// The same object given to the constructor, minus the "_authorizationState" key.
		return json;
	}

	public CPPaymentCard.PaymentScheme getScheme() {
		return scheme;
	}
	public CPPaymentTransaction.PaymentType getPaymentType() {
		return paymentType;
	}
	public CPPaymentTransaction.AuthorizationState getAuthorizationState() { return authorizationState; }
    public Currency getCurrency() { return currency; }
	public BigDecimal getAmount() {
		return amount;
	}
	/**
	 * Null when the timestamp was shorter than 19 characters or did not parse.
	 */
	public Date getDate() { return date; }
	public String getDatetime() {
		return datetime;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public String getTransactionId() { return transactionId; }
	public String getAtc() { return atc; }
	public String getTransactionStatus() { return transactionStatus; }
	public String getMerchantName() {
		return merchantName;
	}
	public String getMerchantZipCode() {
		return merchantZipCode;
	}
	public String getMerchantCity() {
		return merchantCity;
	}
	public String getIndustryCategoryCode() { return industryCategoryCode; }
	public String getIndustryCategoryName() { return industryCategoryName; }
	public String getIndustryCode() { return industryCode; }
	public String getIndustryName() { return industryName; }

	/* Scheme specific information */

	public boolean isUsingThisToken_visa() { return usingThisToken; }
	public String getVProvisionedTokenId_visa() {
		return vProvisionedTokenId;
	}
	public boolean isInvalidated_rupay() {
		return invalidated;
	}
	public String getRecordId_mc() { return recordId; }
	public String getMerchantType() { return merchantType; }

	public String getTokenReference() {
		return tokenReference;
	}

	public String getWalletTransactionId_girocard() {
		return walletTransactionId;
	}
	public String getMerchantCountryCode() {
		return merchantCountryCode;
	}

}
