package app.payment;

import de.belbenia.wallet_auth.api.gen.rxjava2.model.AppPaymentSignedToken;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the payment server to verify and register a physical card, proven by the signed token
 * for the user's cards.
 */
public class AppPaymentCardVerificationRequest {

	@SerializedName("physicalCard")
	private AppPaymentCard physicalCard;

	@SerializedName("signedTokenForCards")
	private AppPaymentSignedToken signedTokenForCards;

	public AppPaymentCardVerificationRequest physicalCard(AppPaymentCard physicalCard) {
		this.physicalCard = physicalCard;
		return this;
	}

	public AppPaymentCard getPhysicalCard() {
		return this.physicalCard;
	}

	public AppPaymentCardVerificationRequest signedTokenForCards(AppPaymentSignedToken signedTokenForCards) {
		this.signedTokenForCards = signedTokenForCards;
		return this;
	}

	public AppPaymentSignedToken getSignedTokenForCards() {
		return this.signedTokenForCards;
	}
}
