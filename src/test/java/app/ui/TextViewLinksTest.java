/*
 * Checks that linkifyUrls replaces the URLSpans in HTML-derived text with clickable spans. Those
 * spans pass the link target to a Kotlin callback instead of opening it. The test also checks that
 * a LinkMovementMethod is set so taps reach the spans. The callback returns Unit.INSTANCE because
 * it is a Kotlin function type called from Java.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewLinksTest {

    @Test
    public void linkTapsGoToTheCallbackInsteadOfTheBrowser() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(Html.fromHtml("Siehe <a href=\"https://example.org/agb\">AGB</a> und <a href=\"https://example.org/ds\">Datenschutz</a>"));
        List<String> clicked = new ArrayList<>();
        TextViewLinksKt.linkifyUrls(view, url -> {
            clicked.add(url);
            return Unit.INSTANCE;
        });
        Spanned text = (Spanned) view.getText();
        // No URLSpan may remain, so each original link was replaced rather than overlaid by a
        // second span.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // The first span covers "AGB", which matches the order the clicks are recorded below: agb
        // before ds.
        assertEquals("AGB", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        for (ClickableSpan span : spans) {
            span.onClick(view);
        }
        assertEquals(List.of("https://example.org/agb", "https://example.org/ds"), clicked);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }
}
