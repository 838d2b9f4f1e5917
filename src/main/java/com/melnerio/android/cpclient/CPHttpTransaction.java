package com.melnerio.android.cpclient;

import java.util.Map;

/**
 * One HTTP request or response of the engine, handed to a {@link CPHttpPreprocessor} to read and
 * change before it is sent or processed.
 */
public interface CPHttpTransaction {
    byte[] getHttpBody();

    Map<String, String> getHttpHeader();

    int getHttpStatusCode();

    String getUrl();

    void setError(CPError error, String message);

    void setHttpBody(byte[] httpBody);

    void setHttpHeader(Map<String, String> headers);

    void setHttpStatusCode(int code);

    void setUrl(String url);
}
