package app.payment.remote;

import sdk.CardSdk;

/**
 * Gives callers access to the card SDK client instance.
 */
public interface CardSdkProvider {
	CardSdk getCpClient();

}
