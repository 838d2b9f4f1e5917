/*
 * Toolbar that widens its left and right padding in tablet modes. Init reads the mode and either a
 * screen-width fraction or a dimension from styled attributes, and updatePadding then applies the
 * result once. Phone mode, undefined mode and an unset value keep the padding from the style.
 */
package de.veltevan.apputils.customView

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.google.android.material.appbar.MaterialToolbar

import resources.Attr
import resources.Dimensions
import resources.Styleable

class TabletAwareToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = Attr.tabletAwareToolBarStyle
) :
    MaterialToolbar(
        context,
        attrs,
        defStyle
    ) {

    enum class Mode {
        MODE_UNDEF,
        MODE_PHONE,
        MODE_TABLET_PERCENT,
        MODE_TABLET_DP
    }

    private lateinit var mode: Mode
    private var tabletPercent: Float = -1f
    private var tabletDp: Float = -1f
    /**
     * 20 dp converted to whole pixels with rounding; at density 2.0 this gives 40 px, which is
     * subtracted from each computed padding.
     */
    private var basePaddingPx: Int = (20f * getResources().getDisplayMetrics().density + 0.5f).toInt()

    init {
        var a : TypedArray = context.obtainStyledAttributes(attrs, Styleable.TabletAwareToolBar, defStyle, 0)
        // The mode attribute is used as an index into Mode in declaration order, and it falls back
        // to 0, which is MODE_UNDEF.
        mode = Mode.values()[a.getInt(Styleable.TabletAwareToolBar_mode, 0)]
        tabletPercent = a.getFloat(Styleable.TabletAwareToolBar_tabletPercent, tabletPercent)
        // getDimension already returns pixels, and -1 stays the marker for an unset attribute.
        tabletDp = a.getDimension(Styleable.TabletAwareToolBar_tabletDp, tabletDp)
        a.recycle()
        updatePadding()
    }

    private fun updatePadding() {
        var padding : Int
        when (mode) {
            Mode.MODE_UNDEF, Mode.MODE_PHONE -> return
            Mode.MODE_TABLET_PERCENT ->
                if (tabletPercent == -1f) {
                    return
                } else {
                    // Multiplies the screen width in pixels by tabletPercent as a fraction, passes
                    // the product through Dimensions.adjust, truncates it to Int and then
                    // subtracts basePaddingPx.
                    padding = Dimensions.adjust(
                        getResources().getDisplayMetrics().widthPixels
                                * tabletPercent
                    ).toInt()
                    padding -= basePaddingPx
                }

            Mode.MODE_TABLET_DP ->
                if (tabletDp == -1f) {
                    return
                } else {
                    padding = Dimensions.adjust(tabletDp).toInt()
                    padding -= basePaddingPx
                }
        }
        // Only the left and right padding change; top and bottom keep their current values.
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom())

    }

}
