package logging

import util.Log2

/** Writes a debug message to the debug log (Log2), which is off in release builds. */
fun logDebug(tag: String, message: String) {
    Log2.logDebug(tag, message)
}
