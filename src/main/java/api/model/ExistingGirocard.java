/*
 * Holds eight string values of a card as a mutable bean that Gson maps to and from JSON, with each
 * field bound to the key in its @SerializedName annotation. Values get in three ways: Gson fills
 * the fields after the no-argument constructor, chained methods set one field and return the same
 * object, or the void setters write them. equals, hashCode and toString all read the same eight
 * fields, so a new field has to be added to all three or they stop agreeing. No field is checked
 * or required, and any of them may stay null.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ExistingGirocard {
  /**
   * Each SERIALIZED_NAME constant repeats the string of the annotation below it, so other code can
   * name the JSON key without a literal. Gson reads the annotation, not the constant, so the two
   * must be changed together or they drift apart.
   */
  public static final String SERIALIZED_NAME_IMPRINT_NAME_FIRST = "imprintNameFirst";
  @SerializedName("imprintNameFirst")
  private String imprintNameFirst;

  public static final String SERIALIZED_NAME_IMPRINT_NAME_SECOND = "imprintNameSecond";
  @SerializedName("imprintNameSecond")
  private String imprintNameSecond;

  public static final String SERIALIZED_NAME_IBAN = "iban";
  @SerializedName("iban")
  private String iban;

  public static final String SERIALIZED_NAME_EXPIRY_DATE = "expiryDate";
  @SerializedName("expiryDate")
  private String expiryDate;

  public static final String SERIALIZED_NAME_CARD_NUMBER = "cardNumber";
  @SerializedName("cardNumber")
  private String cardNumber;

  public static final String SERIALIZED_NAME_CARD_NUMBER_LONG = "cardNumberLong";
  @SerializedName("cardNumberLong")
  private String cardNumberLong;

  public static final String SERIALIZED_NAME_TECH_CARD_NUMBER_ONE = "techCardNumberOne";
  @SerializedName("techCardNumberOne")
  private String techCardNumberOne;

  public static final String SERIALIZED_NAME_TECH_CARD_NUMBER_TWO = "techCardNumberTwo";
  @SerializedName("techCardNumberTwo")
  private String techCardNumberTwo;

  /**
   * Leaves every field null. Gson can build an instance through this constructor and then write
   * the fields from JSON.
   */
  public ExistingGirocard() { 
  }

  /**
   * Stores the value as given, null included, and returns this so calls chain. For example, new
   * ExistingGirocard().cardNumber(a).iban(b) fills two fields in one expression.
   */
  public ExistingGirocard cardNumber(String cardNumber) {
    
    this.cardNumber = cardNumber;
    return this;
  }

   /**
   * Get cardNumber
   * @return cardNumber
  **/
  
  public String getCardNumber() {
    return cardNumber;
  }


  /**
   * The void setter writes the same field as the chained method above, so the two forms can be
   * mixed freely.
   */
  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }


  public ExistingGirocard cardNumberLong(String cardNumberLong) {
    
    this.cardNumberLong = cardNumberLong;
    return this;
  }

   /**
   * Get cardNumberLong
   * @return cardNumberLong
  **/
  
  public String getCardNumberLong() {
    return cardNumberLong;
  }


  public void setCardNumberLong(String cardNumberLong) {
    this.cardNumberLong = cardNumberLong;
  }


  /**
   * Value equality: two instances are equal when all eight fields match, so object identity plays
   * no part beyond the shortcut below.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain ExistingGirocard, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExistingGirocard existingGirocard = (ExistingGirocard) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal. The && chain stops at the first field that differs.
    return Objects.equals(this.imprintNameFirst, existingGirocard.imprintNameFirst) &&
        Objects.equals(this.imprintNameSecond, existingGirocard.imprintNameSecond) &&
        Objects.equals(this.iban, existingGirocard.iban) &&
        Objects.equals(this.expiryDate, existingGirocard.expiryDate) &&
        Objects.equals(this.cardNumber, existingGirocard.cardNumber) &&
        Objects.equals(this.cardNumberLong, existingGirocard.cardNumberLong) &&
        Objects.equals(this.techCardNumberOne, existingGirocard.techCardNumberOne) &&
        Objects.equals(this.techCardNumberTwo, existingGirocard.techCardNumberTwo);
  }

  public ExistingGirocard expiryDate(String expiryDate) {
    
    this.expiryDate = expiryDate;
    return this;
  }

   /**
   * Get expiryDate
   * @return expiryDate
  **/
  
  public String getExpiryDate() {
    return expiryDate;
  }


  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }


  /**
   * Get imprintNameFirst
   * @return imprintNameFirst
  **/
  
  public String getImprintNameFirst() {
    return imprintNameFirst;
  }


  public void setImprintNameFirst(String imprintNameFirst) {
    this.imprintNameFirst = imprintNameFirst;
  }


   /**
   * Get imprintNameSecond
   * @return imprintNameSecond
  **/
  
  public String getImprintNameSecond() {
    return imprintNameSecond;
  }


  public void setImprintNameSecond(String imprintNameSecond) {
    this.imprintNameSecond = imprintNameSecond;
  }


   /**
   * Get iban
   * @return iban
  **/
  
  public String getIban() {
    return iban;
  }


  public void setIban(String iban) {
    this.iban = iban;
  }


   /**
   * Get techCardNumberOne
   * @return techCardNumberOne
  **/
  
  public String getTechCardNumberOne() {
    return techCardNumberOne;
  }


  public void setTechCardNumberOne(String techCardNumberOne) {
    this.techCardNumberOne = techCardNumberOne;
  }


  public String getTechCardNumberTwo() {
    return techCardNumberTwo;
  }


  public void setTechCardNumberTwo(String techCardNumberTwo) {
    this.techCardNumberTwo = techCardNumberTwo;
  }


  /**
   * Hashes the same eight fields that equals compares, so equal objects get equal hash codes. If a
   * field changes after the object is stored as a HashMap key or in a HashSet, its hash changes
   * and the entry can no longer be found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(imprintNameFirst, imprintNameSecond, iban, expiryDate, cardNumber, cardNumberLong, techCardNumberOne, techCardNumberTwo);
  }

  public ExistingGirocard iban(String iban) {
    
    this.iban = iban;
    return this;
  }


  public ExistingGirocard imprintNameFirst(String imprintNameFirst) {
    
    this.imprintNameFirst = imprintNameFirst;
    return this;
  }


  public ExistingGirocard imprintNameSecond(String imprintNameSecond) {
    
    this.imprintNameSecond = imprintNameSecond;
    return this;
  }


  /**
   * Prints the class name, then one indented "name: value" line per field in declaration order,
   * then a closing brace. Every field is printed as it is, including iban and both card numbers.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExistingGirocard {\n");
    sb.append("    imprintNameFirst: ").append(toIndentedString(imprintNameFirst)).append("\n");
    sb.append("    imprintNameSecond: ").append(toIndentedString(imprintNameSecond)).append("\n");
    sb.append("    iban: ").append(toIndentedString(iban)).append("\n");
    sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
    sb.append("    cardNumber: ").append(toIndentedString(cardNumber)).append("\n");
    sb.append("    cardNumberLong: ").append(toIndentedString(cardNumberLong)).append("\n");
    sb.append("    techCardNumberOne: ").append(toIndentedString(techCardNumberOne)).append("\n");
    sb.append("    techCardNumberTwo: ").append(toIndentedString(techCardNumberTwo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Turns null into the text "null" and indents the later lines of a multi-line value. For
   * example, "ab\ncd" becomes "ab\n    cd", so the second line sits under the field's own
   * four-space indent inside toString.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ExistingGirocard techCardNumberOne(String techCardNumberOne) {
    
    this.techCardNumberOne = techCardNumberOne;
    return this;
  }


  /**
   * Follows the same chaining pattern as the other fluent setters and returns this for further
   * calls.
   */
  public ExistingGirocard techCardNumberTwo(String techCardNumberTwo) {
    
    this.techCardNumberTwo = techCardNumberTwo;
    return this;
  }


}
