package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class ColorRes {
    private ColorRes() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int consent_given = R.color.consent_given;
    public static final int consent_missing = R.color.consent_missing;
    public static final int defaultBackground = R.color.defaultBackground;
    public static final int delete_profile_container_background = R.color.delete_profile_container_background;
    public static final int disabledText = R.color.disabledText;
    public static final int error = R.color.error;
    public static final int errorBackground = R.color.errorBackground;
    public static final int input_background = R.color.input_background;
    public static final int input_background_error = R.color.input_background_error;
    public static final int inputBackground = R.color.inputBackground;
    public static final int inputErrorBackground = R.color.inputErrorBackground;
    public static final int primary = R.color.primary;
    public static final int profile_status_available = R.color.profile_status_available;
    public static final int profile_status_unavailable = R.color.profile_status_unavailable;
    public static final int profile_tab_selected_background = R.color.profile_tab_selected_background;
}
