package de.belbenia.wallet_auth.api.gen.rxjava2.model;

import com.google.gson.annotations.SerializedName;

/**
 * A token signed by the bank's server that the payment server checks.
 */
public class AppPaymentSignedToken {

	@SerializedName("signedToken")
	private String signedToken;

	public AppPaymentSignedToken signedToken(String signedToken) {
		this.signedToken = signedToken;
		return this;
	}

	public String getSignedToken() {
		return this.signedToken;
	}
}
