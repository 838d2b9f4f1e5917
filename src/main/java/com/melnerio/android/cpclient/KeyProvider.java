package com.melnerio.android.cpclient;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

/**
 * The client's own key in SecureStorage: created on the first start, and described to the engine
 * when a client is constructed.
 */
final class KeyProvider {
    static String getKey() {
        return StringTable.keyAlias();
    }

    /**
     * Provisions the key if it is absent and returns its bytes, Base64 encoded. When the store
     * can't give them, the object holds the failure instead.
     */
    static JSONObject collectInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            SecureStorage storage = SecureStorage.getInstance();
            storage.provisionKey(context, getKey());
            json.put(StringTable.keyBytesKey(), Base64.encodeToString(storage.loadBytes(getKey()), Base64.NO_WRAP));
        } catch (Exception e) {
            try {
                json.put(StringTable.errorKey(), String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
