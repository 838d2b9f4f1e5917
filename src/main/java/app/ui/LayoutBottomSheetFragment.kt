/*
 * Base bottom sheet that inflates one fixed layout and then hands the inflated view to subclasses.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class LayoutBottomSheetFragment(private val layoutResId: Int) : BottomSheetDialogFragment() {
    protected var contentView: View? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the returned view is attached by the fragment itself.
        contentView = inflater.inflate(layoutResId, container, false)
        onContentViewCreated()
        return contentView
    }

    /**
     * Runs after contentView is assigned, so subclasses can read it here.
     */
    abstract fun onContentViewCreated()
}
