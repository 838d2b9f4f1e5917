/*
 * Holds one message from a response status, a category and a text, as BaseResponse hands it out.
 * The package-private constructor and setters let code in this package fill it field by field.
 */
package de.belbenia.smartphone.android.common.service.data.response;

import java.io.Serializable;

public class ResponseMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String kategorie;
    private String text;


    ResponseMessage() {
    }

    public ResponseMessage(final String kategorie, final String text) {
        this.kategorie = kategorie;
        this.text = text;
    }

    public String getKategorie() {
        return kategorie;
    }

    public String getRawText() {
        return text;
    }

    /**
     * Currently returns the same text as getRawText; subclasses may override it, while
     * getRawMessageTextAt in BaseResponse always uses getRawText.
     */
    public String getText() {
        return text;
    }

    void setKategorie(final String kategorie) {
        this.kategorie = kategorie;
    }

    void setText(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "BaseResponseMeldung{" +
                "kategorie='" + kategorie + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
