/*
 * Copies id, URL and name out of a DocumentMetadataModel once, at construction, into a
 * Serializable object with getters only, so later changes to the model are not seen here.
 */
package app.payments;

import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;

import java.io.Serializable;

public class DocumentReference implements Serializable {

    private String documentId;
    private String documentUrl;
    private String name;

    public DocumentReference(DocumentMetadataModel document) {
        documentId = document.getDocumentId();
        documentUrl = document.getDocumentUrl();
        name = document.getName();
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getName() {
        return name;
    }
}
