/*
 * Shows a remote payment success message, then chooses the next step from the trigger passed in
 * the intent. A short-code payment shows a footer and a close button, with no timer. Button and
 * push payments start a ProgressTimer with 3000 and a callback; when it fires, it opens the
 * payment app or the cards overview. Any other trigger, including null, also starts the timer, and
 * its callback closes the task. In each timer case, the button performs the same action
 * immediately.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.resources3.ResourceIds
import app.ui.binding.ActivitySuccessResultBinding
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper
import de.evtavo.android.vrwallet_module.ui.overview.view.CardsOverviewActivity
import progress.ProgressTimer

class SuccessResultActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySuccessResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuccessResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        val resultMessageId =
            intent.getIntExtra("result_message_id", -1)
        binding.title.
            setText(resultMessageId)

        // The trigger may be null when the caller passed none, and that case falls into the else
        // branch below.
        val trigger = intent.getSerializableExtra("payment_trigger")
                as RemotePaymentActivity.RemotePaymentTrigger?
        val browserId = intent.getStringExtra("browser_id")
        when (trigger) {
            RemotePaymentActivity.RemotePaymentTrigger.SHORT_CODE -> {
                binding.footer.visibility = View.VISIBLE
                binding.button.setOnClickListener { onCloseClicked(it) }
                binding.timerProgress.visibility = View.GONE
            }
            RemotePaymentActivity.RemotePaymentTrigger.BUTTON -> {
                binding.footer.visibility = View.GONE
                binding.button.setOnClickListener { onOpenBrowserClicked(browserId, it) }
                ProgressTimer.start(binding.timerProgress, 3000) {
                    // The isFinishing check stops the timed action if a button press has already
                    // closed the screen.
                    if (!isFinishing) openPaymentApp(browserId)
                }
            }
            RemotePaymentActivity.RemotePaymentTrigger.PUSH -> {
                binding.footer.visibility = View.GONE
                binding.button.setOnClickListener { onOverviewClicked(it) }
                ProgressTimer.start(binding.timerProgress, 3000) {
                    if (!isFinishing) openCardsOverview()
                }
            }
            else -> {
                binding.footer.visibility = View.GONE
                binding.button.setOnClickListener { onDoneClicked(it) }
                ProgressTimer.start(binding.timerProgress, 3000) { finishAndRemoveTask() }
            }
        }
    }

    private fun onCloseClicked(v: View) {
        finishAndRemoveTask()
    }

    private fun onOpenBrowserClicked(browserId: String?, v: View) {
        openPaymentApp(browserId)
    }

    private fun openPaymentApp(browserId: String?) {

        // browserId is used as a package name. If it is null, or the package has no launch intent,
        // the notification branch runs instead.
        val intent = browserId?.let { packageManager.getLaunchIntentForPackage(it) }
        if (intent != null) {
            startActivity(intent)
            finishAndRemoveTask()
        } else {
            // The notification is posted only while the activity is not destroyed; in both
            // branches the task is removed afterwards.
            if (!isDestroyed) {
                val title = getString(ResourceIds.main_label)
                val body = getString(ResourceIds.payments_error_remind_app_message)
                NotificationHelper.buildAndShowNotification(
                    this,
                    title,
                    body,
                    NotificationHelper.NotificationChannelType.PAYMENTS,
                    null,
                )
            }
            finishAndRemoveTask()
        }
    }

    private fun onOverviewClicked(v: View) {
        openCardsOverview()
    }

    private fun openCardsOverview() {
        val intent: Intent =
            CardsOverviewActivity.createLoadCardsIntent(this, true).apply {
                // NEW_TASK together with CLEAR_TASK makes the overview the only activity in a
                // fresh task, so finish() is enough here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        startActivity(intent)
        finish()
    }

    private fun onDoneClicked(v: View) {
        finishAndRemoveTask()
    }

    companion object {
        fun createIntent(
            context: Context,
            resultMessageId: Int,
            paymentTrigger: RemotePaymentActivity.RemotePaymentTrigger?,
            browserId: String?
        ): Intent {
            // The keys must match those read in onCreate. A null paymentTrigger leads to the
            // default branch, and a null browserId leads to the notification path.
            return Intent(context, SuccessResultActivity::class.java).apply {
                putExtra("result_message_id", resultMessageId)
                putExtra("payment_trigger", paymentTrigger)
                putExtra("browser_id", browserId)
            }
        }
    }
}
