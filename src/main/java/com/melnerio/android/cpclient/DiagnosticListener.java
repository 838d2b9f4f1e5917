/*
 * Receives diagnostic information wrapped in a Throwable.
 */
package com.melnerio.android.cpclient;

interface DiagnosticListener {
    void onDiagnosticData(Throwable th);
}
