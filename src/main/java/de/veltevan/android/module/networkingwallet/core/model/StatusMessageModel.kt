/*
 * Pairs a message text and its ID with separate error and hint flags.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class StatusMessageModel(
    val message: String,
    val messageID: String,
    val error: Boolean,
    val hint: Boolean
)
