/*
 * Takes the second-to-last '/'-separated segment of a document URL as its id, so both "x/id/" and
 * "x/id/file" give "id".
 */
package de.veltevan.android.module.networkingwallet.util

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.veltevan.android.module.networkingwallet.core.repositories.GirocardRepository

internal fun GirocardRepository.getDocumentIdFrom(model: DocumentMetadataModel) =
        model.documentUrl.split("/").let { documentUrlList -> documentUrlList[documentUrlList.size - 2] }
