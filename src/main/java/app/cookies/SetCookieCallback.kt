package app.cookies

import android.os.Looper
import android.webkit.ValueCallback
import de.veltevan.appauthentication.authentication.models.CookieData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetCookieCallback(
    private val cookie: CookieData,
    private val continuation: Continuation<Unit>
) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean) {
        onCookieWritten(value)
    }

    /**
     * Simple callback handler trigger the end of the looper [Looper] and resumes the waiting coroutine.
     */
    fun onCookieWritten(written: Boolean) {
        // A failed write is not passed to the caller; the wait ends the same way.
        if (!written) {
            // The message is built but not logged
            "Non fatal: Cookie for target '" + cookie.target + "' with value '" + cookie.value + "' was not written!"
        }
        // Quitting lets Looper.loop() in setCookiesSync return, which ends the blocking call.
        Looper.myLooper()?.quit()
        continuation.resume(Unit)
    }

}
