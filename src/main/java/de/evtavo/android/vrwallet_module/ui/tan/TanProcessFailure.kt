/*
 * Reasons starting a TAN can fail, turned into messages by TanProcessActivity.
 */
package de.evtavo.android.vrwallet_module.ui.tan

sealed class TanProcessFailure {
    object InvalidTransaction : TanProcessFailure()
    data class Unknown(val message: String) : TanProcessFailure()
}
