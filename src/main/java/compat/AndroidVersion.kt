package compat

import android.os.Build

/**
 * Checks the Android release the app runs on.
 */
object AndroidVersion {
    fun isAtLeast(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel
}
