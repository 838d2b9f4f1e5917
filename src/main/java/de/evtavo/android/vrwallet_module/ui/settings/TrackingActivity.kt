/*
 * Shows two switches bound to a TrackingPresenter: the primary switch controls analytics support
 * and the secondary one controls marketing support. onCreate creates the presenter, then the
 * switch listeners, then hides the primary controls when AppConfig marks tracking as restricted.
 * onResume reloads both stored states into the switches every time the screen becomes visible.
 * Each change is passed to the presenter in a coroutine on the IO dispatcher inside
 * lifecycleScope, so it is cancelled when the activity is destroyed.
 */
package de.evtavo.android.vrwallet_module.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.TrackingBinding
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payment.presenter.TrackingPresenter

/**
 * The [AppCompatActivity] subclass with the switches for the primary and secondary tracking settings.
 */
class TrackingActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, TrackingActivity::class.java)
    }

    /**
     * Nullable and set in onCreate; every use goes through ?., so calls made before it is set do
     * nothing.
     */
    private var trackingManager: TrackingPresenter? = null

    private lateinit var binding: TrackingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize toolbar:
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        // Created before the listeners and before onResume reads from it; a null presenter would
        // leave both switches unchecked.
        trackingManager = TrackingPresenter(this)
        setupSwitchListeners()
        hideTrackingOptionsIfRestricted()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupSwitchListeners() {
        // Set up primary switch:
        binding.primarySwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs off the main thread; the presenter call must not touch views here.
                trackingManager?.onAnalyticsSupportChanged(isChecked)
            }
        }

        // Set up secondary switch:
        binding.secondarySwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                trackingManager?.onMarketingSupportChanged(isChecked)
            }
        }
    }

    private fun hideTrackingOptionsIfRestricted() {
        // Hide the primary tracking controls if restricted:
        if (AppConfig.instance.isTrackingRestricted) {
            // Only the primary switch and the secondary hint are hidden; the secondary switch
            // stays usable.
            binding.primarySwitch.visibility = View.GONE
            binding.secondaryHint.visibility = View.GONE
        }
    }

    /**
     * The listeners are already attached, so if a stored state differs from the switch's current
     * state, setting isChecked fires the listener and writes that same value back through the
     * presenter.
     */
    override fun onResume() {
        super.onResume()

        // Initialize tracking consent states:
        binding.primarySwitch.isChecked = trackingManager?.isAnalyticsSupportActivated() == true
        // == true maps a null presenter or a false result to unchecked.
        binding.secondarySwitch.isChecked = trackingManager?.isMarketingSupportActivated() == true
    }
}
