/*
 * Holds one bank record, which Gson fills by matching the JSON keys named in the SerializedName
 * annotations to the private fields. There are no setters, so after parsing the values are only
 * read through the accessors, which return them as stored, null included.
 */
package bankdata;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One bank as the bank search service returns it. Any field may be missing (null); marken maps a
 * brand to its domain.
 */
public class BankInfoSource {
    @SerializedName("bankleitzahl")
    private String bankleitzahl;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("bic")
    private String bic;
    @SerializedName("domain")
    private String domain;
    @SerializedName("rzbk")
    private String rzbk;
    @SerializedName("marken")
    private Map<String, String> marken;
    @SerializedName("ort")
    private String ort;
    @SerializedName("stage")
    private String stage;
    /**
     * A boxed Boolean, so a record without this key reads as null rather than false.
     */
    @SerializedName("wurdeMigriert")
    private Boolean wurdeMigriert;

    public String bankleitzahl() {
        return bankleitzahl;
    }

    public String bankname() {
        return bankname;
    }

    public String bic() {
        return bic;
    }

    public String domain() {
        return domain;
    }

    public String rzbk() {
        return rzbk;
    }

    public Map<String, String> marken() {
        return marken;
    }

    public String ort() {
        return ort;
    }

    public String stage() {
        return stage;
    }

    public Boolean wurdeMigriert() {
        return wurdeMigriert;
    }
}
