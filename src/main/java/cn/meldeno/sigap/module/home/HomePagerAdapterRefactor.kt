/*
 * Builds the home screen tabs as key–fragment pairs from `configManager.getHomeTabs()` and serves
 * them to a `ViewPager`. Navigation bar clicks switch pages through `onItemClick`. The message,
 * timeline and exercise-cycle tabs can be inserted or removed at runtime, and every change ends
 * with `notifyDataSetChanged`. Stable item ids come from the tab keys. `getItemPosition` answers
 * by identity lookup in `tabs`, so the pager moves or destroys fragments to match the list.
 */
package cn.meldeno.sigap.module.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.meldeno.sigap.BuildConfig
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.hybrid.HybridWebFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.TalkServiceProvider
import cn.meldeno.sigap.ui.EmptyFragment
import cn.meldeno.sigap.ui.IHomePage
import cn.meldeno.sigap.ui.widget.HomeNavigationBar
import com.quick.jsbridge.bridge.HybridParams
import timber.log.Timber
import unnamed.AccountMenu
import unnamed.ContactMenu
import unnamed.ExerciseCycleMenu
import unnamed.MessageMenu
import unnamed.TalkMenu
import unnamed.TimelineMenu
import unnamed.WorkbenchMenu
import java.util.LinkedList

class HomePagerAdapterRefactor(
        val fm: FragmentManager,
        private val viewPager: ViewPager,
        private val configManager: ConfigManager,
        private val talkService: TalkServiceProvider
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
        HomeNavigationBar.NavigationListener {

    /**
     * Every configured tab's fragment is created when the adapter is constructed, not when the
     * pager first asks for it.
     */
    private val tabs = LinkedList<Pair<String, Fragment>?>().apply {
        addAll(configManager.getHomeTabs().map { createTab(it) })
    }

    /**
     * Ids are derived from the key, not the position. Inserting a tab therefore does not make
     * `FragmentPagerAdapter` reuse the fragment cached for the shifted position.
     */
    override fun getItemId(position: Int) = getTabKeys()[position].hashCode().toLong()


    override fun getCount() = tabs.size

    override fun getItem(position: Int) = tabs[position]?.second ?: EmptyFragment()

    /**
     * A fragment no longer in `tabs` yields `POSITION_NONE`, so the pager destroys it after
     * `notifyDataSetChanged`. Otherwise its current index reports moves.
     */
    override fun getItemPosition(fragment: Any): Int {
        val index = tabs.indexOfFirst { it?.second == fragment }
        if(index < 0) return POSITION_NONE
        return index
    }

    /**
     * Throws if any entry is null.
     */
    fun getTabKeys() = tabs.map { it!!.first }


    override fun onItemClick(position: Int) {
        // Switches pages without animation. Then `onHomeTabClick` runs if the page implements
        // `IHomePage`, and the talk service is started on every talk tab click.
        viewPager.setCurrentItem(position, false)
        val page  = tabs[position]?.second

        if (page is IHomePage) {
            page.onHomeTabClick()
        }
        if(isTalkTab(position)) {
            refreshTalk()
        }
    }

    /**
     * An unknown key still becomes a tab, backed by `EmptyFragment`. The talk tab's web page is
     * restored only for one build flavor.
     */
    private fun createTab(menu: String): Pair<String, Fragment> {
        return when (menu) {
            MessageMenu.key -> menu to Router.getIgsimHomeFragment()
            WorkbenchMenu.key -> menu to Router.getDeskHomeFragment()
            ContactMenu.key -> menu to Router.getContactHomeFragment()
            TimelineMenu.key -> menu to Router.getTimelineHomeFragment()
            ExerciseCycleMenu.key -> menu to Router.getExerciseCycleHomeFragment()
            TalkMenu.key -> menu to HybridWebFragment.newInstance(HybridParams(
                    url = configManager.getTalkEntryUrl(),
                    fullScreen = true, restoreWeb = BuildConfig.FLAVOR == "szoa2"))
            AccountMenu.key -> menu to Router.getAccountHomeFragment()
            else -> menu to EmptyFragment()
        }
    }

    private fun refreshTalk() {
        talkService.startTalk()
    }

    /**
     * `commitAllowingStateLoss` lets removal happen after the activity saved its state. Any
     * exception is logged and ignored.
     */
    private fun removeFragment(fragment: Fragment) {
        try {
            fm?.beginTransaction()
                    ?.remove(fragment)
                    ?.commitAllowingStateLoss()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * This returns the removed tab's former index, or -1 if the key is absent. The `return` inside
     * `let` exits `removeTab` directly. The list entry is removed before `notifyDataSetChanged`,
     * so `getItemPosition` already reports the fragment as gone.
     */
    private fun removeTab(key: String): Int {
        if (key !in getTabKeys()) return -1
        val index = tabs.firstOrNull { it?.first == key }?.let {
                var index = tabs.indexOf(it)
                tabs.remove(it)
                removeFragment(it.second)
                notifyDataSetChanged()
                return index
            }
        return -1
    }

    //新增消息tab
    fun addMessageTab() {
        if(hasMessageTab()) return
        val menu = MessageMenu.key
        // 把消息tab 放在工作台tab后面
        var index = (tabs.firstOrNull { it?.first == WorkbenchMenu.key }?.let { tabs.indexOf(it) })?:-1
        val tab = createTab(menu)
        if(index> -1 && index < tabs.size) {
            tabs.add(index +1, tab)
            notifyDataSetChanged()
        }
    }

    //删除消息tab
    fun removeMessageTab() =
      removeTab(MessageMenu.key)




    fun isTalkTab(position: Int) = getTabKeys()[position] == TalkMenu.key

    fun hasMessageTab() = MessageMenu.key in getTabKeys()

    //新增训练周期tab, 默认放在通讯录tab后面
    fun addExerciseCycleTab() {
        if (hasExerciseCycleTab()) return
        val menu = ExerciseCycleMenu.key
        // The default position is after contacts, but a timeline tab overrides it. With tabs
        // `[message, contact, timeline, account]`, timeline sits at 2, so the result is `[message,
        // contact, timeline, exerciseCycle, account]`. If the anchor is missing, nothing is added.
        var index = (tabs.firstOrNull { it?.first == ContactMenu.key }?.let { tabs.indexOf(it) })?:-1
        if(hasTimelineTab()) {
            //如果有时间云图tab,放在时间云图后面
            index = (tabs.firstOrNull { it?.first == TimelineMenu.key }?.let { tabs.indexOf(it) })?:-1
        }
        val tab = createTab(menu)
        if(index> -1 && index < tabs.size) {
            tabs.add(index + 1, tab)
            notifyDataSetChanged()
        }
    }

    //是否已经包含训练周期tab
    fun hasExerciseCycleTab() =
            ExerciseCycleMenu.key in getTabKeys()

    //新增时间云图tab
    fun addTimelineTab() {
        if (hasTimelineTab()) return
        val menu = TimelineMenu.key
        // The timeline tab always goes directly after contacts, so it lands before an
        // exercise-cycle tab already placed there.
        var index = (tabs.firstOrNull { it?.first == ContactMenu.key }?.let { tabs.indexOf(it) })?:-1
        val tab = createTab(menu)
        if(index> -1 && index < tabs.size) {
            tabs.add(index + 1, tab)
            notifyDataSetChanged()
        }
    }

    fun hasTalkTab() =
            TalkMenu.key in getTabKeys()

    //删除时间云图
    fun removeTimelineTab() = removeTab(TimelineMenu.key)

    //删除训练周期tab
    fun removeExerciseCycleTab() = removeTab(ExerciseCycleMenu.key)

    fun hasTimelineTab() =
            TimelineMenu.key in getTabKeys()

    /**
     * This returns null when no tab has the key.
     */
    fun findTabFragment(key: String) = tabs.firstOrNull { it?.first == key }?.second
}
