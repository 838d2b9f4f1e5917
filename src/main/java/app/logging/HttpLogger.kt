package app.logging

import okhttp3.logging.HttpLoggingInterceptor
import util.Log2

/**
 * Hands each OkHttp log line to Log2 at debug level, so nothing is written while Log2 is off.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log2.logDebug(TAG, message)
    }

    private companion object {
        const val TAG = "HttpLogger"
    }
}
