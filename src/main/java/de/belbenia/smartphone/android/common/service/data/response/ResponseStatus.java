/*
 * Carries the raw outcome of a server call, which BaseResponse reads to derive its status. code
 * equal to ERROR marks a failure and errorCode then picks its kind.
 */
package de.belbenia.smartphone.android.common.service.data.response;

import java.io.Serializable;

public class ResponseStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String errorCode;

    private ResponseMessage[] meldungen;


    ResponseStatus() {
    }

    /**
     * The messages array is stored as given, without a copy.
     */
    public ResponseStatus(final String code, final String errorCode, final ResponseMessage[] meldungen) {
        this.code = code;
        this.errorCode = errorCode;
        this.meldungen = meldungen;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Package-private so that only BaseResponse and this package read the messages, through
     * getMessages.
     */
    ResponseMessage[] getMeldungen() {
        return meldungen;
    }

    void setCode(final String code) {
        this.code = code;
    }

    void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    void setMeldungen(final ResponseMessage[] meldungen) {
        this.meldungen = meldungen;
    }
}
