package appres;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class AppStrings {
    private AppStrings() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int versionNameFallback = R.string.versionNameFallback;
}
