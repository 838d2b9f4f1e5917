/*
 * Maps form documents to document metadata models, either singly or as a list.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import app.api.model.FormDocument

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel

object ROFormularMapper {

    /**
     * The first argument is always an empty string. The URL and name default to empty strings when
     * null.
     */
    fun map(document: FormDocument) = DocumentMetadataModel(
        "",
        document.dokumentUrl ?: "",
        document.name ?: ""
    )

    fun mapList(list: List<FormDocument>) = list.map { map(it) }
}
