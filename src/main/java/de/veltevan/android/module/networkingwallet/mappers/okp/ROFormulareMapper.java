package de.veltevan.android.module.networkingwallet.mappers.okp;

import app.api.model.FormDocument;
import app.api.model.FormDocumentList;

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stateless singleton; use INSTANCE, since the constructor is private.
 */
public final class ROFormulareMapper {

    public static final ROFormulareMapper INSTANCE = new ROFormulareMapper();

    private ROFormulareMapper() {

    }

    /**
     * Neither a null document list nor a null form list is passed on; the empty list is
     * mapped instead.
     */
    public final List<DocumentMetadataModel> map(final FormDocumentList jsonFormDocuments) {
        final List<FormDocument> jsOnFormDocList = (null != jsonFormDocuments) ? jsonFormDocuments.getFormulare() : null;
        return ROFormularMapper.INSTANCE.mapList((null != jsOnFormDocList) ? jsOnFormDocList : CollectionsKt.emptyList());
    }
}
