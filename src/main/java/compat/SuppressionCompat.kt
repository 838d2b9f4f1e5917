/*
 * Chooses per call between the JDK suppression mechanism and the inherited Suppression fallback.
 * The SDK level is read once, through a holder object that is initialised on first use. Its
 * reflective lookup of Build.VERSION.SDK_INT catches every Throwable.
 */
package compat

import platform.Suppression

/**
 * Nutzt Throwable.addSuppressed, wenn das SDK-Level unbekannt oder mindestens 19 ist.
 */
open class SuppressionCompat : Suppression() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isApiLevelAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isApiLevelAtLeast(apiLevel: Int): Boolean {
        // Example: an sdkVersion of 18 gives false, so the base class handles the call. A null
        // value yields true, whether the Android class is missing or the reported value was 0 or
        // below.
        return SdkVersionHolder.sdkVersion?.let { it >= apiLevel } ?: true
    }

    private object SdkVersionHolder {
        val sdkVersion: Int? = getSdkVersionViaReflection()?.takeIf { it > 0 }
        private fun getSdkVersionViaReflection(): Int? =
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkVersionField = versionClass.getField("SDK_INT")
                val sdkIntValue = sdkVersionField[null]
                sdkIntValue as? Int
            } catch (e: Throwable) {
                null
            }
    }

}
