package com.melnerio.android.cpclient;

public final class R {
    private R() {}

    public static final class string {
        public static final int shared_preference_file;
        public static final int shared_preference_imei_flag_key;

        static {
            shared_preference_file = 2131952552;
            shared_preference_imei_flag_key = 2131952553;
        }

        private string() {}
    }
}
