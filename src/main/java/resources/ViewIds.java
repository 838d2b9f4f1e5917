package resources;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class ViewIds {
    private ViewIds() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int appBar = R.id.appBar;
    public static final int progressBar = R.id.progressBar;
    public static final int progressLayout = R.id.progressLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.webView;
}
