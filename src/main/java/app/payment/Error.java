/*
 * Wraps an error identifier for JSON exchange. The single id field is an ErrorId enum, and its
 * nested TypeAdapter makes Gson write and read the wire string instead of the constant name.
 * Because this class sits in app.payment, the simple name Error here means this class, not
 * java.lang.Error.
 */
package app.payment;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Error {

	public static final String SERIALIZED_NAME_ID = "id";

	@SerializedName(Error.SERIALIZED_NAME_ID)
	private ErrorId id;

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
				Error error = (Error) o;
				return Objects.equals(this.id, error.id);
			} else {
				return false;
			}
		}
	}

	public ErrorId getId() {
		return this.id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[] { this.id });
	}

	public Error id(ErrorId id) {
		this.id = id;
		return this;
	}

	public void setId(ErrorId id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "class Error {\n    id: " + this.toIndentedString(this.id) + "\n}";
	}

	/**
	 * The adapter writes getValue() and reads through fromValue, so JSON carries "ClientIdUnknown"
	 * while Java code uses CLIENTIDUNKNOWN.
	 */
	@JsonAdapter(Error.ErrorId.ErrorIdAdapter.class)
	public enum ErrorId {
		CLIENTIDUNKNOWN("ClientIdUnknown");

		private String value;

		public static class ErrorIdAdapter extends TypeAdapter<Error.ErrorId> {

			@Override
			public Error.ErrorId read(com.google.gson.stream.JsonReader jsonReader) throws java.io.IOException {
				return Error.ErrorId.fromValue(jsonReader.nextString());
			}

			@Override
			public void write(com.google.gson.stream.JsonWriter jsonWriter, Error.ErrorId errorId) throws java.io.IOException {
				jsonWriter.value(errorId.getValue());
			}
		}

		private ErrorId(String value) {
			this.value = value;
		}

		/**
		 * Scans all constants for a case-sensitive match on the wire string. Any other string,
		 * such as "clientIdUnknown", throws IllegalArgumentException, and read passes it up to its
		 * caller.
		 */
		public static Error.ErrorId fromValue(String value) {
			for (Error.ErrorId errorId : values()) {
				if (errorId.value.equals(value)) {
					return errorId;
				}
			}
			throw new IllegalArgumentException("Unexpected value '" + value + "'");
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * Returns the wire string, so concatenation shows ClientIdUnknown, while Enum.valueOf
		 * still needs the constant name.
		 */
		@Override
		public String toString() {
			return String.valueOf(this.value);
		}
	}

}
