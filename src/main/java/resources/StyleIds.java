package resources;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class StyleIds {
    private StyleIds() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int alert_dialog_theme = R.style.TanDialogTheme;
    public static final int dialogTheme = R.style.TanDialogTheme;
}
