/*
 * Wraps a non-null list of StatusMessageModel entries, which may be empty.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class ErrorResponseModel(
    val listMeldungen: List<StatusMessageModel>,
)
