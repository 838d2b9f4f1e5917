/*
 * Version-aware helpers to look up package info and to test whether a package is installed. They
 * use the PackageInfoFlags overload on Android 13 and later, and the older Int overload below
 * that.
 */
package de.evtavo.android.vrwallet_module.domain.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From TIRAMISU on, flags are widened to Long and wrapped in PackageInfoFlags.
        getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/**
 * Any exception from the lookup, including NameNotFoundException, counts as not installed.
 */
fun PackageManager.isPackageInstalled(name: String) = try {
    getPackageInfoCompat(name)
    true
} catch (ignore: Exception) {
    false
}
