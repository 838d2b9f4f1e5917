/*
 * Chainable extension that sets extraTextParameter on the receiver, then returns that same
 * instance.
 */
package de.evtavo.android.vrwallet_module.data.model

fun DialogType.setExtraTextParameter(textParameter: String): DialogType {
    extraTextParameter = textParameter
    return this
}
