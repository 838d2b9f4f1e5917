/*
 * Holds three non-null strings naming a document and where it is found.
 */
package de.veltevan.android.module.networkingwallet.core.model

data class DocumentMetadataModel(
    val documentId: String,
    val documentUrl: String,
    val name: String,
)
