package com.melnerio.android.cpclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Reports every change of the network state that the system broadcasts, including the loss of a
 * connection, which NetworkActiveMonitor does not see.
 */
class NetworkStateMonitor extends ConnectivityMonitor
{
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectionStatus(isConnected());
        }
    };

    @Override
    public final void startMonitoring() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Stopping a monitor that was never started is ignored.
     */
    @Override
    public final void stopMonitoring() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    NetworkStateMonitor(Context context, ErrorType listener) {
        super(context, listener);
    }
}
