/*
 * Stand-in for DslTabLayout's ViewPager1Delegate (com.angcyo.tablayout, JitPack only): keeps a
 * ViewPager and a DslTabLayout on the same index both ways.
 */
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

class ViewPager1Delegate private constructor(
    private val viewPager: ViewPager,
    private val tabLayout: DslTabLayout
) : ViewPager.SimpleOnPageChangeListener() {

    init {
        viewPager.addOnPageChangeListener(this)
        tabLayout.selectListeners.add { index ->
            if (viewPager.currentItem != index) viewPager.setCurrentItem(index, true)
        }
        tabLayout.setCurrentItem(viewPager.currentItem, notify = false)
    }

    override fun onPageSelected(position: Int) {
        tabLayout.setCurrentItem(position, notify = false)
    }

    companion object {
        /** Links [viewPager] and [tabLayout]: a tap pages, a page change selects the tab. */
        @JvmStatic
        fun install(viewPager: ViewPager, tabLayout: DslTabLayout): ViewPager1Delegate =
            ViewPager1Delegate(viewPager, tabLayout)
    }
}
