/*
 * Carries, as JSON through Gson, a product id and the address of a card image. Both are plain
 * Strings and may be null. Code builds an instance with the fluent methods or the setters, and
 * equals and hashCode compare both fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Das Girocard-Produkt: seine Nummer und das Bild der Karte.
 */
public class Product {
  public static final String SERIALIZED_NAME_PRODUCT_ID = "productId";
  public static final String SERIALIZED_NAME_KARTEN_IMAGE_URL = "kartenImageUrl";
  @SerializedName(SERIALIZED_NAME_PRODUCT_ID)
  private String productId;

  /**
   * The image address is kept as an unparsed String, and nothing here checks its format.
   */
  @SerializedName(SERIALIZED_NAME_KARTEN_IMAGE_URL)
  private String kartenImageUrl;

  public Product productId(String productId) {
    this.productId = productId;
    return this;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public Product kartenImageUrl(String kartenImageUrl) {
    this.kartenImageUrl = kartenImageUrl;
    return this;
  }

  public String getKartenImageUrl() {
    return kartenImageUrl;
  }

  public void setKartenImageUrl(String kartenImageUrl) {
    this.kartenImageUrl = kartenImageUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check keeps subclasses from ever equalling an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Product product = (Product) o;
    // Objects.equals treats two nulls as equal, so two empty products are equal.
    return Objects.equals(this.productId, product.productId)
        && Objects.equals(this.kartenImageUrl, product.kartenImageUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(productId, kartenImageUrl);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Product {\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    kartenImageUrl: ").append(toIndentedString(kartenImageUrl)).append("\n");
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
    // Moves each line after the first four spaces to the right. A null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
