/*
 * The activity shows the email address passed through createIntent. The cancel button opens
 * ProfileActivity and finishes, the confirm button only finishes, and Up behaves like Back.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ScrollFormBinding2

class CreateProfileConfirmationActivity: AppCompatActivity() {

    companion object {
        /**
         * Despite the constant's name, the extra stored under this key is the email address.
         */
        private const val SUCCESS = "email"

        fun createIntent(context: Context, email: String): Intent {
            val starter = Intent(context, CreateProfileConfirmationActivity::class.java).putExtra(SUCCESS, email)
            return starter
        }
    }

    private lateinit var binding: ScrollFormBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""
        // The !! throws if the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The value put as a String comes back through getSerializableExtra; a missing extra makes
        // the cast throw.
        val email = intent.getSerializableExtra(SUCCESS) as String
        binding.titleText.setText(email)

        bindListeners()
    }

    private fun bindListeners() {
        binding.cancelButton.setOnClickListener{
            startActivity(ProfileActivity.createIntent(this))
            finish()
        }
        binding.confirmButton.setOnClickListener{
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed() // Implemented by activity
        return true
    }
}
