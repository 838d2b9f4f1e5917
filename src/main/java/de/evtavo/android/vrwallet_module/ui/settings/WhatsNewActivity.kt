/*
 * Shows a fixed what's-new text from a string resource in a scrolling layout. It also gives the
 * expanded text a link handler that opens the association's what's-new web page in
 * WebViewActivity. The up arrow is routed through the back dispatcher, like a back press.
 */
package de.evtavo.android.vrwallet_module.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ScrollContentBinding
import app.resources3.ResourceIds
import app.ui.linkifyUrls

class WhatsNewActivity : AppCompatActivity() {

    private lateinit var binding: ScrollContentBinding

    companion object {

        /**
         * Create a start [Intent] for [WhatsNewActivity].
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, WhatsNewActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Show the what's new text:
        binding.bottomBinding.whatsnewText.text = getString(ResourceIds.objects_html_version_5_9_x)

        // Set up link for the whats-new-text:
        setupWhatsNewLink()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Going through the dispatcher lets any registered back callbacks handle the up arrow
        // before the activity finishes.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * The lambda given to linkifyUrls opens the same web page as the FAQ entry on the help screen,
     * with the title and URL taken from resources.
     */
    private fun setupWhatsNewLink() = with(binding.detailsLayout) {
        // A click on the link opens the 'WebViewActivity':
        whatsnewTextExpandedBottom.linkifyUrls {
            // applicationContext only builds the intent; startActivity is called on the activity
            // itself, so no new-task flag is needed.
            startActivity(
                WebViewActivity.createWebViewIntent(
                    applicationContext,
                    getString(ResourceIds.association_webpage_whatsnew_title),
                    getString(ResourceIds.association_webpage_whatsnew)
                )
            )
        }
    }
}
