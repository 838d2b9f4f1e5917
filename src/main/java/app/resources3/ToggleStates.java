package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class ToggleStates {
    private ToggleStates() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int appPaymentToggle = R.menu.overview_app_payment;
    public static final int collapsed = R.menu.profile_collapsed;
    public static final int defaultToggle = R.menu.overview_default;
    public static final int expanded = R.menu.profile_expanded;
    public static final int OPTIONS_MENU = R.menu.update_app_menu;
}
