/*
 * Gives string resources the Java names that the rest of the code reads in place of R.string
 * fields. The class holds no state and no logic. Each constant only mirrors one R.string value, so
 * a string that is renamed or removed in the resources stops this class from compiling instead of
 * failing at run time.
 */
package app.resources2;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class StringIds {
    /**
     * Private and empty so the class cannot be instantiated; only its static constants are meant
     * to be read.
     */
    private StringIds() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int didadapp_name = R.string.didadapp_name;
    public static final int dismissButton = R.string.dismissButton;
    public static final int errorDialogButton = R.string.errorDialogButton;
    public static final int errorDialogTitle = R.string.errorDialogTitle;
    public static final int flicker_text_one_part = R.string.flicker_text_one_part;
    public static final int flicker_text_three_parts = R.string.flicker_text_three_parts;
    public static final int flicker_text_two_parts = R.string.flicker_text_two_parts;
    public static final int general_cancel = R.string.general_cancel;
    public static final int general_ok = R.string.general_ok;
    public static final int general_yes = R.string.general_yes;
    /**
     * IdRes has a field of the same name that holds a view id. Both are plain ints, so passing the
     * wrong one compiles and can fail or show the wrong text only at run time.
     */
    public static final int hintText = R.string.hintText;
    public static final int inputtan_abort_message = R.string.inputtan_abort_message;
    public static final int inputtan_begin_answer_message = R.string.inputtan_begin_answer_message;
    public static final int inputtan_error_invalidinput_message = R.string.inputtan_error_invalidinput_message;
    public static final int inputtan_sending_answer = R.string.inputtan_sending_answer;
    public static final int manual_step_last = R.string.manual_step_last;
    public static final int manual_step_one = R.string.manual_step_one;
    public static final int manual_step_three = R.string.manual_step_three;
    public static final int manual_step_two = R.string.manual_step_two;
    public static final int negativeButton = R.string.negativeButton;
    public static final int optic_step_one = R.string.optic_step_one;
    public static final int optic_step_two = R.string.optic_step_two;
    public static final int photo_step_one = R.string.photo_step_one;
    public static final int photo_step_two = R.string.photo_step_two;
    public static final int positiveButton = R.string.positiveButton;
    public static final int receiver_time_text = R.string.receiver_time_text;
    public static final int scan_step_last = R.string.scan_step_last;
    public static final int scan_step_three = R.string.scan_step_three;
    public static final int start_code_label = R.string.start_code_label;
    public static final int step_number = R.string.step_number;
    public static final int tan_provider_uri = R.string.tan_provider_uri;
    public static final int text_block_step = R.string.text_block_step;
    /**
     * Likewise shares its name with IdRes.title, a view id, so check which class a caller imports
     * before changing either.
     */
    public static final int title = R.string.title;
}
