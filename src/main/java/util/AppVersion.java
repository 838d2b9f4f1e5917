/*
 * Reads the app's version name, version code and package name from PackageManager in init and
 * caches them in static fields. A lookup failure is passed to ErrorReporter. When the package info
 * gives no version name, the name falls back to a string resource. getPackageName returns null
 * until init has stored a value.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import appres.AppStrings;

public abstract class AppVersion {
    private static String versionName;
    private static int versionCode;
    private static String packageName;

    private AppVersion() {
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void init(Context context) {
        String versionName2 = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 128);
            versionName2 = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.reportError(AppVersion.class.getSimpleName(), "Could not read the version name", e);
        }
        if (versionName2 == null) {
            versionName2 = context.getString(AppStrings.versionNameFallback);
        }
        versionName = versionName2;
    }
}
