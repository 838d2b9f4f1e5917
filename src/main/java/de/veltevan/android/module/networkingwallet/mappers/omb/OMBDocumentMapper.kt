/*
 * Converts API document entries into metadata models, replacing a null id, URL or name with "".
 * mapList keeps input order and size.
 */
package de.veltevan.android.module.networkingwallet.mappers.omb

import api.model.Document
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel

object OMBDocumentMapper {
    fun map(document: Document) = DocumentMetadataModel(
        documentId = document.documentId.orEmpty(),
        documentUrl = document.documentUrl.orEmpty(),
        name = document.name.orEmpty()
    )

    fun mapList(list: List<Document>) = list.map { map(it) }
}
