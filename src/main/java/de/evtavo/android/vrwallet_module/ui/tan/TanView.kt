package de.evtavo.android.vrwallet_module.ui.tan

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that runs TAN processes. registerActivityCallback must run while the screen is being
 * created; launchFromActivity then starts a TAN process whose response reaches that callback.
 * Screens on the older TAN flow pass their onActivityResult to handleActivityResult; by default
 * nothing is to be done there. TanProcessLauncher implements it.
 */
interface TanView {

    fun launchFromActivity(activity: AppCompatActivity, request: TanProcessContract.Request)

    fun registerActivityCallback(activity: AppCompatActivity, response: (TanProcessContract.Response) -> Unit)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
