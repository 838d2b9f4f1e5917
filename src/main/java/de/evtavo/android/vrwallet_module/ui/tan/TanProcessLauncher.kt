/*
 * Starts the TAN step from a fragment or activity by one of two routes, chosen on each call by
 * AppPreferencesDataSource.isMigrated(). One route uses the TanProcessContract launcher; the other
 * uses startActivityForResult with an intent from TanIntents. A register method must run first,
 * because it stores callback and, on the migrated route, creates launcher. On the other route the
 * host must forward its results to handleActivityResult. One instance holds a single callback,
 * launcher and last request.
 */
package de.evtavo.android.vrwallet_module.ui.tan

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import app.tan2.TanIntents

class TanProcessLauncher : TanView {
    private lateinit var launcher: ActivityResultLauncher<TanProcessContract.Request>
    private lateinit var callback: (TanProcessContract.Response) -> Unit
    private var request: TanProcessContract.Request? = null

    fun launchFromFragment(fragment: AppCompatDialogFragment, request: TanProcessContract.Request) {
        this.request = request
        // Requires that isMigrated() was also true when registering, since launcher is only
        // assigned in that case.
        if (AppPreferencesDataSource(fragment.requireContext()).isMigrated()) launcher.launch(request)
        else fragment.startActivityForResult(TanIntents.createLoadTanIntent(fragment.requireContext(), request.userId, request.transactionId, request.authMode), request.code)
    }

    fun registerFragmentCallback(fragment: AppCompatDialogFragment, response: (TanProcessContract.Response) -> Unit) {
        callback = response
        // AndroidX requires registerForActivityResult before the fragment is started, so this
        // belongs in its setup. The lambda reads callback only when a result arrives, so a later
        // register call redirects results to the new callback.
        if (AppPreferencesDataSource(fragment.requireContext()).isMigrated()) launcher = fragment.registerForActivityResult(TanProcessContract()) { callback(it) }
    }

    override fun launchFromActivity(activity: AppCompatActivity, request: TanProcessContract.Request) {
        this.request = request
        if (AppPreferencesDataSource(activity.applicationContext).isMigrated()) launcher.launch(request)
        else activity.startActivityForResult(TanIntents.createLoadTanIntent(activity, request.userId, request.transactionId, request.authMode), request.code)
    }

    override fun registerActivityCallback(activity: AppCompatActivity, response: (TanProcessContract.Response) -> Unit) {
        callback = response
        if (AppPreferencesDataSource(activity.applicationContext).isMigrated()) launcher = activity.registerForActivityResult(TanProcessContract()) { callback(it) }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null request, meaning nothing was launched yet, never matches, and results for other
        // request codes are ignored.
        if (request?.code == requestCode) {
            // Only the code below produces a callback; any other result code, including
            // cancellation, leaves the caller without a response.
            when (resultCode) {
                // result code of a completed TAN entry
                -5 -> {
                    val responseIntentResult = TanIntents.parseInputTanResult(data)
                    val response = TanProcessContract.Response(
                        finishedSuccessful = true,
                        transactionId = responseIntentResult.secondValue,
                        tan = responseIntentResult.firstValue,
                    )
                    callback(response)
                }

            }
        }
    }
}
