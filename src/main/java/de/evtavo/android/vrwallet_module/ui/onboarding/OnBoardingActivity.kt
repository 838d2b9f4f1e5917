/*
 * Runs an onboarding flow that pages through a list of layout resources given in the launching
 * intent, one OnBoardingPageFragment per layout, shown in a ViewPager2. onCreate must read the
 * layout ids before the adapter or the page callback use them, since both dereference layoutIds
 * with !!. The page-change callback changes the next button: before the last page it advances, and
 * on the last page it finishes. Finishing through either button returns RESULT_OK, while backing
 * out of the first page leaves through the default back handling.
 */
package de.evtavo.android.vrwallet_module.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.OnBoardingBinding
import resources.R

class OnBoardingActivity : FragmentActivity() {
    private lateinit var binding: OnBoardingBinding
    /**
     * Set once in onCreate from the "fragment_layouts" extra; a missing extra makes any later
     * access throw.
     */
    private var layoutIds: IntArray? = null

    private var  pagerAdapter: OnBoardingPagerAdapter? = null
    inner class OnBoardingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager, lifecycle)
    {
        override fun getItemCount() = layoutIds!!.size
        override fun createFragment(position: Int): Fragment {
            // Each position gets the layout id at the same index, so page order follows array
            // order.
            return OnBoardingPageFragment.newInstance(layoutIds!![position])
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Only wired up while the current page is not the last, so it never moves past the end.
     */
    private fun goToNextPage() {
        with(binding.onboardingViewPager) {
            currentItem = currentItem + 1
        }
    }

    /**
     * Back steps to the previous page and defers to the default behaviour only on the first page.
     */
    override fun onBackPressed() {
        with(binding.onboardingViewPager) {
            if(currentItem > 0)
                currentItem = currentItem - 1
            else
                super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutIds = intent.getIntArrayExtra("fragment_layouts")
        title = ""
        pagerAdapter = OnBoardingPagerAdapter(supportFragmentManager, lifecycle)

        with(binding) {
            onboardingViewPager.adapter = pagerAdapter
            // The dots indicator is attached only when there is more than one page.
            if(layoutIds!!.size > 1)
                dotsIndicator.setViewPager2(onboardingViewPager)

            onboardingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    onPageChanged(position)
                }
            })
        }

        with(binding) {
            // The start button ends the flow with RESULT_OK from any page.
            startButton.setOnClickListener { finishWithResult() }
        }
    }

    fun onPageChanged(position: Int) {
        // With four layouts, positions 0 to 2 show "next" and position 3 shows "finish".
        if(position < layoutIds!!.size - 1) {
            binding.nextButton.text = getString(R.string.ma_next)
            binding.nextButton.setOnClickListener { goToNextPage() }
        }
        else {
            binding.nextButton.text = getString(R.string.ma_finish)
            binding.nextButton.setOnClickListener { finishWithResult() }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, layoutIds: IntArray): Intent {
            return Intent(context, OnBoardingActivity::class.java).apply {
                putExtra("fragment_layouts", layoutIds)
            }
        }

        /**
         * The default four onboarding layouts, usable as the layoutIds argument to createIntent.
         */
        @JvmField
        val pageResIds: IntArray = intArrayOf(
            R.layout.main_onboarding_1,
            R.layout.main_onboarding_2,
            R.layout.main_onboarding_3,
            R.layout.main_onboarding_4
        )

        /**
         * The pages shown when the onboarding is opened again from help: the same four pages.
         */
        @JvmField
        val START_FROM_HELP: IntArray = pageResIds
    }
}
