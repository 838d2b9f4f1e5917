/*
 * Builds the body of a device registration for app payments. Gson writes each field under the key
 * in its annotation, and the chaining setters let a caller fill all eight fields in one
 * expression. Two fields are nested objects, the signed card token and the device information,
 * which Gson writes as nested JSON objects.
 */
package app.payment;

import de.belbenia.wallet_auth.api.gen.rxjava2.model.AppPaymentSignedToken;
import com.google.gson.annotations.SerializedName;

/**
 * Registers this device for app payments: signed card token, device and push ids, device
 * information, bank, customer name and VR-NetKey.
 */
public class AppPaymentRegistration {

	/**
	 * The token type is the same one that the card verification request carries in its
	 * signedTokenForCards field.
	 */
	@SerializedName("signedTokenForCards")
	private AppPaymentSignedToken signedTokenForCards;

	/**
	 * Under Gson's default settings, any field left null is omitted from the JSON, so unset fields
	 * are absent rather than sent as null.
	 */
	@SerializedName("customerDescription")
	private String customerDescription;

	/**
	 * pushId and deviceIdAuth are plain strings with no format check.
	 */
	@SerializedName("pushId")
	private String pushId;

	@SerializedName("deviceIdAuth")
	private String deviceIdAuth;

	/**
	 * DeviceInformation is nested, so its own fields appear inside a deviceInformation object.
	 */
	@SerializedName("deviceInformation")
	private DeviceInformation deviceInformation;

	@SerializedName("bank")
	private String bank;

	@SerializedName("customerName")
	private String customerName;

	@SerializedName("vrnetkey")
	private String vrnetkey;

	public AppPaymentRegistration signedTokenForCards(AppPaymentSignedToken signedTokenForCards) {
		this.signedTokenForCards = signedTokenForCards;
		return this;
	}

	public AppPaymentSignedToken getSignedTokenForCards() {
		return this.signedTokenForCards;
	}

	public AppPaymentRegistration customerDescription(String customerDescription) {
		this.customerDescription = customerDescription;
		return this;
	}

	public String getCustomerDescription() {
		return this.customerDescription;
	}

	public AppPaymentRegistration pushId(String pushId) {
		this.pushId = pushId;
		return this;
	}

	public String getPushId() {
		return this.pushId;
	}

	public AppPaymentRegistration deviceIdAuth(String deviceIdAuth) {
		this.deviceIdAuth = deviceIdAuth;
		return this;
	}

	public String getDeviceIdAuth() {
		return this.deviceIdAuth;
	}

	public AppPaymentRegistration deviceInformation(DeviceInformation deviceInformation) {
		this.deviceInformation = deviceInformation;
		return this;
	}

	public DeviceInformation getDeviceInformation() {
		return this.deviceInformation;
	}

	public AppPaymentRegistration bank(String bank) {
		this.bank = bank;
		return this;
	}

	public String getBank() {
		return this.bank;
	}

	public AppPaymentRegistration customerName(String customerName) {
		this.customerName = customerName;
		return this;
	}

	public String getCustomerName() {
		return this.customerName;
	}

	public AppPaymentRegistration vrnetkey(String vrnetkey) {
		this.vrnetkey = vrnetkey;
		return this;
	}

	public String getVrnetkey() {
		return this.vrnetkey;
	}
}
