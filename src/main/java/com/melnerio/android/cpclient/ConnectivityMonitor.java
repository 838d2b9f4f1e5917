/*
 * Base class for connectivity monitors. Subclasses register with the system ConnectivityManager;
 * isConnected reads the active network, and updateConnectionStatus forwards only actual changes to
 * the listener.
 */
package com.melnerio.android.cpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

abstract class ConnectivityMonitor
{

    static final String TAG = "j";
    /**
     * Static, so every monitor shares one last state: two monitors reporting the same change
     * produce a single callback, and an initial offline report is suppressed because this starts
     * false.
     */
    private static boolean lastConnected = false;

    Context context;
    ConnectivityManager connectivityManager;
    private ErrorType listener;

    public abstract void startMonitoring();
    public abstract void stopMonitoring();

    public final boolean isConnected() {
        boolean isConnected = false;
        try {
            // A connecting network counts as connected, and a null manager or any exception yields
            // false.
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
        } catch (Exception e) { 
        }
        return isConnected;
    }

    final void updateConnectionStatus(boolean isOnline) {
        if (lastConnected != isOnline) {
            lastConnected = isOnline;
            listener.onConnectionStatusChanged(isOnline);
        }
    }

    ConnectivityMonitor(Context context, ErrorType listener) {
        this.context = context;
        this.listener = listener;
        this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
