package com.melnerio.android.cpclient;

/**
 * Set through CPClient.setHttpPreprocessor: sees every HTTP request before the engine sends it and
 * every response before the engine reads it, and may change them in place.
 */
public interface CPHttpPreprocessor {
    void preprocessHttpRequest(CPHttpTransaction transaction);

    void preprocessHttpResponse(CPHttpTransaction transaction);
}
