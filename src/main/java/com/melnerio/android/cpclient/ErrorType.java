package com.melnerio.android.cpclient;

/**
 * Receives the connectivity changes that the ConnectivityMonitors observe.
 */
interface ErrorType {
    void onConnectionStatusChanged(boolean connected);
}
