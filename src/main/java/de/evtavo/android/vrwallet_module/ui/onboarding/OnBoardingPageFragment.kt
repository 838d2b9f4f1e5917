/*
 * Shows one onboarding page whose layout resource id is passed in the fragment's arguments under
 * "LAYOUT_ID".
 */
package de.evtavo.android.vrwallet_module.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class OnBoardingPageFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requireArguments throws if the fragment was created without newInstance.
        val layoutId = requireArguments().getInt("LAYOUT_ID")
        return inflater.inflate(layoutId, container, false)
    }

    companion object {
        /**
         * A Bundle stores the layout id, so the fragment can be recreated with the same page.
         */
        fun newInstance(layoutId: Int) = OnBoardingPageFragment().apply {
            arguments = Bundle(1).apply {
                putInt("LAYOUT_ID", layoutId)
            }
        }
    }
}
