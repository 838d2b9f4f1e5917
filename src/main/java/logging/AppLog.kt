package logging

import nordarex.NordaRex

/**
 * Messages worth keeping in the app's protocol, which the user can send to support.
 */
object AppLog {

    @JvmStatic
    fun log(message: String) {
        NordaRex.log(message)
    }
}
