/*
 * Holds one order's data: text fields, a price, a three-state flag and a nested FormDocumentList.
 * Gson binds each field to the JSON key named by its SERIALIZED_NAME constant. equals, hashCode
 * and toString all cover the same six fields in the same order.
 */
package app.api.model;

import java.math.BigDecimal;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OrderDetails {

    @SerializedName(SERIALIZED_NAME_ABLAUFDATUM)
    private String ablaufdatum;

    @SerializedName(SERIALIZED_NAME_DOKUMENTE)
    private FormDocumentList dokumente;

    @SerializedName(SERIALIZED_NAME_IBAN)
    private String iban;

    /**
     * May be null when the JSON lacks the key. Nothing here ties its value to whether dokumente is
     * set.
     */
    @SerializedName(SERIALIZED_NAME_MIT_DOKUMENTEN)
    private Boolean mitDokumenten;

    /**
     * BigDecimal keeps the exact decimal value, but its equals also compares scale. Prices 1.0 and
     * 1.00 therefore make two OrderDetails unequal and give them different hash codes.
     */
    @SerializedName(SERIALIZED_NAME_PREIS)
    private BigDecimal preis;

    @SerializedName(SERIALIZED_NAME_PRODUKT_NAME)
    private String produktName;

    public OrderDetails ablaufdatum(String ablaufdatum) {
        this.ablaufdatum = ablaufdatum;
        return this;
    }

    public OrderDetails dokumente(FormDocumentList dokumente) {
        this.dokumente = dokumente;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderDetails ROBestellungDetails = (OrderDetails) o;
        // Compares fields with Objects.equals after the getClass test, so nulls on both sides
        // match and subclass instances never equal this class. dokumente is compared through
        // FormDocumentList.equals, element by element.
        return Objects.equals(this.produktName, ROBestellungDetails.produktName) &&
                Objects.equals(this.ablaufdatum, ROBestellungDetails.ablaufdatum) &&
                Objects.equals(this.preis, ROBestellungDetails.preis) &&
                Objects.equals(this.iban, ROBestellungDetails.iban) &&
                Objects.equals(this.mitDokumenten, ROBestellungDetails.mitDokumenten) &&
                Objects.equals(this.dokumente, ROBestellungDetails.dokumente);
    }

    public String getAblaufdatum() {
        return ablaufdatum;
    }

    public FormDocumentList getDokumente() {
        return dokumente;
    }

    public String getIban() {
        return iban;
    }

    public Boolean getMitDokumenten() {
        return mitDokumenten;
    }

    public BigDecimal getPreis() {
        return preis;
    }

    public String getProduktName() {
        return produktName;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: the same six fields in the same order. A field added to one
        // method must be added to the other.
        return Objects.hash(produktName, ablaufdatum, preis, iban, mitDokumenten, dokumente);
    }

    public OrderDetails iban(String iban) {
        this.iban = iban;
        return this;
    }

    public OrderDetails mitDokumenten(Boolean mitDokumenten) {
        this.mitDokumenten = mitDokumenten;
        return this;
    }

    public OrderDetails preis(BigDecimal preis) {
        this.preis = preis;
        return this;
    }

    public OrderDetails produktName(String produktName) {
        this.produktName = produktName;
        return this;
    }

    public void setAblaufdatum(String ablaufdatum) {
        this.ablaufdatum = ablaufdatum;
    }

    public void setDokumente(FormDocumentList dokumente) {
        this.dokumente = dokumente;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setMitDokumenten(Boolean mitDokumenten) {
        this.mitDokumenten = mitDokumenten;
    }

    public void setPreis(BigDecimal preis) {
        this.preis = preis;
    }

    public void setProduktName(String produktName) {
        this.produktName = produktName;
    }

    @Override
    public String toString() {
        // toIndentedString indents the nested dokumente dump, so its FormDocument entries appear
        // one level inside this object's dump.
        return "class ROBestellungDetails {\n" +
                "    produktName: " + toIndentedString(produktName) + "\n" +
                "    ablaufdatum: " + toIndentedString(ablaufdatum) + "\n" +
                "    preis: " + toIndentedString(preis) + "\n" +
                "    iban: " + toIndentedString(iban) + "\n" +
                "    mitDokumenten: " + toIndentedString(mitDokumenten) + "\n" +
                "    dokumente: " + toIndentedString(dokumente) + "\n" +
                "}";
    }

    public static final String SERIALIZED_NAME_ABLAUFDATUM = "ablaufdatum";

    public static final String SERIALIZED_NAME_DOKUMENTE = "dokumente";

    public static final String SERIALIZED_NAME_IBAN = "iban";

    public static final String SERIALIZED_NAME_MIT_DOKUMENTEN = "mitDokumenten";

    public static final String SERIALIZED_NAME_PREIS = "preis";

    public static final String SERIALIZED_NAME_PRODUKT_NAME = "produktName";

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
