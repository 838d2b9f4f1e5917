/*
 * The activity shows an error screen built from a WalletErrorType whose name arrives as an extra.
 * The enum's resource ids supply the title, icon, button text and an optional subtitle. The button
 * finishes the screen and, when the error's showCardsOverview is set, first restarts the cards
 * overview in a fresh task.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.GuidelineButtonBinding
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import androidx.appcompat.content.res.AppCompatResources

class ErrorResultActivity : AppCompatActivity() {

    private lateinit var binding: GuidelineButtonBinding

    companion object {
        private const val ERROR_NAME = "error_name"
        fun createIntent(context: Context, errorName: String): Intent {
            val starter = Intent(context, ErrorResultActivity::class.java).apply {
                putExtra(ERROR_NAME, errorName)
            }
            return starter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GuidelineButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        // valueOf throws IllegalArgumentException for a name that matches no constant; a missing
        // extra leaves the layout unfilled and the button without a listener.
        val error = intent.getStringExtra(ERROR_NAME)?.let { WalletErrorType.valueOf(it) }
        error?.let {

            // The subtitle is made visible only when titleResId is non-null; otherwise it keeps
            // the visibility set in the layout.
            it.titleResId?.let {id ->
                binding.subtitle.setText(id)
                binding.subtitle.visibility = View.VISIBLE
            }
            binding.title.setText(error.textResId)
            binding.icon.setImageDrawable(AppCompatResources.getDrawable(this, error.iconResId))
            binding.actionButton.setText(error.buttonMainTextResId)

            // If showCardsOverview is false, only this screen closes, revealing whatever activity
            // remains below it, such as a profile form kept for an error with a retry.
            binding.actionButton.setOnClickListener {
                finishWithOverview(error.showCardsOverview)
            }
        }
    }

    private fun finishWithOverview(showOverview: Boolean) {
        if (showOverview) {
            val startIntent = CardsOverviewActivity.createLoadCardsIntent(this, true)
            // These are the same flags as CreateProfileActivity.close, so the overview replaces
            // the whole back stack.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(startIntent)
        }
        finish()
    }
}
