package cn.meldeno.sigap.module.exerciseCycle

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.exerciseCycle.data.RefreshExerciseEvent
import cn.meldeno.sigap.module.exerciseCycle.databinding.ExerciseFragmentMainBinding
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleHomeUnreadService
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.bindClick
import cn.meldeno.sigap.ui.extensions.hideView
import cn.meldeno.sigap.ui.extensions.showView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quick.jsbridge.bridge.HybridParams
import com.uber.autodispose.AutoDispose

import dagger.android.support.AndroidSupportInjection

import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlin.Unit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import unnamed.ExerciseCycleMenu

@Route(path = "/exerciseCycle/home")
class ExerciseCycleMainFragment : BaseFragment() {
    @Inject
    lateinit var configManager: dagger.Lazy<cn.meldeno.sigap.core.ConfigManager>

    @Autowired(name = "/exerciseCycle/service/unread/message")
    @JvmField
    var homeUnreadService: ExerciseCycleHomeUnreadService? = null

    private var binding: ExerciseFragmentMainBinding? = null
    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: ExerciseCyclePagerAdapter

    private var unreadPrimary: Int = 0
    private var unreadCount: Int = 0

    override fun getLayoutId(): Int = R.layout.exercise_fragment_main

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        ARouter.getInstance().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventManager.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExerciseFragmentMainBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        ExerciseCycleStatePollingService.stop(requireContext())
        EventManager.unregister(this)
        homeUnreadService?.setUnreadCallback(null)
        homeUnreadService = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        EventManager.post(RefreshExerciseEvent())
        configManager.get().fetchMenus(untilDestroyScopeProvider)
        loadPublishMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadEvent(event: ExerciseCycleEventUnRead) {
        unreadPrimary = event.status.contentCount
        unreadCount = event.status.noticeCount
        Timber.d("time line unread event: $unreadPrimary , $unreadCount")
        refreshUnread()
        updateNotifyDrop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ExerciseCycleStatePollingService.start(requireContext())
        initViewPager()
        setupTabs()
        bindNotifyClick()
    }

    override fun initView(rootView: View) = Unit

    private fun bindNotifyClick() {
        requireBinding().exerciseCycleIvMainNotify
            .bindClick(untilDestroyScopeProvider)
            .subscribe { onNotifyClicked(it) }
    }

    private fun onNotifyClicked(unit: Unit) {
        unreadCount = 0
        updateNotifyDrop()
        refreshUnread()
        Router.navigateToNotify()
        val event = SaOnEvent("AppNoticeClick")
        event.setCurrentPage("运动圈.首页")
        event.track()
    }

    private fun setupPageChangeListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val fragmentTag = "f$position"
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
                if (fragment is ExerciseCycleWebFragment) fragment.refresh()
                handlePageChanged(position)
            }
        })
    }

    private fun initViewPager() {
        viewPager = requireBinding().exerciseCycleViewPager
        pagerAdapter = ExerciseCyclePagerAdapter(this)
        viewPager.adapter = pagerAdapter
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 2
        setupTabs()
        setupPageChangeListener()
        loadPublishMenu()
    }

    private fun setupTabs() {
        requireBinding().exerciseCycleTabLayout.setSelectedTabIndicatorHeight(0)
        TabLayoutMediator(requireBinding().exerciseCycleTabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        requireBinding().exerciseCycleTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { applyTabTextSize(it, true) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { applyTabTextSize(it, false) }
            }
        })

        requireBinding().exerciseCycleTabLayout.getTabAt(0)?.select()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (position) {
                0 -> "运动记录"
                1 -> "排行榜"
                else -> ""
            }
        )
        applyTabTextSize(tab, position == viewPager.currentItem)
    }

    private fun handlePageChanged(position: Int) {
        if (position == 1) {
            unreadPrimary = 0
            refreshUnread()
        }
    }

    private fun hidePublishButton() {
        requireBinding().exerciseCycleIvMainPublish.hideView()
    }

    private fun showPublishButton() {
        requireBinding().exerciseCycleIvMainPublish.showView()
        requireBinding().exerciseCycleIvMainPublish
            .bindClick(untilDestroyScopeProvider)
            .subscribe { openPublish(it) }
    }

    private fun openPublish(unit: Unit) {
        Router.navigateToSubmit(1)
    }

    private fun loadPublishMenu() {
        configManager.get()
            .configMenus(ExerciseCycleMenu.key)
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe(Consumer { handleMenuList(it) }, Consumer { onMenuError(it) })
    }

    // Only the first "exercise_circle_post" menu decides whether publishing is offered
    private fun handleMenuList(menus: List<AppMenu>) {
        val menu = menus.firstOrNull { it.key == "exercise_circle_post" }
        if (menu != null && menu.isEnabled() && menu.isVisible) showPublishButton() else hidePublishButton()
    }

    private fun onMenuError(error: Throwable) {
        hidePublishButton()
    }

    private fun updateNotifyDrop() {
        requireBinding().exerciseCycleDropNotify.getCirclePaint()!!.color = Color.WHITE
        val color = resources.getColor(cn.meldeno.sigap.ui.R.color.basePrimaryColor)
        requireBinding().exerciseCycleDropNotify.getTextPaint()!!.color = color
        if (unreadCount == 0) {
            requireBinding().exerciseCycleDropNotify.hideView()
            return
        }
        requireBinding().exerciseCycleDropNotify.showView()
        requireBinding().exerciseCycleDropNotify.setCount(unreadCount)
    }

    private fun refreshUnread() {
        homeUnreadService?.updateUnread(unreadPrimary, unreadCount)
    }

    private fun applyTabTextSize(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: TextView(requireContext()).also { textView ->
            textView.text = tab.text
            textView.gravity = Gravity.CENTER
            tab.setCustomView(textView)
        }
        if (customView is TextView) {
            if (selected) {
                TextViewCompat.setTextAppearance(customView, cn.meldeno.sigap.ui.R.style.Exercise_tabLayoutTextSizeSelected)
            } else {
                TextViewCompat.setTextAppearance(customView, cn.meldeno.sigap.ui.R.style.Exercise_tabLayoutTextSize)
            }
        }
    }

    private fun requireBinding(): ExerciseFragmentMainBinding {
        return binding!!
    }

    inner class ExerciseCyclePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            val hybridParams = HybridParams(
                url = "https://portal.example/h5/sports/sports",
                hasHeader = true,
                hasProgressbar = false
            )
            return when (position) {
                0 -> ExerciseCycleHomeFragment()
                1 -> ExerciseCycleWebFragment.newInstance(hybridParams)
                else -> ExerciseCycleHomeFragment()
            }
        }
    }
}
