/*
 * Holds one physical card's data for the payment server as five strings, each mapped by Gson to
 * the JSON key in its annotation, with chaining setters that return this and plain getters.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A physical girocard as the payment server knows it: PAN, sequence number (folgenummer),
 * expiry date (dd.MM.yyyy), IBAN and owner.
 */
public class AppPaymentCard {

	/**
	 * The PAN is a String, so leading zeros survive.
	 */
	@SerializedName("pan")
	private String pan;

	@SerializedName("folgenummer")
	private String folgenummer;

	@SerializedName("expiryDate")
	private String expiryDate;

	@SerializedName("iban")
	private String iban;

	@SerializedName("cardOwnerName")
	private String cardOwnerName;

	public AppPaymentCard pan(String pan) {
		this.pan = pan;
		return this;
	}

	public String getPan() {
		return this.pan;
	}

	public AppPaymentCard folgenummer(String folgenummer) {
		this.folgenummer = folgenummer;
		return this;
	}

	public String getFolgenummer() {
		return this.folgenummer;
	}

	/**
	 * Nothing here checks the dd.MM.yyyy form; the text is sent and read as given.
	 */
	public AppPaymentCard expiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
		return this;
	}

	public String getExpiryDate() {
		return this.expiryDate;
	}

	public AppPaymentCard iban(String iban) {
		this.iban = iban;
		return this;
	}

	public String getIban() {
		return this.iban;
	}

	public AppPaymentCard cardOwnerName(String cardOwnerName) {
		this.cardOwnerName = cardOwnerName;
		return this;
	}

	public String getCardOwnerName() {
		return this.cardOwnerName;
	}
}
