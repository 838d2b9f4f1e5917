/*
 * Answers page JavaScript with a JSON string whose appearance is DARK when the night bits of the
 * current UI mode say yes, and LIGHT otherwise.
 */
package app.mobileauth.web

import android.content.Context
import android.content.res.Configuration
import android.webkit.JavascriptInterface

class ThemeJsInterface(private val context: Context) {

    @JavascriptInterface
    fun requiredThemingInfo() = """
            {
                "themeId": null,
                "appearance":"${if (context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "DARK" else "LIGHT"}"
            }
        """.trimIndent()
}
