/*
 * Holds one signed token string that Gson binds to the signedToken key. The fluent method and the
 * setter assign it, and equals, hashCode and toString compare, hash and print only that value.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Signed token for a client id.
 */
public class SignedClientToken {
  public static final String SERIALIZED_NAME_SIGNED_TOKEN = "signedToken";
  /**
   * The token is kept as opaque text and is never parsed or checked here. It is null when the key
   * is missing.
   */
  @SerializedName(SERIALIZED_NAME_SIGNED_TOKEN)
  private String signedToken;

  public SignedClientToken signedToken(String signedToken) {
    this.signedToken = signedToken;
    return this;
  }

  public String getSignedToken() {
    return signedToken;
  }

  public void setSignedToken(String signedToken) {
    this.signedToken = signedToken;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SignedClientToken signedClientToken = (SignedClientToken) o;
    return Objects.equals(this.signedToken, signedClientToken.signedToken);
  }

  @Override
  public int hashCode() {
    // With the token unset the hash is 31, which is what Objects.hash gives for a single null.
    return Objects.hash(signedToken);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SignedClientToken {\n");
    sb.append("    signedToken: ").append(toIndentedString(signedToken)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
