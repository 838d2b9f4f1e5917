package logging

import util.Log2

/** Writes a message to the debug log (Log2), which is off in release builds. */
fun logVerbose(tag: String, message: String) {
    Log2.logVerbose(tag, message)
}
