package res;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class StringRes {
    private StringRes() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int loading = R.string.loading;
    public static final int orderdetails_confirm_button = R.string.orderdetails_confirm_button;
}
