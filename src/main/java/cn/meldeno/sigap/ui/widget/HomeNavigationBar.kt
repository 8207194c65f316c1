/*
 * Home-screen bottom bar with five tabs whose roots all route clicks to onClick, plus per-tab
 * count or image badges. A click becomes a position counted among visible tabs; that tab is marked
 * selected and the NavigationListener hears about it once per change. updateVisibleTabs decides
 * which tabs take part in that counting and in clickTab, but it never changes view visibility.
 */
package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.meldeno.sigap.R
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.ui.extensions.hideView
import cn.meldeno.sigap.ui.extensions.showView
import cn.meldeno.sigap.ui.widget.drop.DropFake

/**
 * 首页导航栏
 */
class HomeNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    View.OnClickListener {

    /**
     * Visible position reported to the listener, not an index into visibleTabs; -1 until the first
     * click.
     */
    var selectedPosition = -1
    val tabWork: TabView
    val tabMessage: TabView
    val tabContacts: TabView
    val tabExercise: TabView
    val tabTimeline: TabView
    /**
     * Ordered tabs that onClick, clickTab and clickFirstShownTab work over; initially all five.
     */
    private var visibleTabs: MutableList<TabView>
    private var navigationListener: NavigationListener? = null

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.app_view_navigation_bar_layout, this, true)
        tabMessage = TabView(
            findViewById(R.id.vg_home_navigation_bar_message),
            findViewById(R.id.tv_home_navigation_bar_message),
            findViewById(R.id.iv_home_navigation_bar_message)
        )
        // Outside online mode the message tab is hidden but still listed in visibleTabs and
        // clickable programmatically.
        if (!BuildConfig.ONLINE_MODE) {
            tabMessage.hide()
        }
        tabMessage.root.setOnClickListener(this)
        tabWork = TabView(
            findViewById(R.id.vg_home_navigation_bar_work),
            findViewById(R.id.tv_home_navigation_bar_work),
            findViewById(R.id.iv_home_navigation_bar_work)
        )
        tabWork.root.setOnClickListener(this)
        tabContacts = TabView(
            findViewById(R.id.vg_home_navigation_bar_contacts),
            findViewById(R.id.tv_home_navigation_bar_contacts),
            findViewById(R.id.iv_home_navigation_bar_contacts)
        )
        tabContacts.root.setOnClickListener(this)
        tabTimeline = TabView(
            findViewById(R.id.vg_home_navigation_bar_timeline),
            findViewById(R.id.tv_home_navigation_bar_timeline),
            findViewById(R.id.iv_home_navigation_bar_timeline)
        )
        tabTimeline.root.setOnClickListener(this)
        // Timeline starts hidden, as does exercise below.
        tabTimeline.hide()
        tabExercise = TabView(
            findViewById(R.id.vg_home_navigation_bar_exercise),
            findViewById(R.id.tv_home_navigation_bar_exercise),
            findViewById(R.id.iv_home_navigation_bar_exercise)
        )
        tabExercise.root.setOnClickListener(this)
        tabExercise.hide()
        visibleTabs = mutableListOf(tabWork, tabMessage, tabContacts, tabTimeline, tabExercise)
    }

    fun setOnNavigationListener(listener: NavigationListener?) {
        navigationListener = listener
    }

    fun setContactsCount(count: Int) {
        findViewById<DropFake>(R.id.badger_home_navigation_bar_contacts).setCount(count)
    }

    /**
     * With resource true, the numeric badge is hidden and the image badge shows only for a
     * positive count. With resource false, the image badge is hidden and the numeric badge shows
     * the count.
     */
    fun setExerciseBadge(count: Int, resource: Boolean) {
        if (resource) {
            hideView(findViewById<DropFake>(R.id.badger_home_navigation_bar_exercise))
            if (count > 0) {
                showView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_exercise_content))
            } else {
                hideView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_exercise_content))
            }
        } else {
            hideView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_exercise_content))
            showView(findViewById<DropFake>(R.id.badger_home_navigation_bar_exercise))
            findViewById<DropFake>(R.id.badger_home_navigation_bar_exercise).setCount(count)
        }
    }

    fun setMessageCount(count: Int) {
        findViewById<DropFake>(R.id.badger_home_navigation_bar_message).setCount(count)
    }

    /**
     * Same rules as setExerciseBadge, for the timeline badges.
     */
    fun setTimelineBadge(count: Int, resource: Boolean) {
        if (resource) {
            hideView(findViewById<DropFake>(R.id.badger_home_navigation_bar_timeline))
            if (count > 0) {
                showView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_timeline_content))
            } else {
                hideView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_timeline_content))
            }
        } else {
            hideView(findViewById<AsyncImageView>(R.id.badger_home_navigation_bar_timeline_content))
            showView(findViewById<DropFake>(R.id.badger_home_navigation_bar_timeline))
            findViewById<DropFake>(R.id.badger_home_navigation_bar_timeline).setCount(count)
        }
    }

    fun setTabsVisible(visible: Boolean) {
    }

    fun setWorkCount(count: Int) {
        findViewById<DropFake>(R.id.badger_home_navigation_bar_work).setCount(count)
    }

    /**
     * position indexes visibleTabs directly; out-of-range entries and tabs not on screen (isShown
     * also checks ancestors) are ignored.
     */
    fun clickTab(position: Int) {
        if (position < visibleTabs.size && position >= 0 && visibleTabs[position].root.isShown) {
            visibleTabs[position].root.performClick()
        }
    }

    fun clickFirstShownTab() {
        visibleTabs.firstOrNull { it.root.isShown }?.root?.performClick()
    }

    /**
     * Rebuilds in fixed order, dropping unwanted tabs; work and contacts always stay.
     */
    fun updateVisibleTabs(showTimeline: Boolean, showMessage: Boolean, showExercise: Boolean) {
        val newVisibleTabs = mutableListOf(tabWork, tabMessage, tabContacts, tabTimeline, tabExercise)
        if (!showTimeline) {
            newVisibleTabs.remove(tabTimeline)
        }
        if (!showMessage) {
            newVisibleTabs.remove(tabMessage)
        }
        if (!showExercise) {
            newVisibleTabs.remove(tabExercise)
        }
        visibleTabs = newVisibleTabs
    }

    override fun onClick(v: View?) {
        // Counts non-VISIBLE tabs up to the clicked one so the position skips them: with message
        // hidden, clicking contacts at index 2 gives 2 - 1 = 1.
        var hidden = 0
        var visiblePosition = 0
        // Stays null if v is no tab root; then visiblePosition stays 0 and visibleTabs[0] is
        // selected.
        var clickedTab: TabView? = null
        for ((index, tab) in visibleTabs.withIndex()) {
            if (!tab.isVisible()) hidden++
            if (v == tab.root) {
                visiblePosition = index - hidden
                clickedTab = tab
            }
        }
        // Position is -1 when the clicked tab and all before it are hidden; that, or re-clicking
        // the current tab, changes nothing.
        if (visiblePosition != selectedPosition && visiblePosition >= 0) {
            // deselect the previously selected tab
            if (selectedPosition >= 0) {
                visibleTabs.forEach { it.root.isSelected = false }
            }
            (clickedTab ?: visibleTabs[visiblePosition])
                .root.isSelected = true
            navigationListener?.onItemClick(visiblePosition)
            selectedPosition = visiblePosition
        }
    }

    interface NavigationListener {
        fun onItemClick(position: Int)
    }

    data class TabView(
        val root: View,
        var text: TextView,
        var image: ImageView
    ) {
        fun hide() {
            hideView(root)
        }

        fun show() {
            showView(root)
        }

        /**
         * Checks only the root's own visibility, unlike isShown in clickTab.
         */
        fun isVisible(): Boolean {
            return root.visibility == View.VISIBLE
        }
    }
}
