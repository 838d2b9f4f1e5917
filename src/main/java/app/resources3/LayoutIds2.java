/*
 * Maps layout resources to the Java names that the code reads. Only constants live here, and
 * several names differ from the layout they point at, such as camelCase names for underscored
 * layouts. To find which constant refers to a given layout, search for its R.layout name on the
 * right-hand side rather than for the field name.
 */
package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class LayoutIds2 {
    /**
     * Private and empty so no instance is ever made.
     */
    private LayoutIds2() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int action_panel_alt = R.layout.action_panel_alt;
    public static final int actionItem = R.layout.action_item;
    public static final int bank_selection_dialog = R.layout.bank_selection_dialog;
    public static final int bank_selection_dropdown_item = R.layout.bank_selection_dropdown_item;
    public static final int buttonCard = R.layout.button_card;
    public static final int contentLayout = R.layout.content_layout;
    public static final int coordinator_frame = R.layout.coordinator_frame;
    /**
     * IdRes.details is a view id with the same name. This one is a layout id, and both are plain
     * ints, so the compiler cannot tell them apart.
     */
    public static final int details = R.layout.details;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int double_child = R.layout.double_child;
    public static final int form = R.layout.form;
    public static final int form_guideline = R.layout.form_guideline;
    public static final int formInput = R.layout.form_input;
    public static final int fragment_card_details = R.layout.fragment_card_details;
    public static final int fragment_scan_options = R.layout.fragment_scan_options;
    public static final int guidelineButton = R.layout.guideline_button;
    public static final int imageText = R.layout.image_text;
    public static final int input_form = R.layout.input_form;
    public static final int item_document = R.layout.item_document;
    public static final int itemDetail = R.layout.item_detail;
    public static final int linearTexts = R.layout.linear_texts;
    public static final int loginForm = R.layout.login_form;
    public static final int onboardingPager = R.layout.onboarding_pager;
    public static final int profileActionSheet = R.layout.profile_action_sheet;
    public static final int progress = R.layout.progress;
    /**
     * q0 points at the sheet_transactions layout. Its name says nothing of that, so look it up
     * here before changing either the field or the layout.
     */
    public static final int q0 = R.layout.sheet_transactions;
    /**
     * r0 likewise points at sheet_help.
     */
    public static final int r0 = R.layout.sheet_help;
    public static final int radio_group_panel = R.layout.radio_group_panel;
    public static final int radioItem = R.layout.radio_item;
    public static final int recycler_button = R.layout.recycler_button;
    public static final int recycler_panel = R.layout.recycler_panel;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int relative_button = R.layout.relative_button;
    public static final int scroll_form = R.layout.scroll_form;
    public static final int scroll_include = R.layout.scroll_include;
    public static final int scrollContent = R.layout.scroll_content;
    /**
     * This is not scroll_form: the name points at scroll_form_alt, while scroll_form above keeps
     * the underscored name. The two differ only in case style and are easy to swap by mistake.
     */
    public static final int scrollForm = R.layout.scroll_form_alt;
    public static final int text_rows = R.layout.text_rows;
    public static final int textInputForm = R.layout.text_input_form;
    public static final int twoButtonCard = R.layout.two_button_card;
    public static final int wrapper = R.layout.wrapper;
}
