/*
 * Hosts the video meeting list: a tabbed pager with an agenda tab and an ended-meetings tab under
 * a pull-to-refresh layout, plus a floating create button whose visibility comes from remote menu
 * config. onCreate wires everything in a fixed order: injection, meeting SDK init, SDK event
 * handlers, config subscription, views, then tabs. SDK callbacks are routed back either into the
 * tab fragments or into the presenter's loadMeetings. The refreshing flag is shared by the refresh
 * gesture and the loading callbacks, and decides whether the swipe spinner or the base loading
 * indicator is shown.
 */
package cn.meldeno.sigap.module.meeting.video.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.isAlive
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.MeetingSAManager
import cn.meldeno.sigap.module.meeting.VideoMeetingManager
import cn.meldeno.sigap.module.meeting.databinding.MeetingActivityVideoListBinding
import cn.meldeno.sigap.module.meeting.toMeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreateWrapper
import cn.meldeno.sigap.module.meeting.video.list.agenda.MeetingAgendaFragment
import cn.meldeno.sigap.module.meeting.video.list.end.MeetingEndFragment
import cn.meldeno.sigap.module.meeting.video.list.widget.VideoMeetingCreateMenu
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.sa.buildSaProperties
import cn.meldeno.sigap.sa.trackEvent
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.VideoMeetingMenu
import unnamed.VmLargeCreateMenu
import unnamed.VmSmallCreateMenu

@Route(path = "/video_meeting/home")
class MeetingVideoListActivity : BaseViewBindingMVPActivity<MeetingActivityVideoListBinding, MeetingVideoListContract.VideoMeetingListView, MeetingVideoListPresenter>(), MeetingVideoListContract.VideoMeetingListView {
    /**
     * Supplies the user name and avatar passed when entering a meeting with selected users.
     */
    @Inject lateinit var userMe: UserMe
    /**
     * Source of the remote menu config that decides which create options are offered.
     */
    @Inject
    lateinit var configManager: ConfigManager

    companion object {
        /**
         * Page name attached to the conference-creation analytics event.
         */
        const val PAGE_TITLE = "视频会议列表"
        const val HELP_URL = "https://portal.example/h5/help/help-video-meeting"
    }

    /**
     * True only from a pull-to-refresh gesture until the next finishLoading, so loading callbacks
     * drive the swipe spinner instead of the base indicator.
     */
    private var refreshing:Boolean = false

    /**
     * Built on first use; the callback gets the chosen meeting type, opens the creation screen
     * with it wrapped, and reports AppV_ConferenceCreate tagged with PAGE_TITLE.
     */
    private val vmCreateMenuLazy = lazy {
        VideoMeetingCreateMenu(this) { meetingType: String ->
            val data = MeetingVideoCreate(meetingType = meetingType)
            Router.toMeetingVideoCreate(MeetingVideoCreateWrapper(data))
            val event = SaOnEvent("AppV_ConferenceCreate")
            event.setCurrentPage(PAGE_TITLE)
            event.track()
        }
    }

    /**
     * Parallel to tabTitles and in pager order; index 0 must stay the agenda fragment because
     * onUsersSelected casts it.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected fields and presenter exist when the base
        // class sets up.
        AndroidInjection.inject(this)
        // Passing null instead of the saved state keeps the fragment manager from restoring old
        // fragments; setupTabs always builds the tabs fresh.
        super.onCreate(null)
        Router.injectObject(this)
        // The SDK must be initialised before observeVmSdk subscribes its handlers.
        VideoMeetingManager.initWithApp(application,this)
        observeVmSdk()
        subscribeConfigMenus()
        initView()
        setupTabs()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * During a pull-to-refresh, stops the spinner and clears the flag; otherwise the base class
     * ends its own indicator.
     */
    override fun finishLoading() {
        if(refreshing){
            binding.swipeRefresh.isRefreshing = false
            refreshing = false
        }else{
            super.finishLoading()
        }
    }

    /**
     * Leaves the flag set so the matching finishLoading also takes the spinner branch.
     */
    override fun onLoadingStart() {
        if(refreshing){
            binding.swipeRefresh.isRefreshing = true
        }else{
            super.onLoadingStart()
        }
    }

    override fun onUsersSelected(
        data: List<UserInformation>,
        userId: String,
        fromAgenda: Boolean
    ) {
        // The agenda ids fall back to empty strings when the first fragment is not the agenda
        // fragment or returns null; without fromAgenda, only the user map for userId is built.
        if(fromAgenda){
            val agendaQyId = (fragments[0] as? MeetingAgendaFragment)?.getAgendaQyId()
            val agendaUserId = (fragments[0] as? MeetingAgendaFragment)?.getAgendaUserId()
            VideoMeetingManager.enterMeetingWithUsers(userId,userMe.userName,userMe.userAvatar,data,agendaQyId ?: "",agendaUserId ?: "")
        }else{
            VideoMeetingManager.buildUserMap(userId,data)
        }
    }

    private fun subscribeConfigMenus() {
        // Observed on the UI thread and disposed on destroy; every emission recomputes the create
        // button.
        configManager.configMenus(VideoMeetingMenu.configKey())
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe(
                { menus -> onMenusLoaded(menus) },
                { error -> onMenusError(error) }
            )
    }

    private fun onMenusLoaded(menus: List<AppMenu>) {
        val smallMenu = menus.firstOrNull { it.key == VmSmallCreateMenu.key() }
        val largeMenu = menus.firstOrNull { it.key == VmLargeCreateMenu.key() }
        // 未配置任何创建菜单时默认只开放小会议
        if (smallMenu == null && largeMenu == null) {
            setCreateButtonState(true, false)
        } else {
            // Each option needs its menu to exist, be visible and be enabled; e.g. a visible but
            // disabled large menu and no small menu gives (false, false), which hides the button.
            setCreateButtonState(
                (smallMenu?.isVisible ?: false) && (smallMenu?.isEnabled() ?: false),
                (largeMenu?.isVisible ?: false) && (largeMenu?.isEnabled() ?: false)
            )
        }
    }

    private fun onMenusError(error: Throwable) {
        // A config failure falls back to the same default as having no create menus at all.
        setCreateButtonState(true, false)
    }

    private fun initView() {
        binding.meetingVideoListHelp.throttleClicks(untilDestroyScopeProvider).subscribe { onHelpClicked(it) }
        binding.swipeRefresh.setColorSchemeResources(cn.meldeno.sigap.base.R.color.basePrimaryColor)
        binding.swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> // verticalOffset == 0 表示完全展开, 负值表示折叠程度
            onAppBarOffsetChanged(verticalOffset)
        })
    }

    private fun setupTabs() {
        val fragment1 = MeetingAgendaFragment.newInstance()
        val fragment2 = MeetingEndFragment.newInstance()
        tabTitles.add("会议日程")
        tabTitles.add("已结束")
        fragments.add(fragment1)
        fragments.add(fragment2)
        // Titles and fragments were added in the same order, so tab i shows fragments[i].
        binding.viewPager.adapter = binding.tabLayout.createPagerAdapter<Fragment>(
            supportFragmentManager,
            tabTitles,
            fragments
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Selecting a tab moves the pager as well.
        binding.tabLayout.addOnTabSelectedListener(binding.tabLayout.createTabSelectedListener { binding.viewPager.currentItem = it })
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
    }

    private fun refreshCurrentFragment() {
        // Only the visible tab reloads; fragments of any other type are ignored.
        when(val fragment = fragments[binding.viewPager.currentItem]){
            is MeetingAgendaFragment -> fragment.lazyLoad()
            is MeetingEndFragment -> fragment.lazyLoad()
        }
    }

    private fun observeVmSdk() {
        // Every handler is disposed on destroy; only the status handler checks that the activity
        // is still alive before touching views.
        VideoMeetingManager.subscribeHandlers(
            untilDestroyScopeProvider,
            schedulersProvider,
            refresh = { event ->
                if(vmCreateMenuLazy.value.isShowing()){
                    vmCreateMenuLazy.value.dismiss()
                }
                fragments.forEach {
                    (it as? BaseFragment)?.lazyLoad()
                }
            },
            status = { event ->
                if(this@MeetingVideoListActivity.isAlive()){
                    if(event.isSuccess()){
                        // For status "3", the agenda fragments only receive the meeting id; any
                        // other successful status makes the presenter load meetings with
                        // fromAgenda true.
                        if(event.getMeetingStatusOrEmpty() == "3"){
                            fragments.forEach {
                                (it as? MeetingAgendaFragment)?.updateMeetingId(event.getMeetingIdOrEmpty())
                            }
                        }else{
                            presenter.loadMeetings(event.getMeetingIdOrEmpty(), event.getQyIdOrEmpty(), true, untilDestroyScopeProvider)
                        }
                    }else{
                        finishLoading()
                        showMessage(event.getMsgOrEmpty())
                    }
                }
            },
            createUpdate = { event ->
                if(event.isSuccess()){
                    fragments.forEach {
                        (it as? MeetingAgendaFragment)?.updateMeetingId(event.getMeetingIdOrEmpty())
                    }
                }else{
                    finishLoading()
                    showMessage(event.getMsgOrEmpty())
                }
            },
            joinResult = { event ->
                presenter.loadMeetings(event.getMeetingIdOrEmpty(), event.getQyIdOrEmpty(),false,untilDestroyScopeProvider)
            },
            finish = { event ->
                finishLoading()
                if(!event.isSuccess()){
                    // A failed finish is reported to analytics under its meeting id before the
                    // error is shown.
                    MeetingSAManager.reportMeetingFailure(event.getMeetingIdOrEmpty())
                    onError(event.getMsgOrEmpty())
                }
            }
        )

    }

    private fun setCreateButtonState(canRoot: Boolean, canSub: Boolean) {
        // The button appears if either option is allowed, and its click handler captures the flags
        // from this call.
        binding.fabCreate.visibleOrGone(canRoot || canSub)
        binding.fabCreate.throttleClicks(untilDestroyScopeProvider)
            .subscribe {
                onCreateButtonClicked(canRoot, canSub)
            }
    }

    private fun onCreateButtonClicked(canRoot: Boolean, canSub: Boolean) {
        // The menu shows only the layouts these flags permit.
        vmCreateMenuLazy.value.updateLayoutVisibility(canRoot,canSub)
    }

    private fun onHelpClicked(it: Unit?) {
        trackEvent(
            "帮助中心.视频会议",
            buildSaProperties("帮助中心.视频会议", "帮助中心.视频会议")
        )
        Router.routeUri(this, HELP_URL)
    }

    private fun onRefreshRequested() {
        // Set before reloading so the loading callbacks that follow use the spinner.
        refreshing = true
        refreshCurrentFragment()
    }

    private fun onAppBarOffsetChanged( verticalOffset: Int) {
        // Refresh works only while the app bar is fully expanded; e.g. an offset of -40 disables
        // it and shows the collapsed title.
        binding.swipeRefresh.isEnabled = verticalOffset >= 0
        // 标题只在折叠后显示
        binding.tvMeetingTitle.visibleOrGone(!binding.swipeRefresh.isEnabled)
    }

}
