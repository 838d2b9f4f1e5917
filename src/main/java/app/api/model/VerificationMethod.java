/*
 * Enumerates the two accepted verification method codes and converts between them and their JSON
 * strings through a Gson adapter attached by @JsonAdapter.
 */
package app.api.model;

import java.io.IOException;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

@JsonAdapter(VerificationMethod.VerificationMethodAdapter.class)
public enum VerificationMethod {
	ONLINEPIN("ONLINEPIN"),
	CDCVM("CDCVM");

	private String value;

	VerificationMethod(String value) {
		this.value = value;
	}

	/**
	 * Scans the constants in declaration order for an exact, case-sensitive match. "cdcvm" or a
	 * null value matches nothing and ends in IllegalArgumentException.
	 */
	public static VerificationMethod fromValue(String value) {
		for (VerificationMethod method : VerificationMethod.values()) {
			if (method.value.equals(value)) {
				return method;
			}
		}
		throw new IllegalArgumentException("Unexpected value '" + value + "'");
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	public static class VerificationMethodAdapter extends com.google.gson.TypeAdapter<VerificationMethod> {
		@Override
		public void write(JsonWriter jsonWriter, VerificationMethod enumeration) throws IOException {
			jsonWriter.value(enumeration.getValue());
		}

		@Override
		public VerificationMethod read(JsonReader jsonReader) throws IOException {
			// nextString accepts a JSON string or number token. Any value other than the two codes
			// then fails in fromValue.
			String value = jsonReader.nextString();
			return VerificationMethod.fromValue(value);
		}
	}
}
