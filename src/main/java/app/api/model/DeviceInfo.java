/*
 * Holds five device attributes as a mutable object that Gson maps to and from JSON under the
 * @SerializedName keys kept in the public constants. Each field can be set by a chainable method
 * that returns this or by a plain void setter, and all fields start null from the no-argument
 * constructor. equals, hashCode and toString read the same five fields, so a field added later has
 * to be added to all three to keep them consistent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DeviceInfo {

    /**
     * Public key constants let other code name the JSON keys without repeating the literals;
     * changing one renames the key on the wire while the Java field keeps its name.
     */
    public static final String SERIALIZED_NAME_HERSTELLER = "hersteller";
    @SerializedName(SERIALIZED_NAME_HERSTELLER)
    private String hersteller;

    public static final String SERIALIZED_NAME_MODELL = "modell";
    @SerializedName(SERIALIZED_NAME_MODELL)
    private String modell;

    public static final String SERIALIZED_NAME_OS_VERSION = "osVersion";
    @SerializedName(SERIALIZED_NAME_OS_VERSION)
    private String osVersion;

    public static final String SERIALIZED_NAME_APP_VERSION = "appVersion";
    @SerializedName(SERIALIZED_NAME_APP_VERSION)
    private String appVersion;

    public static final String SERIALIZED_NAME_ROOTED = "rooted";
    /**
     * Boxed Boolean, so a key missing from the JSON leaves it null, and equals treats null as
     * different from false.
     */
    @SerializedName(SERIALIZED_NAME_ROOTED)
    private Boolean rooted;

    public DeviceInfo() {
    }

    /**
     * Returns this so setters chain, e.g. new DeviceInfo().hersteller(a).rooted(true) gives one
     * instance with two fields set and three still null.
     */
    public DeviceInfo hersteller(String hersteller) {
        this.hersteller = hersteller;
        return this;
    }

    public String getHersteller() {
        return this.hersteller;
    }

    public void setHersteller(String hersteller) {
        this.hersteller = hersteller;
    }

    public DeviceInfo modell(String modell) {
        this.modell = modell;
        return this;
    }

    public String getModell() {
        return this.modell;
    }

    public void setModell(String modell) {
        this.modell = modell;
    }

    public DeviceInfo osVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public DeviceInfo appVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public DeviceInfo rooted(Boolean rooted) {
        this.rooted = rooted;
        return this;
    }

    public Boolean getRooted() {
        return this.rooted;
    }

    public void setRooted(Boolean rooted) {
        this.rooted = rooted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            DeviceInfo rO = (DeviceInfo)o;
            // Objects.equals treats two null fields as equal, so two fresh instances compare
            // equal.
            return Objects.equals(this.hersteller, rO.hersteller) && Objects.equals(this.modell, rO.modell) && Objects.equals(this.osVersion, rO.osVersion) && Objects.equals(this.appVersion, rO.appVersion) && Objects.equals(this.rooted, rO.rooted);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes as
        // HashMap and HashSet require.
        return Objects.hash(new Object[]{this.hersteller, this.modell, this.osVersion, this.appVersion, this.rooted});
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        String lineSeparator = "\n";
        // The header label is a fixed literal and does not follow a rename of the class.
        sb.append("class ROGeraetInfo {").append(lineSeparator);
        sb.append("    hersteller: ").append(this.toIndentedString(this.hersteller)).append(lineSeparator);
        sb.append("    modell: ").append(this.toIndentedString(this.modell)).append(lineSeparator);
        sb.append("    osVersion: ").append(this.toIndentedString(this.osVersion)).append(lineSeparator);
        sb.append("    appVersion: ").append(this.toIndentedString(this.appVersion)).append(lineSeparator);
        sb.append("    rooted: ").append(this.toIndentedString(this.rooted)).append(lineSeparator);
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o) {
        // Null becomes the text null; every newline gains four spaces, so a multi-line value lines
        // up under its label, e.g. "a\nb" becomes "a\n    b".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }


}
