package debug

import util.Log2

/**
 * Debug output of the screens; it goes to the app log only while logging is enabled.
 */
object DebugLog {

    @JvmStatic
    fun log(tag: String, message: String) {
        Log2.logDebug(tag, message)
    }
}
