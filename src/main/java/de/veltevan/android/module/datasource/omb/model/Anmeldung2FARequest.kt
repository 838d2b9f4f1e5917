/*
 * Immutable pair of vrnetkey and pin with data-class equality and copy.
 */
package de.veltevan.android.module.datasource.omb.model

data class Anmeldung2FARequest(val vrnetkey: String,
                               val pin: String)
