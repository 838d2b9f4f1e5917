package resources;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class Styleable {
    private Styleable() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int[] TabletAwareToolBar = R.styleable.TabletAwareToolBar;
    public static final int TabletAwareToolBar_mode = R.styleable.TabletAwareToolBar_mode;
    public static final int TabletAwareToolBar_tabletDp = R.styleable.TabletAwareToolBar_tabletDp;
    public static final int TabletAwareToolBar_tabletPercent = R.styleable.TabletAwareToolBar_tabletPercent;
}
