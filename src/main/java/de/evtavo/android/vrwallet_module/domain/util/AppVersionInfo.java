package de.evtavo.android.vrwallet_module.domain.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.resources3.ResourceIds;
import util.Log2;

/**
 * Static data class designed to hold the version name of the app based on the AndroidManifest.xml.
 * Initialized by passing a valid context to the static init method.
 */
public abstract class AppVersionInfo {
    private AppVersionInfo() {}

    /**
     * The version name set in the AndroidManifest file. Null if application was not initialized
     * with valid context.
     */
    private static String versionName;
    private static int versionCode;
    private static String packageName;

    /**
     * Must be called once the context is available. Initializes the version name reading it from
     * the AndroidManifest.xml with a PackageManager
     * @param applicationContext The application context
     */
    public static void init(Context applicationContext) {
        String packageVersionName = null;
        // If the lookup fails, versionCode stays 0 and packageName stays null. Only versionName
        // gets a fallback.
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager()
                .getPackageInfo(applicationContext.getApplicationInfo().packageName, PackageManager.GET_META_DATA);
            packageVersionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log2.logException(AppVersionInfo.class.getSimpleName(), "Could not read the version name", e);
        }

        // Fall back to the default version name from the resources
        if (packageVersionName == null ){
            packageVersionName = applicationContext.getString(ResourceIds.defaultVersionName);
        }

        // After init, versionName is never null. It is null only before init has run.
        versionName = packageVersionName;
    }

    /**
     * The package name from the AndroidManifest
     * @return String
     */
    public static String getPackageName() {
        return AppVersionInfo.packageName;
    }

    /**
     * The version code from the AndroidManifest
     * @return int
     */
    public static int getVersionCode() {
        return AppVersionInfo.versionCode;
    }

    /**
     * The cached version name of this application. Null if not initialized by init
     * @return String
     */
    public static String getVersionName() {
        return AppVersionInfo.versionName;
    }
}
