/*
 * Pages a fixed list of guide views, using the View objects themselves as page keys. The host
 * passes page changes to onPageChanged. The last page's throttled click ends the guide only while
 * that page is current.
 */
package cn.meldeno.sigap.module.splash

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import cn.meldeno.sigap.ui.extensions.clickThrottle
import com.uber.autodispose.ScopeProvider

/**
 * The first-start guide: one page per view; a tap on the last page ends the guide ([onFinish]).
 */
class GuideAdapter(
    private val scopeProvider: ScopeProvider,
    private val onFinish: () -> Unit
) : PagerAdapter() {
    private val views = mutableListOf<View>()
    private var currentPosition = 0

    fun setData(list: List<View>) {
        views.clear()
        views.addAll(list)
        notifyDataSetChanged()
    }

    fun onPageChanged(position: Int) {
        currentPosition = position
    }

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        // Example: with 3 views only position 2 gets the listener, and a tap fires onFinish only
        // when currentPosition is also 2. The subscription lasts as long as scopeProvider.
        if (position == views.size - 1) {
            view.clickThrottle(scopeProvider).subscribe {
                if (currentPosition == views.size - 1) onFinish()
            }
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
