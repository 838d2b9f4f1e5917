/*
 * Monitor driven by the default-network-active callback from API 21. It registers itself on start
 * and unregisters on stop, and on each callback it reads isConnected and passes the result to
 * updateConnectionStatus.
 */
package com.melnerio.android.cpclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;

@TargetApi(21)
class NetworkActiveMonitor extends ConnectivityMonitor implements  ConnectivityManager.OnNetworkActiveListener
{

    static final String TAG2 = "l";

    @Override
    public final void startMonitoring() {
        // A NullPointerException, as when the manager lookup returned null, is swallowed so that
        // starting never throws.
        try {
            connectivityManager.addDefaultNetworkActiveListener(this);
        }
        catch (NullPointerException e) {
        }
    }

    @Override
    public final void stopMonitoring()
    {
        try {
            connectivityManager.removeDefaultNetworkActiveListener(this);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onNetworkActive() {
        isConnected();
        boolean connected = isConnected();
        // Only a change from the shared last state reaches the listener.
        updateConnectionStatus(connected);
    }

    NetworkActiveMonitor(Context context, ErrorType listener) {
        super(context, listener);
    }
}
