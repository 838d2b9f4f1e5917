/*
 * Welcome screen whose single action button opens master password creation; the back key closes
 * the whole task.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ButtonCardBinding

/**
 * Welcome screen. Part of initial setup.
 */
class SetupActivity : AppCompatActivity() {

    private lateinit var binding: ButtonCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionButton.setOnClickListener { openCreateMasterPassword() }
    }

    /**
     * Finish all activities on back click
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    /**
     * Start Master password creation
     */
    private fun openCreateMasterPassword() {
        startActivity(CreateMasterpasswordActivity.createIntent(this))
        // Finishing here removes the welcome screen from the back stack, so going back from
        // password creation does not return to it.
        finish()
    }

    companion object LAUNCHER {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, SetupActivity::class.java)

    }
}
