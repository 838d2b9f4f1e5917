package firstlogin

import banks.Bank

/**
 * After the update to the OKP login, the first action that needs the bank must wait for one
 * successful login. A screen hands such actions to runAfterLogin (or its other names): they run at
 * once when that login has happened, otherwise after it. The screen attaches itself (start /
 * attachCallback) while it is shown and detaches (stop / detachCallback / unregister) when it stops.
 */
interface FirstLoginUseCase {

    interface FirstLoginCallback {
        /** Called when the use case cannot run the login itself; the screen starts it. */
        fun startLogin() {
        }

        /** The login did not happen; the action that waited for it was dropped. */
        fun onLoginDismissed() {
        }

        /** No bank matches the stored bank code: the user searches the bank anew. */
        fun openBankSearch() {
        }

        /** Several banks share the stored bank code: the user picks one, answered by selectBank. */
        fun showBankSelection(banks: List<Bank>) {
        }

        /** The bank lookup failed. */
        fun showTechnicalError() {
        }

        /** The bank lookup runs; screens show one of the two. */
        fun showLoadingIndicator() {
        }

        fun showLoadingMessage() {
        }

        /** The bank lookup is done; screens hide what they showed. */
        fun hideLoadingIndicator() {
        }

        fun hideLoadingMessage() {
        }
    }

    fun runAfterLogin(action: () -> Unit)

    fun runWithLogin(action: () -> Unit) = runAfterLogin(action)

    fun runAfterFirstLogin(action: () -> Unit) = runAfterLogin(action)

    fun execute(action: () -> Unit) = runAfterLogin(action)

    fun start(callback: FirstLoginCallback)

    fun attachCallback(callback: FirstLoginCallback) = start(callback)

    fun stop()

    fun detachCallback() = stop()

    fun unregister() = stop()

    fun register(callback: FirstLoginCallback) = start(callback)

    /** Stores the bank the user picked and goes on with the login that waited for it. */
    fun selectBank(bank: Bank)
}
