package menu;

import com.google.gson.annotations.SerializedName;

/**
 * A yes/no answer of a public service; the value may be missing.
 */
public final class BooleanResult {

    @SerializedName("value")
    private Boolean value;

    public BooleanResult(Boolean value) {
        this.value = value;
    }

    public Boolean value() {
        return value;
    }
}
