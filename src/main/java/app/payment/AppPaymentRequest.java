/*
 * Holds a client id and a transaction id in a mutable value object that Gson maps to and from JSON
 * under the keys in the SERIALIZED_NAME constants. Fields are filled either by setters or by
 * chaining methods of the same name that return this. equals, hashCode and toString all cover the
 * same two fields.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppPaymentRequest {

	public static final String SERIALIZED_NAME_CLIENT_ID = "clientId";
	public static final String SERIALIZED_NAME_TRANSACTION_ID = "transactionId";

	@SerializedName(AppPaymentRequest.SERIALIZED_NAME_CLIENT_ID)
	private String clientId;

	@SerializedName(AppPaymentRequest.SERIALIZED_NAME_TRANSACTION_ID)
	private String transactionId;

	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public AppPaymentRequest clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			if (o != null && this.getClass() == o.getClass()) {
				AppPaymentRequest appPaymentRequest = (AppPaymentRequest) o;
				// The negated-or form returns true only when transactionId and clientId both match
				// under Objects.equals, which treats two nulls as equal.
				return !Objects.equals(this.transactionId, appPaymentRequest.transactionId)
						|| !Objects.equals(this.clientId, appPaymentRequest.clientId) ? false : true;
			} else {
				return false;
			}
		}
	}

	public String getClientId() {
		return this.clientId;
	}

	public String getTransactionId() {
		return this.transactionId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[] { this.transactionId, this.clientId });
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		return "class AppPaymentRequest {\n    transactionId: " + this.toIndentedString(this.transactionId)
				+ "\n    clientId: " + this.toIndentedString(this.clientId) + "\n}";
	}

	public AppPaymentRequest transactionId(String transactionId) {
		this.transactionId = transactionId;
		return this;
	}
}
