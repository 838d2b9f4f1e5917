package app.resources2;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class StringIds2 {
    private StringIds2() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int labelResId = R.style.TanDialogTheme;
}
