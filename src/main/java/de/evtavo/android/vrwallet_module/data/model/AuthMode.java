/*
 * Maps authentication modes to a server name, a display string resource and a method ID string,
 * and keeps static maps for lookup by name or by ID.
 */
package de.evtavo.android.vrwallet_module.data.model;

import android.content.Context;

import app.resources3.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public enum AuthMode {

    ITAN("ITAN", ResourceIds.auth_mode_itan, "1"),
    SMART_TAN_PLUS("SMARTTANPLUS", ResourceIds.auth_mode_smart_tan_plus, "2"),
    MTAN("MTAN", ResourceIds.auth_mode_mtan, "3"),
    SECUREGO("SECUREGO", ResourceIds.auth_mode_securego, "4"),
    /**
     * NOTAN and UNKNOWN reuse the ITAN display string.
     */
    NOTAN("TANLOS", ResourceIds.auth_mode_itan, "5"),
    UNKNOWN("UNKNOWN", ResourceIds.auth_mode_itan, "0");

    private static final String METHOD_ID_ITAN = "1";
    private static final String METHOD_ID_SMART_TAN_PLUS = "2";
    private static final String METHOD_ID_MTAN = "3";
    private static final String METHOD_ID_SECUREGO = "4";
    private static final String METHOD_ID_NOTAN = "5";
    private static final String METHOD_ID_UNKNOWN = "0";

    private static final Map<String, AuthMode> ALL_VALUES = new HashMap<>();
    private static final Map<String, AuthMode> ALL_METHOD_IDS = new HashMap<>();

    static {
        // Runs after all constants exist. Keys are the name field, not name(), so NOTAN is found
        // under "TANLOS".
        for (AuthMode authMode : AuthMode.values()) {
            ALL_VALUES.put(authMode.getName(), authMode);
        }

        // These IDs repeat each constructor's third argument; keep both in step when adding a
        // mode.
        ALL_METHOD_IDS.put(METHOD_ID_ITAN, ITAN);
        ALL_METHOD_IDS.put(METHOD_ID_SMART_TAN_PLUS, SMART_TAN_PLUS);
        ALL_METHOD_IDS.put(METHOD_ID_MTAN, MTAN);
        ALL_METHOD_IDS.put(METHOD_ID_SECUREGO, SECUREGO);
        ALL_METHOD_IDS.put(METHOD_ID_NOTAN, NOTAN);
        ALL_METHOD_IDS.put(METHOD_ID_UNKNOWN, UNKNOWN);
    }

    private String name;
    private int stringId;
    private String methodId;

    AuthMode(String name, int stringId, String methodId) {

        this.name = name;
        this.stringId = stringId;
        this.methodId = methodId;
    }

    public static AuthMode getAuthMode(String name) {

        // Returns null for an unknown or null name, unlike getAuthModeForMethodId.
        return ALL_VALUES.get(name);
    }

    public static AuthMode getAuthModeForMethodId(String methodId) {

        AuthMode authMode = ALL_METHOD_IDS.get(methodId);
        // An unknown ID, e.g. "9", resolves to UNKNOWN instead of null.
        return authMode == null ? UNKNOWN : authMode;
    }

    public String getDisplayName(Context context) {

        return context.getString(stringId);
    }

    public String getMethodId() {

        return methodId;
    }

    public String getName() {

        return name;
    }
}
