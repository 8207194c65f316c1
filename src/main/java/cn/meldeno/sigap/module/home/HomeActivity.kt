package cn.meldeno.sigap.module.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cn.meldeno.sigap.R
import cn.meldeno.sigap.SyncService
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.conversationlist.ConversationListViewModel
import cn.meldeno.sigap.module.conversationlist.ConversationListViewModelFactory
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.HomeUnreadServiceProvider
import cn.meldeno.sigap.service.TalkServiceProvider
import cn.meldeno.sigap.ui.widget.HackyViewPager
import cn.meldeno.sigap.ui.widget.HomeNavigationBar
import cn.wildfirechat.model.Conversation
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.uber.autodispose.autoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The home screen: one page per home tab (HomePagerAdapterRefactor) over the navigation bar. The
 * message, work circle and exercise circle tabs follow their menus; the sync service runs while
 * it is open, and a `destination` uri passed by the splash or a deep link is opened on arrival.
 * The bar's badges show the circles' unread counts (new notices as a number, else a picture for
 * new posts) and the unread IM messages.
 */
@Route(path = "/app/home")
class HomeActivity : BaseActivity() {

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var talkService: TalkServiceProvider

    @Autowired
    @JvmField
    var destination: String = ""

    lateinit var pagerAdapter: HomePagerAdapterRefactor
    private lateinit var navigationBar: HomeNavigationBar

    override fun getLayoutResId(): Int = R.layout.app_activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A signed-out user has been sent to sign in (LoginDaemon); the user's graph isn't there.
        if (isFinishing) return
        AndroidInjection.inject(this)
        val viewPager = findViewById<HackyViewPager>(R.id.vp_home)
        navigationBar = findViewById(R.id.nb_home)
        pagerAdapter = HomePagerAdapterRefactor(supportFragmentManager, viewPager, configManager, talkService)
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = pagerAdapter
        navigationBar.setOnNavigationListener(pagerAdapter)
        updateVisibleTabs()
        navigationBar.clickFirstShownTab()

        configManager.observeModuleStatuses()
            .observeOn(schedulerProvider().ui())
            .autoDispose(scopeProvider())
            .subscribe({ (hasTimeline, hasMessage, hasExercise) ->
                if (hasMessage) pagerAdapter.addMessageTab() else pagerAdapter.removeMessageTab()
                if (hasTimeline) pagerAdapter.addTimelineTab() else pagerAdapter.removeTimelineTab()
                if (hasExercise) pagerAdapter.addExerciseCycleTab() else pagerAdapter.removeExerciseCycleTab()
                updateVisibleTabs()
            }, { it.printStackTrace() })

        showCircleBadge(RoutingTable.Timeline.UNREAD_MESSAGE_SERVICE, navigationBar::setTimelineBadge)
        showCircleBadge(RoutingTable.ExerciseCycle.UNREAD_MESSAGE_SERVICE, navigationBar::setExerciseBadge)
        ViewModelProvider(this, ConversationListViewModelFactory(listOf(Conversation.ConversationType.Single, Conversation.ConversationType.Group), listOf(0)))
            .get(ConversationListViewModel::class.java).unreadCountData.observe(this) { navigationBar.setMessageCount(it.unread) }

        SyncService.startSyncService(this)
        if (destination.isNotEmpty()) {
            Router.routeUri(this, destination)
        }
    }

    /** A circle's unread service counts onto its badge: new notices as a number, else a picture for new posts. */
    private fun showCircleBadge(path: String, setBadge: (Int, Boolean) -> Unit) {
        (ARouter.getInstance().build(path).navigation() as? HomeUnreadServiceProvider)
            ?.setUnreadCallback { primary, notice -> setBadge(if (notice > 0) notice else primary, notice == 0) }
    }

    /** The two circles' tabs show as their menus say; the bar's list of tabs follows. */
    private fun updateVisibleTabs() {
        if (pagerAdapter.hasTimelineTab()) navigationBar.tabTimeline.show() else navigationBar.tabTimeline.hide()
        if (pagerAdapter.hasExerciseCycleTab()) navigationBar.tabExercise.show() else navigationBar.tabExercise.hide()
        navigationBar.updateVisibleTabs(
            pagerAdapter.hasTimelineTab(), pagerAdapter.hasMessageTab(), pagerAdapter.hasExerciseCycleTab()
        )
    }
}
