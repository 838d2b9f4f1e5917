/*
 * Holds one JSON record of card setup data: several string fields, an expiry held as a LocalDate
 * and a nested ErrorListResponse. Gson binds each field to the JSON key named by its
 * SERIALIZED_NAME constant. Fields are filled through chaining methods that return this or through
 * plain setters. equals, hashCode and toString all walk the same eight fields, and the error list
 * is compared and printed through ErrorListResponse.
 */
package app.api.model;

import java.time.LocalDate;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DeviceSetupResponse {

    @SerializedName(SERIALIZED_NAME_ABLAUFDATUM)
    private LocalDate ablaufdatum;

    @SerializedName(SERIALIZED_NAME_BLZ)
    private String blz;

    /**
     * Nested error list that stays null when absent. equals and hashCode delegate to
     * ErrorListResponse, so two responses differ if their message lists differ in content or
     * order.
     */
    @SerializedName(SERIALIZED_NAME_FEHLER_LISTE)
    private ErrorListResponse fehlerListe;

    @SerializedName(SERIALIZED_NAME_KARTEN_IMAGE_URL)
    private String kartenImageUrl;

    @SerializedName(SERIALIZED_NAME_KARTEN_NUMMER_ALT)
    private String kartenNummerAlt;

    @SerializedName(SERIALIZED_NAME_KARTEN_NUMMER_NEU)
    private String kartenNummerNeu;

    @SerializedName(SERIALIZED_NAME_KONTO_NUMMER)
    private String kontoNummer;

    /**
     * Bound to the JSON key "tokenId", which differs in case from the "tokenID" key used by
     * ConfirmationResponse.
     */
    @SerializedName(SERIALIZED_NAME_TOKEN_ID)
    private String tokenId;

    public DeviceSetupResponse ablaufdatum(LocalDate ablaufdatum) {
        this.ablaufdatum = ablaufdatum;
        return this;
    }

    public DeviceSetupResponse blz(String blz) {
        this.blz = blz;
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
        DeviceSetupResponse ROBestaetigungEinrichtung = (DeviceSetupResponse) o;
        // Compares all eight fields with Objects.equals, so two nulls count as equal and a null
        // never equals a set value. The getClass test means a subclass instance is never equal to
        // an instance of this class.
        return Objects.equals(this.tokenId, ROBestaetigungEinrichtung.tokenId) &&
                Objects.equals(this.kartenNummerNeu, ROBestaetigungEinrichtung.kartenNummerNeu) &&
                Objects.equals(this.kartenNummerAlt, ROBestaetigungEinrichtung.kartenNummerAlt) &&
                Objects.equals(this.blz, ROBestaetigungEinrichtung.blz) &&
                Objects.equals(this.ablaufdatum, ROBestaetigungEinrichtung.ablaufdatum) &&
                Objects.equals(this.kontoNummer, ROBestaetigungEinrichtung.kontoNummer) &&
                Objects.equals(this.kartenImageUrl, ROBestaetigungEinrichtung.kartenImageUrl) &&
                Objects.equals(this.fehlerListe, ROBestaetigungEinrichtung.fehlerListe);
    }

    public DeviceSetupResponse fehlerListe(ErrorListResponse fehlerListe) {
        this.fehlerListe = fehlerListe;
        return this;
    }

    public LocalDate getAblaufdatum() {
        return ablaufdatum;
    }

    public String getBlz() {
        return blz;
    }

    public ErrorListResponse getFehlerListe() {
        return fehlerListe;
    }

    public String getKartenImageUrl() {
        return kartenImageUrl;
    }

    public String getKartenNummerAlt() {
        return kartenNummerAlt;
    }

    public String getKartenNummerNeu() {
        return kartenNummerNeu;
    }

    public String getKontoNummer() {
        return kontoNummer;
    }

    public String getTokenId() {
        return tokenId;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, keeping equal objects on equal hash
        // codes. Adding a field to one of the two methods without the other would break HashMap
        // and HashSet lookups.
        return Objects.hash(tokenId, kartenNummerNeu, kartenNummerAlt, blz, ablaufdatum, kontoNummer,
                kartenImageUrl, fehlerListe);
    }

    public DeviceSetupResponse kartenImageUrl(String kartenImageUrl) {
        this.kartenImageUrl = kartenImageUrl;
        return this;
    }

    public DeviceSetupResponse kartenNummerAlt(String kartenNummerAlt) {
        this.kartenNummerAlt = kartenNummerAlt;
        return this;
    }

    public DeviceSetupResponse kartenNummerNeu(String kartenNummerNeu) {
        this.kartenNummerNeu = kartenNummerNeu;
        return this;
    }

    public DeviceSetupResponse kontoNummer(String kontoNummer) {
        this.kontoNummer = kontoNummer;
        return this;
    }

    public void setAblaufdatum(LocalDate ablaufdatum) {
        this.ablaufdatum = ablaufdatum;
    }

    public void setBlz(String blz) {
        this.blz = blz;
    }

    public void setFehlerListe(ErrorListResponse fehlerListe) {
        this.fehlerListe = fehlerListe;
    }

    public void setKartenImageUrl(String kartenImageUrl) {
        this.kartenImageUrl = kartenImageUrl;
    }

    public void setKartenNummerAlt(String kartenNummerAlt) {
        this.kartenNummerAlt = kartenNummerAlt;
    }

    public void setKartenNummerNeu(String kartenNummerNeu) {
        this.kartenNummerNeu = kartenNummerNeu;
    }

    public void setKontoNummer(String kontoNummer) {
        this.kontoNummer = kontoNummer;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public String toString() {
        // Each value goes through toIndentedString, so the multi-line fehlerListe dump is shifted
        // four spaces and sits inside this block.
        return "class ROBestaetigungEinrichtung {\n" +
                "    tokenId: " + toIndentedString(tokenId) + "\n" +
                "    kartenNummerNeu: " + toIndentedString(kartenNummerNeu) + "\n" +
                "    kartenNummerAlt: " + toIndentedString(kartenNummerAlt) + "\n" +
                "    blz: " + toIndentedString(blz) + "\n" +
                "    ablaufdatum: " + toIndentedString(ablaufdatum) + "\n" +
                "    kontoNummer: " + toIndentedString(kontoNummer) + "\n" +
                "    kartenImageUrl: " + toIndentedString(kartenImageUrl) + "\n" +
                "    fehlerListe: " + toIndentedString(fehlerListe) + "\n" +
                "}";
    }

    public DeviceSetupResponse tokenId(String tokenId) {
        this.tokenId = tokenId;
        return this;
    }

    public static final String SERIALIZED_NAME_ABLAUFDATUM = "ablaufdatum";

    public static final String SERIALIZED_NAME_BLZ = "blz";

    public static final String SERIALIZED_NAME_FEHLER_LISTE = "fehlerListe";

    public static final String SERIALIZED_NAME_KARTEN_IMAGE_URL = "kartenImageUrl";

    public static final String SERIALIZED_NAME_KARTEN_NUMMER_ALT = "kartenNummerAlt";

    public static final String SERIALIZED_NAME_KARTEN_NUMMER_NEU = "kartenNummerNeu";

    public static final String SERIALIZED_NAME_KONTO_NUMMER = "kontoNummer";

    public static final String SERIALIZED_NAME_TOKEN_ID = "tokenId";

    /**
     * Example: a nested value printing "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
     * }", so its body lines sit one level deeper than this object's fields.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
