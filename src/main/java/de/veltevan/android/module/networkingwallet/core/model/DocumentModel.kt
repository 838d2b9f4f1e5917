/*
 * Wraps one optional File, so callers must handle a null document.
 */
package de.veltevan.android.module.networkingwallet.core.model

import java.io.File

data class DocumentModel(
    val document: File?,
)
