package resources;

/**
 * The app's resource ids (de.evtavo.android.vrwallet_module.R) under the names that this package reads.
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorFocused = de.evtavo.android.vrwallet_module.R.color.colorFocused;
        public static final int colorNormal = de.evtavo.android.vrwallet_module.R.color.colorNormal;
    }

    public static final class dimen {
        private dimen() {}

        public static final int pager_margin = de.evtavo.android.vrwallet_module.R.dimen.pager_margin;
        public static final int pager_offset = de.evtavo.android.vrwallet_module.R.dimen.pager_offset;
    }

    public static final class drawable {
        private drawable() {}

        public static final int color_exclamation = de.evtavo.android.vrwallet_module.R.drawable.color_exclamation;
        public static final int red_exclamation = de.evtavo.android.vrwallet_module.R.drawable.red_exclamation;
    }

    public static final class id {
        private id() {}

        public static final int bankdata_bic_textview = de.evtavo.android.vrwallet_module.R.id.bankdata_bic_textview;
        public static final int bankdata_blz_textview = de.evtavo.android.vrwallet_module.R.id.bankdata_blz_textview;
        public static final int bankdata_title_textview = de.evtavo.android.vrwallet_module.R.id.bankdata_title_textview;
        public static final int cancel_button = de.evtavo.android.vrwallet_module.R.id.cancel_button;
        public static final int check_box_show_dialog = de.evtavo.android.vrwallet_module.R.id.check_box_show_dialog;
        public static final int confirm_button = de.evtavo.android.vrwallet_module.R.id.confirm_button;
        public static final int dialog_activate_button = de.evtavo.android.vrwallet_module.R.id.dialog_activate_button;
        public static final int dialog_hide_button = de.evtavo.android.vrwallet_module.R.id.dialog_hide_button;
        public static final int dialog_image = de.evtavo.android.vrwallet_module.R.id.dialog_image;
        public static final int dialog_text = de.evtavo.android.vrwallet_module.R.id.dialog_text;
        public static final int dialog_title = de.evtavo.android.vrwallet_module.R.id.dialog_title;
        public static final int first_switch = de.evtavo.android.vrwallet_module.R.id.first_switch;
        public static final int menu_settings = de.evtavo.android.vrwallet_module.R.id.menu_settings;
        public static final int radio_cdcvm = de.evtavo.android.vrwallet_module.R.id.radio_cdcvm;
        public static final int radio_group = de.evtavo.android.vrwallet_module.R.id.radio_group;
        public static final int radio_online_pin = de.evtavo.android.vrwallet_module.R.id.radio_online_pin;
        public static final int second_switch = de.evtavo.android.vrwallet_module.R.id.second_switch;
    }

    public static final class layout {
        private layout() {}

        public static final int bank_list_item = de.evtavo.android.vrwallet_module.R.layout.bank_list_item;
        public static final int cvm_mode_bottom_sheet = de.evtavo.android.vrwallet_module.R.layout.cvm_mode_bottom_sheet;
        public static final int dialog_security_settings = de.evtavo.android.vrwallet_module.R.layout.dialog_security_settings;
        public static final int dialog_view = de.evtavo.android.vrwallet_module.R.layout.dialog_view;
        public static final int dialog_view_horizontally = de.evtavo.android.vrwallet_module.R.layout.dialog_view_horizontally;
        public static final int dialog_view_image = de.evtavo.android.vrwallet_module.R.layout.dialog_view_image;
        public static final int main_onboarding_1 = de.evtavo.android.vrwallet_module.R.layout.main_onboarding_1;
        public static final int main_onboarding_2 = de.evtavo.android.vrwallet_module.R.layout.main_onboarding_2;
        public static final int main_onboarding_3 = de.evtavo.android.vrwallet_module.R.layout.main_onboarding_3;
        public static final int main_onboarding_4 = de.evtavo.android.vrwallet_module.R.layout.main_onboarding_4;
        public static final int not_activated_cards_dialog_view = de.evtavo.android.vrwallet_module.R.layout.not_activated_cards_dialog_view;
    }

    public static final class string {
        private string() {}

        public static final int bank_bic_format = de.evtavo.android.vrwallet_module.R.string.bank_bic_format;
        public static final int bank_blz_format = de.evtavo.android.vrwallet_module.R.string.bank_blz_format;
        public static final int bank_search_error = de.evtavo.android.vrwallet_module.R.string.bank_search_error;
        public static final int card_action_delete_label = de.evtavo.android.vrwallet_module.R.string.card_action_delete_label;
        public static final int card_action_terminate_label = de.evtavo.android.vrwallet_module.R.string.card_action_terminate_label;
        public static final int error_bankcheck_not_found = de.evtavo.android.vrwallet_module.R.string.error_bankcheck_not_found;
        public static final int generic_error = de.evtavo.android.vrwallet_module.R.string.generic_error;
        public static final int loading = de.evtavo.android.vrwallet_module.R.string.loading;
        public static final int loading_authentication = de.evtavo.android.vrwallet_module.R.string.loading_authentication;
        public static final int loading_server_manage_security_settings = de.evtavo.android.vrwallet_module.R.string.loading_server_manage_security_settings;
        public static final int loading_server_manage_security_settings_description = de.evtavo.android.vrwallet_module.R.string.loading_server_manage_security_settings_description;
        public static final int loading_server_manage_security_settings_first_option = de.evtavo.android.vrwallet_module.R.string.loading_server_manage_security_settings_first_option;
        public static final int loading_server_manage_security_settings_second_option = de.evtavo.android.vrwallet_module.R.string.loading_server_manage_security_settings_second_option;
        public static final int ma_finish = de.evtavo.android.vrwallet_module.R.string.ma_finish;
        public static final int ma_next = de.evtavo.android.vrwallet_module.R.string.ma_next;
        public static final int message_progress_authentication = de.evtavo.android.vrwallet_module.R.string.message_progress_authentication;
        public static final int nfc_tag_lost = de.evtavo.android.vrwallet_module.R.string.nfc_tag_lost;
        public static final int packagename_boe_mns = de.evtavo.android.vrwallet_module.R.string.packagename_boe_mns;
        public static final int packagename_boe_prod = de.evtavo.android.vrwallet_module.R.string.packagename_boe_prod;
        public static final int packagename_boe_qa = de.evtavo.android.vrwallet_module.R.string.packagename_boe_qa;
        public static final int packagename_boe_sit = de.evtavo.android.vrwallet_module.R.string.packagename_boe_sit;
        public static final int packagename_puvd = de.evtavo.android.vrwallet_module.R.string.packagename_puvd;
        public static final int packagename_pwb = de.evtavo.android.vrwallet_module.R.string.packagename_pwb;
        public static final int packagename_spalf = de.evtavo.android.vrwallet_module.R.string.packagename_spalf;
        public static final int packagename_spambr = de.evtavo.android.vrwallet_module.R.string.packagename_spambr;
        public static final int packagename_spamrk = de.evtavo.android.vrwallet_module.R.string.packagename_spamrk;
        public static final int packagename_spbbg = de.evtavo.android.vrwallet_module.R.string.packagename_spbbg;
        public static final int packagename_spdssa = de.evtavo.android.vrwallet_module.R.string.packagename_spdssa;
        public static final int packagename_spdusw = de.evtavo.android.vrwallet_module.R.string.packagename_spdusw;
        public static final int packagename_spftg = de.evtavo.android.vrwallet_module.R.string.packagename_spftg;
        public static final int packagename_spklw = de.evtavo.android.vrwallet_module.R.string.packagename_spklw;
        public static final int packagename_spmzn = de.evtavo.android.vrwallet_module.R.string.packagename_spmzn;
        public static final int packagename_spnab = de.evtavo.android.vrwallet_module.R.string.packagename_spnab;
        public static final int packagename_spnwd = de.evtavo.android.vrwallet_module.R.string.packagename_spnwd;
        public static final int packagename_wpdd = de.evtavo.android.vrwallet_module.R.string.packagename_wpdd;
        public static final int physical_card_nfc = de.evtavo.android.vrwallet_module.R.string.physical_card_nfc;
        public static final int physical_card_no_nfc = de.evtavo.android.vrwallet_module.R.string.physical_card_no_nfc;
        public static final int physical_card_registered = de.evtavo.android.vrwallet_module.R.string.physical_card_registered;
        public static final int progress_loading = de.evtavo.android.vrwallet_module.R.string.progress_loading;
        public static final int remote_payment_auth_subtitle = de.evtavo.android.vrwallet_module.R.string.remote_payment_auth_subtitle;
        public static final int remote_payment_auth_title = de.evtavo.android.vrwallet_module.R.string.remote_payment_auth_title;
        public static final int save = de.evtavo.android.vrwallet_module.R.string.save;
    }
}
