package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Fixed resource ids; each must match the compiled resource table, or lookups find the wrong
 * drawable or none.
 */
public final class DrawableIds {
    public static final int DRAWABLE_BACKGROUND = 2131165986;
    public static final int DRAWABLE_ICON = 2131165974;
    public static final int DRAWABLE_LOGO = 2131165975;

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int image_flicker_background = R.drawable.image_flicker_background;
}
