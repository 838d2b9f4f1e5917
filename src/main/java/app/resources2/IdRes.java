package app.resources2;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class IdRes {
    private IdRes() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int backButton = R.id.backButton;
    public static final int codeInput = R.id.codeInput;
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirmButton = R.id.confirmButton;
    public static final int details = R.id.details;
    public static final int flicker_container = R.id.flicker_container;
    public static final int flicker_zoom_controls = R.id.flicker_zoom_controls;
    public static final int gvDataList = R.id.gvDataList;
    public static final int headline = R.id.headline;
    public static final int hintText = R.id.hintText;
    public static final int photo = R.id.photo;
    public static final int photo_zoom_controls = R.id.photo_zoom_controls;
    public static final int tan_input = R.id.tan_input;
    public static final int text = R.id.text;
    public static final int title = R.id.title;
}
