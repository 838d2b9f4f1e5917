package com.melnerio.android.cpclient;

/**
 * Result object that the native engine creates and returns from CPNativeBridge.s6rqCrZ: a CPError
 * ordinal and the text that the call produced.
 */
final class CPResult {
    int errorCode;
    String value;
}
