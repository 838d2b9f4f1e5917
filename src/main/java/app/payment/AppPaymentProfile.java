/*
 * Mirrors a payment profile's JSON with five string fields, each under the key in its
 * SerializedName annotation. The setters return this, so a profile can be built in one chained
 * expression.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A user's app payment profile (e-mail and phone number under a client id) on the payment server.
 */
public class AppPaymentProfile {

	@SerializedName("profileId")
	private String profileId;

	/**
	 * The status is free text here; no set of values is checked.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("email")
	private String email;

	/**
	 * The key is the lower-case phonenumber; Gson maps by the annotation, so it must match the
	 * server's key exactly.
	 */
	@SerializedName("phonenumber")
	private String phonenumber;

	@SerializedName("clientId")
	private String clientId;

	public AppPaymentProfile profileId(String profileId) {
		this.profileId = profileId;
		return this;
	}

	public String getProfileId() {
		return this.profileId;
	}

	public AppPaymentProfile status(String status) {
		this.status = status;
		return this;
	}

	public String getStatus() {
		return this.status;
	}

	public AppPaymentProfile email(String email) {
		this.email = email;
		return this;
	}

	public String getEmail() {
		return this.email;
	}

	public AppPaymentProfile phonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
		return this;
	}

	public String getPhonenumber() {
		return this.phonenumber;
	}

	public AppPaymentProfile clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	public String getClientId() {
		return this.clientId;
	}
}
