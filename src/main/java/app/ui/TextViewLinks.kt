/*
 * Replaces URL spans in a TextView's text with clickable spans that pass the link to a callback.
 */
package app.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import util.Log2

fun TextView.linkifyUrls(onUrlClick: ((String) -> Unit)?) {
    Log2.logDebug("handleURL", "${this.text}")

    // valueOf reuses the text if it is already a SpannableStringBuilder, else copies it.
    val spannable = SpannableStringBuilder.valueOf(this.text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // With a null callback the link stays tappable but does nothing.
                onUrlClick?.invoke(urlSpan.url)
            }
        }
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Removing the URLSpan stops its default link handling from also firing.
        spannable.removeSpan(urlSpan)
    }

    text = spannable
    // Without LinkMovementMethod, taps never reach the clickable spans.
    movementMethod = LinkMovementMethod.getInstance()
}
