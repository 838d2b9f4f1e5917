/*
 * Shows an information screen whose title depends on a boolean extra; its only button closes this
 * activity and every activity below it in the task. The companion builds the launching intent with
 * both extras under fixed string keys.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources3.ResourceIds
import app.ui.binding.ActionItemBinding

class ECheckActivity : AppCompatActivity() {

    private lateinit var binding: ActionItemBinding


    companion object ECheckLauncher {
        /**
         * The keys "ANDROIDVERSION" and "NFC" must match the ones read back from the intent.
         */
        fun createIntent(context: Context?, androidVersion: Boolean, nfc: Boolean): Intent {
            val intent = Intent(context, ECheckActivity::class.java)
            intent.putExtra("ANDROIDVERSION", androidVersion)
            intent.putExtra("NFC", nfc)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionButton.setOnClickListener {
            // finishAffinity ends this activity together with the activities beneath it in the
            // same task.
            finishAffinity()
        }

        // A missing extra counts as false, which selects the default text.
        binding.title.text = if (!intent.getBooleanExtra("ANDROIDVERSION", false)) {
            getText(ResourceIds.eCheckDefaultText)
        } else {
            getText(ResourceIds.eCheckAndroidVersionText)
        }
    }
}
