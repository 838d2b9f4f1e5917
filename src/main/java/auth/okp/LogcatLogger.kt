/*
 * Forwards each HTTP logging line to verbose logging, tagged with this class's simple name.
 */
package auth.okp

import okhttp3.logging.HttpLoggingInterceptor
import logging.logVerbose

class LogcatLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        logVerbose(LogcatLogger::class.java.simpleName, message)
    }
}
