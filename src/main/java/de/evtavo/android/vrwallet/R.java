package de.evtavo.android.vrwallet;

/**
 * The app's resource ids (de.evtavo.android.vrwallet_module.R) under the names that this package reads.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int package_name_securego_vr = de.evtavo.android.vrwallet_module.R.string.package_name_securego_vr;
        public static final int package_name_securego_wl = de.evtavo.android.vrwallet_module.R.string.package_name_securego_wl;
        public static final int package_name_securegoplus_vr = de.evtavo.android.vrwallet_module.R.string.package_name_securegoplus_vr;
        public static final int package_name_securegoplus_wl = de.evtavo.android.vrwallet_module.R.string.package_name_securegoplus_wl;
        public static final int package_name_securegoplus_wl_bb = de.evtavo.android.vrwallet_module.R.string.package_name_securegoplus_wl_bb;
        public static final int package_name_securegoplus_wl_sparda = de.evtavo.android.vrwallet_module.R.string.package_name_securegoplus_wl_sparda;
        public static final int payment_service_url = de.evtavo.android.vrwallet_module.R.string.payment_service_url;
        public static final int payment_service_url_satu = de.evtavo.android.vrwallet_module.R.string.payment_service_url_satu;
    }
}
