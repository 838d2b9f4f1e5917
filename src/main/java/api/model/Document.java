/*
 * Holds a document's metadata as three nullable strings that Gson binds to the keys in the public
 * constants. It has plain getters and setters only, with no fluent methods, and equals, hashCode
 * and toString cover all three fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * JSON model of a document's metadata: its id, the URL it can be fetched from and its name. Any
 * field may be null; the content itself is fetched by id.
 */
public class Document {
  public static final String SERIALIZED_NAME_DOCUMENT_ID = "documentId";
  @SerializedName(SERIALIZED_NAME_DOCUMENT_ID)
  private String documentId;

  public static final String SERIALIZED_NAME_DOCUMENT_URL = "documentUrl";
  @SerializedName(SERIALIZED_NAME_DOCUMENT_URL)
  private String documentUrl;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public String getDocumentUrl() {
    return documentUrl;
  }

  public void setDocumentUrl(String documentUrl) {
    this.documentUrl = documentUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means a subclass never equals a Document. Objects.equals then lets null
    // fields match each other.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Document other = (Document) o;
    return Objects.equals(this.documentId, other.documentId) &&
        Objects.equals(this.documentUrl, other.documentUrl) &&
        Objects.equals(this.name, other.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(documentId, documentUrl, name);
  }

  @Override
  public String toString() {
    // Plain string concatenation prints a null field as null. Unlike the toIndentedString used by
    // the other models, it adds no indentation to values that contain newlines.
    return "class Document {\n" +
        "    documentId: " + documentId + "\n" +
        "    documentUrl: " + documentUrl + "\n" +
        "    name: " + name + "\n" +
        "}";
  }
}
