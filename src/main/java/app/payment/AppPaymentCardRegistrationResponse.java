package app.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The payment server's answer to a card verification: whether the card is valid and, if so,
 * the registered card.
 */
public class AppPaymentCardRegistrationResponse {

	@SerializedName("isValid")
	private Boolean isValid;

	@SerializedName("appPaymentCard")
	private AppPaymentCard appPaymentCard;

	public AppPaymentCardRegistrationResponse isValid(Boolean isValid) {
		this.isValid = isValid;
		return this;
	}

	public Boolean getIsValid() {
		return this.isValid;
	}

	public AppPaymentCardRegistrationResponse appPaymentCard(AppPaymentCard appPaymentCard) {
		this.appPaymentCard = appPaymentCard;
		return this;
	}

	public AppPaymentCard getAppPaymentCard() {
		return this.appPaymentCard;
	}
}
