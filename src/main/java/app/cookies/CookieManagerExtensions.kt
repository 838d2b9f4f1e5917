/*
 * Writes cookies through CookieManager and blocks the caller until each write's callback has run;
 * setCookiesSync calls setCookie on a new single-thread executor whose looper spins until
 * SetCookieCallback quits it, and setCookiesSyncAll does this once per cookie, in order.
 */
package app.cookies

import android.os.Looper
import android.webkit.CookieManager
import de.veltevan.appauthentication.authentication.models.CookieData
import java.util.concurrent.Executors
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

fun CookieManager.setCookiesSync(cookie: CookieData) {
    val executorService = Executors.newSingleThreadExecutor()
    // Blocks until the callback has quit the looper of the executor's thread
    executorService.asCoroutineDispatcher().use { dispatcher -> runBlocking(dispatcher) {
        suspendCoroutine<Unit> { continuation ->
            Looper.prepare()
            this@setCookiesSync.setCookie(cookie.target, cookie.value, SetCookieCallback(cookie, continuation))
            // This loop holds the executor thread and so keeps runBlocking waiting; it ends only
            // when SetCookieCallback quits this thread's looper.
            Looper.loop()
        }
    } }
}

fun CookieManager.setCookiesSyncAll(vararg cookies: CookieData) {
    for (cooky in cookies)
        setCookiesSync(cooky)
}
