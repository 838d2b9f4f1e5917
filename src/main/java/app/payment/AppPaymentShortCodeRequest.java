/*
 * Pairs a client id with a short code in a request object that Gson maps to JSON through the keys
 * in the SERIALIZED_NAME constants. Setters and chaining methods both write the same two fields.
 * equals, hashCode and toString each cover shortCode and clientId, in that order.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppPaymentShortCodeRequest {

	public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
	public static final String SERIALIZED_NAME_SHORT_CODE = "shortCode";

	@SerializedName(AppPaymentShortCodeRequest.SERIALIZED_NAME_CLIENT_ID)
	private String clientId;

	@SerializedName(AppPaymentShortCodeRequest.SERIALIZED_NAME_SHORT_CODE)
	private String shortCode;

	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public AppPaymentShortCodeRequest clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			if (o != null && this.getClass() == o.getClass()) {
				AppPaymentShortCodeRequest appPaymentShortCodeRequest = (AppPaymentShortCodeRequest) o;
				// Returns true only when shortCode and clientId both match; nulls on both sides
				// count as a match.
				return !Objects.equals(this.shortCode, appPaymentShortCodeRequest.shortCode)
						|| !Objects.equals(this.clientId, appPaymentShortCodeRequest.clientId) ? false : true;
			} else {
				return false;
			}
		}
	}

	public String getClientId() {
		return this.clientId;
	}

	public String getShortCode() {
		return this.shortCode;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal objects hash alike. Changing a
		// field after the object is used as a hash key changes its hash.
		return Objects.hash(new Object[] { this.shortCode, this.clientId });
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public AppPaymentShortCodeRequest shortCode(String shortCode) {
		this.shortCode = shortCode;
		return this;
	}

	@Override
	public String toString() {
		return "class AppPaymentShortCodeRequest {\n    shortCode: " + this.toIndentedString(this.shortCode)
				+ "\n    clientId: " + this.toIndentedString(this.clientId) + "\n}";
	}
}
