/*
 * Holds one signed token string under the signedToken key, with the same field, key and methods as
 * SignedClientToken. The two types still never compare equal, because equals checks the exact
 * class.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Signed token for the cards of a client id.
 */
public class SignedToken {
  public static final String SERIALIZED_NAME_SIGNED_TOKEN = "signedToken";
  @SerializedName(SERIALIZED_NAME_SIGNED_TOKEN)
  private String signedToken;

  public SignedToken signedToken(String signedToken) {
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
    // The local variable has the same name as the field, so signedToken.signedToken reads the
    // other object's field while this.signedToken reads this one.
    SignedToken signedToken = (SignedToken) o;
    return Objects.equals(this.signedToken, signedToken.signedToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(signedToken);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SignedToken {\n");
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
    // Null prints as null, and any newline in the token is followed by four spaces in the output.
    return o.toString().replace("\n", "\n    ");
  }
}
