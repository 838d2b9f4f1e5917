/*
 * Builds JSON descriptions of the device for native callbacks: an identity from Build fields, a
 * fuller device profile, and a snapshot of radio and network settings. Errors while filling a
 * JSONObject are swallowed, so callers get whatever fields were added before the failure.
 */
package com.melnerio.android.cpclient;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.json.JSONObject;

class DeviceInfo {
    private static final String TAG = "a";

    DeviceInfo() {
    }

    /**
     * The keys come from StringTable while the values are the Build manufacturer, model and
     * product.
     */
    static JSONObject getDeviceIdentity() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringTable.manufacturerKey(), Build.MANUFACTURER);
            json.put(StringTable.modelKey(), Build.MODEL);
            json.put(StringTable.productKey(), Build.PRODUCT);
        } catch (Exception th) {
        }
        return json;
    }

    static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // The client version and OS name are fixed literals; the remaining fields are read
            // from the device.
            json.put("cpsClientVersion", "2.5.10");
            json.put("osName", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("deviceName", Build.MANUFACTURER + " - " + Build.BRAND + " - " + Build.MODEL);
            json.put("deviceBrand", Build.BRAND);
            json.put("deviceModel", Build.MODEL);
            // A device that reports the telephony feature counts as PHONE, and any other device as
            // TABLET.
            json.put("deviceType", context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? "PHONE" : "TABLET");
            json.put("nfcCapable", NfcAdapter.getDefaultAdapter(context) != null);
            json.put("language", Locale.getDefault().getLanguage());
            json.put("locale", Locale.getDefault().toString());
            // Empty when the phone-state permission is missing or the lookup throws.
            json.put("imei", getImei(context));
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Each setting is read with a default of 1, so a setting that is missing counts as on.
     */
    static JSONObject getConnectivityState(Context context) {
        JSONObject json = new JSONObject();
        boolean airplaneMode = false;
        if (Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 1) == 1) {
            airplaneMode = true;
        }
        boolean wifiEnabled = false;
        if (Settings.Global.getInt(context.getContentResolver(), "wifi_on", 1) == 1) {
            wifiEnabled = true;
        }
        boolean simCardExists = false;
        // Any SIM state other than TelephonyManager.SIM_STATE_ABSENT (1) counts as a SIM being
        // present.
        if (((TelephonyManager) context.getSystemService("phone")).getSimState() != 1) {
            simCardExists = true;
        }
        boolean mobileDataEnabled = false;
        // Mobile data is reported as on only when a SIM is present and the setting is on.
        if (simCardExists && Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1) {
            mobileDataEnabled = true;
        }
        try {
            json.put("airplaneMode", airplaneMode);
            json.put("wifiEnabled", wifiEnabled);
            json.put("simCardExists", simCardExists);
            json.put("mobileDataEnabled", mobileDataEnabled);
        } catch (Exception e) {
            e.getMessage();
        }
        return json;
    }

    private static String getImei(Context context) {
        boolean havePermissionSet;
        // checkCallingOrSelfPermission returns PackageManager.PERMISSION_GRANTED (0) when the
        // permission is held.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
            havePermissionSet = true;
        } else {
            havePermissionSet = false;
        }
        if (!havePermissionSet) {
            return "";
        }
        try {
            return ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        } catch (Exception ex) {
            return "";
        }
    }
}
