/*
 * Holds layout resource ids as int constants under the names that other code reads; all fields but
 * one alias the generated R.layout fields, so their values follow whatever ids that R class
 * carries.
 */
package app.resources3;

import de.evtavo.android.vrwallet_module.R;

public final class LayoutIds {
    /**
     * Unlike the aliases below, this id is written as a literal, so it keeps the same value
     * whatever ids the resource build assigns.
     */
    public static final int LAYOUT_MAIN = 2130969010;

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int activity_inputtan = R.layout.activity_inputtan;
    public static final int activityInputCode = R.layout.activity_input_code;
    public static final int activityLoadTan = R.layout.activity_load_tan;
    public static final int cardDetailsLayout = R.layout.card_details_layout;
    public static final int IMPRESSUM_LAYOUT = R.layout.impressum_layout;
    public static final int infoLayout = R.layout.info_layout;
    public static final int LICENSE_DETAILS_LAYOUT = R.layout.license_details_layout;
    public static final int LICENSE_LAYOUT = R.layout.license_layout;
    public static final int tan_detail_item = R.layout.tan_detail_item;
    public static final int tan_flicker_item = R.layout.tan_flicker_item;
    public static final int tan_input_item = R.layout.tan_input_item;
    public static final int tan_label_item = R.layout.tan_label_item;
    public static final int tan_photo_item = R.layout.tan_photo_item;
    public static final int tan_text_item = R.layout.tan_text_item;
    public static final int UPDATE_APP_LAYOUT = R.layout.update_app_layout;
    public static final int WEB_VIEW_LAYOUT = R.layout.web_view_layout;
}
