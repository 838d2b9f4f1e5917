package com.melnerio.android.cpclient;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

/**
 * The client's own key in SecureStorage: created on the first start, and described to the engine
 * when a client is constructed.
 */
final class KeyProvider {
    private static final String KEY_ALIAS = "cpclient";

    static String getKey() {
        return KEY_ALIAS;
    }

    /**
     * Provisions the key if it is absent and returns its bytes, Base64 encoded, under "key". When
     * the store can't give them, the object holds the failure under "error" instead.
     */
    static JSONObject collectInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            SecureStorage storage = SecureStorage.getInstance();
            storage.provisionKey(context, KEY_ALIAS);
            json.put("key", Base64.encodeToString(storage.loadBytes(KEY_ALIAS), Base64.NO_WRAP));
        } catch (Exception e) {
            try {
                json.put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
