package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class ErrorType {
    private ErrorType() {}

    // Remote config defaults of the feature flags (FeatureFlagFactory).
    public static final int featureFlagDefaults = R.xml.feature_flag_defaults;
}
