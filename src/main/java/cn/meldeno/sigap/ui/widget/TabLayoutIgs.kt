package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab strip, with helpers to build the pager it drives.
 */
class TabLayoutIgs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * A pager adapter over [fragments] with [titles] as the tab texts (same order); only the shown
     * page is resumed.
     */
    fun <T : Fragment> createPagerAdapter(
        fragmentManager: FragmentManager,
        titles: List<String>,
        fragments: List<T>
    ): PagerAdapter = object : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
    }

    /** A listener handing [onSelected] the position of each newly selected tab. */
    fun createTabSelectedListener(onSelected: (Int) -> Unit): TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
}
