/*
 * Mutable holder for one HTTP exchange that CPClientImpl2 builds from JSON and serializes back,
 * with an error and message a handler can set. The getters return the stored references, so
 * changing a returned map or array changes this transaction.
 */
package com.melnerio.android.cpclient;

import java.util.Map;

final class HttpTransactionImpl implements CPHttpTransaction
{
    /**
     * With these defaults, an untouched transaction serializes as ERROR_NONE with an empty
     * message.
     */
    private CPError error = CPError.ERROR_NONE;
    private String errorMessage = "";
    private int httpStatusCode;
    private String url;
    private Map<String, String> httpHeader;
    private byte[] httpBody;

    HttpTransactionImpl(String url, Map<String, String> httpHeader, byte[] httpBody, int statusCode)
    {
        this.url = url;
        this.httpHeader = httpHeader;
        this.httpBody = httpBody;
        this.httpStatusCode = statusCode;
    }

    /**
     * Package-private; serializeTransaction reads it to send the error ordinal.
     */
    final CPError getError()
    {
        return this.error;
    }

    final String getErrorMessage()
    {
        return this.errorMessage;
    }

    @Override
    public final byte[] getHttpBody()
    {
        return this.httpBody;
    }
    @Override
    public final Map<String, String> getHttpHeader()
    {
        return this.httpHeader;
    }
    @Override
    public final int getHttpStatusCode()
    {
        return this.httpStatusCode;
    }
    @Override
    public final String getUrl()
    {
        return this.url;
    }

    /**
     * Sets error and message together. A null message is stored as is, and serializeTransaction
     * then leaves errorMessage out, since org.json drops null values on put.
     */
    @Override
    public final void setError(CPError error, String message)
    {
        this.error = error;
        this.errorMessage = message;
    }
    @Override
    public final void setHttpBody(byte[] httpBody)
    {
        this.httpBody = httpBody;
    }
    @Override
    public final void setHttpHeader(Map<String, String> headers)
    {
        this.httpHeader = headers;
    }
    @Override
    public final void setHttpStatusCode(int code)
    {
        this.httpStatusCode = code;
    }
    @Override
    public final void setUrl(String url)
    {
        this.url = url;
    }
}
