package app.payment;

import com.google.gson.TypeAdapter;
import m6.b_2;
import m6.c_2;

import java.util.Objects;

/**
 * Inside app.payment this name refers to this class, not java.lang.Error, because a type in the
 * same package wins over java.lang.
 */
public class Error {

	public static final String SERIALIZED_NAME_ID = "id";

	@c_2(Error.SERIALIZED_NAME_ID)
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

	@b_2(Error.ErrorId.ErrorIdAdapter.class)
	public enum ErrorId {
		CLIENTIDUNKNOWN("ClientIdUnknown");

		private String value;

		public static class ErrorIdAdapter extends TypeAdapter<Error.ErrorId> {

			@Override
			public Error.ErrorId read(t6.a_2 jsonReader) {
				return Error.ErrorId.fromValue(jsonReader.f0());
			}

			/**
			 * errorId must not be null, since getValue on null throws NullPointerException.
			 */
			@Override
			public void write(t6.c_2 jsonWriter, Error.ErrorId errorId) {
				jsonWriter.o0(errorId.getValue());
			}
		}

		private ErrorId(String value) {
			this.value = value;
		}

		/**
		 * Needs an exact, case-sensitive match. Anything else, null included, throws, for example
		 * "Unexpected value 'null'", so an id not listed here makes read fail.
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
		 * Prints the value, so CLIENTIDUNKNOWN shows as ClientIdUnknown.
		 */
		@Override
		public String toString() {
			return String.valueOf(this.value);
		}
	}

}
