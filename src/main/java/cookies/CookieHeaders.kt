/*
 * Formats a session cookie as a header value using the cookie's own formatter.
 */
@file:JvmName("CookieHeaders")

package cookies

import net.SessionCookie

fun toHeaderValue(cookie: SessionCookie, secureFlag: Boolean): String {
    return cookie.format(secureFlag)
}
