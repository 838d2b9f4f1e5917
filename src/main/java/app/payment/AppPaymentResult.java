/*
 * Carries the outcome of a payment: a result string, a token id, a transaction id and a nested
 * AppPaymentTransactionData, which Gson reads and writes through the keys in the SERIALIZED_NAME
 * constants. Values are set through plain setters or through chaining methods that return this, so
 * new AppPaymentResult().result(r).tokenId(t) builds one in a single expression. equals, hashCode
 * and toString all include the nested transaction data by calling its own methods.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppPaymentResult {

	public static final String SERIALIZED_NAME_RESULT = "result";
	public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";
	public static final String SERIALIZED_NAME_TRANSACTION_DATA = "transactionData";
	public static final String SERIALIZED_NAME_TRANSACTION_ID = "transactionId";

	@SerializedName(AppPaymentResult.SERIALIZED_NAME_RESULT)
	private String result;

	@SerializedName(AppPaymentResult.SERIALIZED_NAME_TOKEN_ID)
	private String tokenId;

	/**
	 * Gson writes this as a nested JSON object under the transactionData key, and the field stays
	 * null when that key is absent from the input.
	 */
	@SerializedName(AppPaymentResult.SERIALIZED_NAME_TRANSACTION_DATA)
	private AppPaymentTransactionData transactionData;

	@SerializedName(AppPaymentResult.SERIALIZED_NAME_TRANSACTION_ID)
	private String transactionId;

	/**
	 * Indents every line after the first by four spaces, so a nested object's multi-line toString
	 * lines up under its field label. For example, "class X {\n    a: 1\n}" becomes "class X {\n
	 * a: 1\n    }". A null value gives the text null.
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			if (o != null && this.getClass() == o.getClass()) {
				AppPaymentResult appPaymentResult = (AppPaymentResult) o;
				// Returns true only if all four fields match. The nested transaction data is
				// compared through its own equals, field by field, so a separate but identical
				// instance still counts as equal.
				return !Objects.equals(this.transactionId, appPaymentResult.transactionId)
						|| !Objects.equals(this.tokenId, appPaymentResult.tokenId)
						|| !Objects.equals(this.result, appPaymentResult.result)
						|| !Objects.equals(this.transactionData, appPaymentResult.transactionData) ? false : true;
			} else {
				return false;
			}
		}
	}

	public String getResult() {
		return this.result;
	}

	public String getTokenId() {
		return this.tokenId;
	}

	public AppPaymentTransactionData getTransactionData() {
		return this.transactionData;
	}

	public String getTransactionId() {
		return this.transactionId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[] { this.transactionId, this.tokenId, this.result, this.transactionData });
	}

	public AppPaymentResult result(String result) {
		this.result = result;
		return this;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTransactionData(AppPaymentTransactionData transactionData) {
		this.transactionData = transactionData;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		return "class AppPaymentResult {\n    transactionId: " + this.toIndentedString(this.transactionId)
				+ "\n    tokenId: " + this.toIndentedString(this.tokenId) + "\n    result: "
				+ this.toIndentedString(this.result) + "\n    transactionData: "
				+ this.toIndentedString(this.transactionData) + "\n}";
	}

	public AppPaymentResult tokenId(String tokenId) {
		this.tokenId = tokenId;
		return this;
	}

	public AppPaymentResult transactionData(AppPaymentTransactionData transactionData) {
		this.transactionData = transactionData;
		return this;
	}

	public AppPaymentResult transactionId(String transactionId) {
		this.transactionId = transactionId;
		return this;
	}
}
