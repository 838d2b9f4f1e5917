/*
 * Shows a two-button panel: the first button finishes this activity and those below it in the
 * task, the second opens the system settings and closes this panel.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.ui.UiHelper
import app.ui.binding.ActionPanelBinding2

class SecureLockscreenActivity : AppCompatActivity() {

    private lateinit var binding: ActionPanelBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.firstButton.setOnClickListener { finishAffinity() }
        binding.secondButton.setOnClickListener {
            UiHelper.startActivityByAction(this, Settings.ACTION_SETTINGS)
            // Finishing after starting settings means returning from there does not show this
            // panel again.
            finish()
        }
    }

    companion object LAUNCHER {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, SecureLockscreenActivity::class.java)
    }

}
