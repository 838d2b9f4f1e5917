/*
 * Reports whether the activity's current active network offers connectivity. It returns false when
 * no network is active.
 */
package de.evtavo.android.vrwallet_module.domain.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatActivity

class NetworkChecker(private val activity: AppCompatActivity) {

    fun isNetworkConnected(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetwork?.run {
            // Either capability is enough; a network that declares INTERNET counts as connected
            // even if it is not validated.
            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false
    }
}
