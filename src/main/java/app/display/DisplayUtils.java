/*
 * Converts dp to pixels using the screen density: 16 dp at density 2.0 gives 32.0 px.
 */
package app.display;

import android.content.Context;

public abstract class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }
}
