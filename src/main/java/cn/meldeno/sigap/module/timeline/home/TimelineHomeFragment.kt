package cn.meldeno.sigap.module.timeline.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ad.AdSAHelper
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPListFragment
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.timeline.TimelineEventDelItem
import cn.meldeno.sigap.module.timeline.TimelineEventUnRead
import cn.meldeno.sigap.module.timeline.TimelineEventUpdatePraise
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.databinding.TimelineFragmentHomeBinding
import cn.meldeno.sigap.module.timeline.items.BasePicsAdapter
import cn.meldeno.sigap.module.timeline.items.BaseTimelineAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineAdAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDividerAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineItemType
import cn.meldeno.sigap.module.timeline.items.TimelineLikeListAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineNoMoreItemAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineTagsAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineThirdLinkContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineTopAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineUserLikeAdapter
import cn.meldeno.sigap.module.timeline.polling.TimelineHomeUnreadService
import cn.meldeno.sigap.module.timeline.polling.TimelineStatePollingService
import cn.meldeno.sigap.module.timeline.widget.TimeLinePublishMenu
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.sa.SaPageDuration
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.IHomePage
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.module.timeline.contentClickParams
import cn.meldeno.sigap.module.timeline.createUserParams
import cn.meldeno.sigap.module.timeline.likerParams
import cn.meldeno.sigap.module.timeline.picClickParams
import cn.meldeno.sigap.module.timeline.tagClickParams
import cn.meldeno.sigap.module.timeline.tagTitlesParams
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.module.timeline.navigateToNotify
import cn.meldeno.sigap.module.timeline.navigateToSubmit
import cn.meldeno.sigap.module.timeline.toPlayLoad
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.show
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.uber.autodispose.AutoDispose
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import jonathanfinerty.once.Once
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber
import unnamed.TimelineMenu
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.min

@Route(path = "/timeline/home")
class TimelineHomeFragment :
    BaseViewBindingMVPListFragment<TimelineFragmentHomeBinding, TimelineHomeContract.View, TimelineHomePresenter>(),
    TimelineHomeContract.View, IHomePage, TimelineItemClickListener {

    companion object {

        const val PAGE_NAME = "工作圈.首页"

        const val MODULE_NAME = "工作圈"
    }

    @Inject
    lateinit var userMe: Lazy<UserMe>

    @Inject
    lateinit var configManager: Lazy<ConfigManager>

    private var skipDuration: Boolean = false
    private var unreadCount: Int = 0
    private var unreadNoticeCount: Int = 0

    @Autowired(name = "/timeline/service/unread/message")
    @JvmField
    var homeUnreadService: TimelineHomeUnreadService? = null

    /**
     * Lazy with requireContext, so it must first be used only after the fragment is attached.
     */
    private val layoutManager: VirtualLayoutManager by lazy {
        VirtualLayoutManager(requireContext())
    }

    private val delegateAdapter: DelegateAdapter by lazy {
        // Passing true keeps each sub-adapter's own view type, so the pool limits keyed by
        // TimelineItemType apply across posts.
        DelegateAdapter(layoutManager, true)
    }

    private val adapters: MutableList<BaseTimelineAdapter<*>> = arrayListOf()

    private val timelines: MutableList<Timeline> = arrayListOf()

    private val pageDuration: SaPageDuration = SaPageDuration("AppMomentsTP")

    private val publishMenu: TimeLinePublishMenu by lazy {
        val context = requireContext()
        TimeLinePublishMenu(context) {
            // 发布菜单点击事件
            val event = SaOnEvent("AppContentsEdit")
            event.setCurrentPage(PAGE_NAME)
            event.track()
            Router.navigateToSubmit(it)
        }
    }

    private val feedAds: MutableList<FeedAds> = arrayListOf()

    private val tagClickListener = object : TimelineTagsAdapter.TagsClickListener {
        override fun onTagClick(item: Timeline, tag: TimelineTag) {
            // A tag without an id is reported with an empty string.
            val event = SaOnEvent(
                "AppTopicClick",
                tagClickParams(
                    createEventUid = tag.id ?: "",
                    id = item.id,
                    source = item.source
                ),
                tagTitlesParams(tagTitles = listOfNotNull(tag.title)),
            )
            event.setCurrentPage(PAGE_NAME)
            event.track()
        }
    }

    /**
     * 图片点击事件
     */
    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onPicClick(media: Media, item: Timeline?) {
            // 查看图片时不结束页面时长统计
            this@TimelineHomeFragment.skipDuration = true
            val user = item?.user ?: return
            val event = SaOnEvent(
                "AppMomentsPictureClick",
                picClickParams(
                    authorName = user.name,
                    authorRole = user.roles.joinToString(","),
                    id = item.id,
                    source = item.source,
                ),
            )
            event.setCurrentPage(PAGE_NAME)
            event.track()
        }

        override fun onTimelineClick(item: Timeline?) {
            item?.let {
                // The event needs a user, but navigation to the detail page happens even without
                // one.
                item.user?.let { user ->
                    val event = SaOnEvent(
                        "AppMomentsContentClick",
                        contentClickParams(
                            authorName = user.name,
                            authorRole = user.roles.joinToString(","),
                            id = item.id,
                            source = item.source,
                            contentTitle = if (item.isThirdType) {
                                // Third-party content is parsed as JSON with title and link
                                // fields. Anything unparsable gives an empty string.
                                runCatching {
                                    JSONObject(item.content).getString("title")
                                }.getOrDefault("")
                            } else "",
                            contentUrl = if (item.isThirdType) {
                                runCatching {
                                    JSONObject(item.content).getString("link")
                                }.getOrDefault("")
                            } else "",
                        ),
                    )
                    event.setCurrentPage(PAGE_NAME)
                    event.track()
                }
                Router.navigateToDetail(it)
            }
        }

        override fun onDelete(media: Media) {
        }

        override fun onRetry() {
        }

    }

    private val userClickListener = object : TimelineUserLikeAdapter.UserLikeClickListener {
        override fun onUserClick(user: User, item: Timeline) {
            val event = SaOnEvent(
                "AppCreateUserClick",
                createUserParams(
                    authorName = user.name,
                    authorRole = user.roles.joinToString(","),
                    id = item.id,
                    source = item.source,
                ),
            )
            event.setCurrentPage(PAGE_NAME)
            event.track()
            Router.openContactCardByUserId(user.id)
        }

    }

    private val userLikeClickListener = object : TimelineLikeListAdapter.LikeUserClickListener {
        override fun onLikeUserClick(user: User, item: Timeline) {
            val event = SaOnEvent(
                "AppMomentsLikerClick",
                likerParams(
                    userId = user.id,
                    userRole = user.roles.joinToString(","),
                    id = item.id,
                    source = item.source,
                ),
            )
            event.setCurrentPage(PAGE_NAME)
            event.track()
            Router.openContactCardByUserId(user.id)
        }

    }

    private val contentClickListener = object : TimelineContentAdapter.ContentClickListener {
        override fun onContentClick(item: Timeline) {
            item.user?.let {
                val event = SaOnEvent(
                    "AppMomentsContentClick",
                    contentClickParams(
                        authorName = it.name,
                        authorRole = it.roles.joinToString(","),
                        id = item.id,
                        source = item.source,
                        contentTitle = if (item.isThirdType) {
                            runCatching {
                                JSONObject(item.content).getString("title")
                            }.getOrDefault("")
                        } else "",
                        contentUrl = if (item.isThirdType) {
                            runCatching {
                                JSONObject(item.content).getString("link")
                            }.getOrDefault("")
                        } else "",
                    ),
                )
                event.setCurrentPage(PAGE_NAME)
                event.track()
            }
        }

    }

    /**
     * One post becomes several adapters, in this order: top, tags, content or third-party link,
     * pictures, user, like list, divider. The order is the on-screen order of its rows.
     */
    private fun buildAdapters(item: Timeline): List<BaseTimelineAdapter<*>> {
        val adapters = LinkedList<BaseTimelineAdapter<*>>()
        val ads = item.ads
        // An item flagged as an ad but with no ads data falls through and is built as a normal
        // post.
        if (item.isAd && ads != null) {
            adapters.add(buildAdAdapter(item, ads))
        } else {
            if (item.isTop) {
                adapters.add(
                    TimelineTopAdapter(
                        item
                    )
                )
            }
            if (item.tags.isNotEmpty()) {
                adapters.add(
                    TimelineTagsAdapter(
                        item,
                        tagClickListener
                    )
                )
            }
            if (item.isThirdType) {
                adapters.add(
                    TimelineThirdLinkContentAdapter(
                        item,
                        contentClickListener
                    )
                )
            } else {
                adapters.add(
                    TimelineContentAdapter(
                        item.content,
                        item,
                        true,
                        contentClickListener
                    )
                )
                if (item.pics.isNotEmpty()) {
                    adapters.add(
                        BasePicsAdapter.create(
                            requireContext(),
                            item.pics.map { url -> Media(url = url) },
                            timeline = item, listener = picsClickListener
                        ),
                    )
                }
            }
            adapters.add(
                TimelineUserLikeAdapter(
                    item,
                    userMe = userMe.get(),
                    configManager = configManager,
                    itemClickListener = this,
                    likeClickListener = userClickListener,
                ),
            )
            adapters.add(
                TimelineLikeListAdapter(
                    requireContext(),
                    item,
                    listener = userLikeClickListener,
                ),
            )
            adapters.add(TimelineDividerAdapter(item))
        }
        return adapters
    }

    private fun buildAdAdapter(item: Timeline, ads: FeedAds): TimelineAdAdapter {
        // Closing an ad removes every row whose timeline carries that ad id. The close is recorded
        // even when no row matched.
        return TimelineAdAdapter(item, ads) { _, ad ->
            adapters.filter { it.timeline?.ads?.id == ad.id }.takeIf { items ->
                items.isNotEmpty()
            }?.let { items ->
                adapters.removeAll(items)
                delegateAdapter.removeAdapters(items)
                delegateAdapter.notifyDataSetChanged()
                // The empty state follows isListEmpty, which also treats a lone no-more footer as
                // empty.
                if (isListEmpty())
                    showEmptyView()
            }
            Once.markDone(ad.onceKey + userMe.get().id)
        }
    }

    private fun hidePublishButton() {
        binding.timelineIvHomePublish.hide()
    }

    private fun showPublishButton() {
        binding.timelineIvHomePublish.show()
        binding.timelineIvHomePublish.clicks(scopeProvider).subscribe {
            publishMenu.showPopupWindow()
        }
    }

    private fun findTimeline(item: Timeline) = adapters.map { it.timeline }.find { it?.id == item.id }

    override fun getLoadingTargetView(): View = binding.timelineRvHome

    override fun createLayoutManager(): RecyclerView.LayoutManager = layoutManager

    override fun createAdapter() = delegateAdapter.apply {
        recyclerView.setRecycledViewPool(createRecycledViewPool())
        setAdapters(adapters.toList())
    }

    /**
     * The list also counts as empty when its only adapter is the no-more footer.
     */
    override fun isListEmpty() =
        delegateAdapter.adaptersCount == 0 || (delegateAdapter.adaptersCount == 1 && (delegateAdapter.findAdapterByIndex(0) is TimelineNoMoreItemAdapter))

    private fun checkPublishPermission() {
        configManager.get().configMenus(TimelineMenu.key)
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                this@TimelineHomeFragment::onMenusLoaded, this@TimelineHomeFragment::onMenusError
            )
    }

    private fun onMenusError(e: Throwable) {
        hidePublishButton()
    }

    private fun onMenusLoaded(menus: List<AppMenu>) {
        val menu = menus.find { it.code == "work_circle_post" }
        // The publish button shows only when the work_circle_post menu exists, is enabled and is
        // visible. A failed menu load hides it too.
        if (menu == null || !menu.isEnabled() || !menu.isVisible) {
            hidePublishButton()
        } else {
            showPublishButton()
        }
    }

    override fun initView(view: View) {
        // 仅 szoa2 渠道显示搜索栏
        val showSearch = "szoa" == "szoa2"
        binding.searchLayout.root.setVisible(showSearch)
        binding.spaceLayout.setVisible(showSearch)
        binding.searchLayout.layoutSearch.clicks(scopeProvider).subscribe {
            Router.openGlobalSearch()
        }
        binding.timelineIvHomeNotify.clicks(scopeProvider).subscribe {
            // The count is cleared before navigating, so both the badge and the unread service
            // show zero.
            unreadNoticeCount = 0
            updateDropNotify()
            notifyUnreadService()
            Router.navigateToNotify()
            val event = SaOnEvent("AppNoticeClick")
            event.setCurrentPage(PAGE_NAME)
            event.track()
        }
        refreshLayout = binding.timelineSrlHome
        recyclerView = binding.timelineRvHome

        refreshLayout.setEnableRefresh(true)

        presenter.observeTimeline(scopeProvider)
        checkPublishPermission()
    }

    /**
     * Each row type keeps up to 3 spare views. Picture rows keep 18.
     */
    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(TimelineItemType.TOP.value, 3)
            setMaxRecycledViews(TimelineItemType.TAGS.value, 3)
            setMaxRecycledViews(TimelineItemType.CONTENT.value, 3)
            setMaxRecycledViews(TimelineItemType.USER.value, 3)
            setMaxRecycledViews(TimelineItemType.LIKE_LIST.value, 3)
            setMaxRecycledViews(TimelineItemType.PICS.value, 18)
            setMaxRecycledViews(TimelineItemType.DATE.value, 3)
        }
    }

    private fun updateDropNotify() {
        binding.timelineDropNotify.apply {
            circlePaint!!.color = Color.WHITE
            textPaint!!.color = this@TimelineHomeFragment.resources.getColor(R.color.basePrimaryColor)
            // A count of zero hides the badge instead of showing 0.
            if (unreadNoticeCount == 0)
                hide()
            else {
                show()
                setCount(unreadNoticeCount)
            }
        }
    }

    private fun notifyUnreadService() {
        homeUnreadService?.updateUnread(unreadCount, unreadNoticeCount)
    }

    private fun loadFirstPage() {
        presenter.loadTimelines("", true)
    }

    override fun onLoadMore(page: Int) {
        // The id of the last row's timeline is the paging cursor. If that row has no timeline id,
        // nothing is requested.
        adapters.lastOrNull()?.timeline?.id?.let { id ->
            presenter.loadTimelines(id, false)
        }
    }

    override fun loadData2() {
        presenter.loadTimelines("", true)
        configManager.get().fetchMenus(scopeProvider)
        checkPublishPermission()
    }

    private fun onRefreshStart() {
        // A pull refresh reloads the first page only when there are unread timelines.
        if (unreadCount > 0) {
            presenter.loadTimelines("", true)
        }
        val event = SaOnEvent("AppMomentsLoading")
        event.setCurrentPage(PAGE_NAME)
        event.track()
    }

    override fun lazyLoad() {
        presenter.loadCache()
    }

    override fun showTimelines(apiPage: ApiPage<Timeline>, ads: List<FeedAds>, refresh: Boolean) {
        hideLoading()
        val list = apiPage.list
        // A page carrying no ads keeps the previous ad list for load-more. A refresh below
        // replaces the list even when it is empty.
        if (ads.isNotEmpty()) {
            this.feedAds.clear()
            this.feedAds.addAll(ads)
        }
        if (refresh) {
            timelines.clear()
            feedAds.clear()
            feedAds.addAll(ads)
            // A new pool drops view holders kept from the old list. It must be set before the
            // adapters are cleared.
            recyclerView.setRecycledViewPool(createRecycledViewPool())
            adapters.clear()
            delegateAdapter.clear()
            delegateAdapter.notifyDataSetChanged()
        }
        val data = arrayListOf<Timeline>()
        data.addAll(list)
        if (feedAds.isNotEmpty()) {
            // lastCount is the number of timelines shown before this page. currentCount is the
            // total once the page's plain entries are added. Ad positions are measured against
            // these.
            val lastCount = timelines.size
            val currentCount = timelines.size + data.size
            feedAds.forEach {
                // Closing an ad records onceKey plus the user id, so a closed ad stays hidden for
                // that user only.
                val beenDone = Once.beenDone(it.onceKey + userMe.get().id)// 为true表示已经完成也就是已经关闭了
                if (it.isEnabled && !beenDone && timelines.none { t -> t.ads?.id == it.id }) {
                    // The ad is placed only if its 1-based position falls within this page's
                    // range. Index = min(currentCount - 1, position - 1) - lastCount, floored at
                    // 0. With 20 items already shown and a page of 10 (currentCount 30): position
                    // 25 gives index 4, the 25th row overall; position 20 gives -1, clamped to 0;
                    // position 30 gives 9. Earlier ads already added to data shift the later
                    // inserts.
                    if (lastCount <= it.position && it.position <= currentCount) {
                        data.add(
                            (min(
                                currentCount - 1,
                                it.position - 1
                            ) - lastCount).let { index ->
                                if (index < 0) 0 else index
                            }, Timeline(
                                isAd = true,
                                ads = it
                            )
                        )
                        AdSAHelper.trackAdResourceView("工作圈", it.adId, it.adName, it.adPosition, it.adSource)
                    } else if (it.position > currentCount && data.size < 10) {
                        // An ad whose position is beyond everything loaded so far goes at the end
                        // of this page. This only happens while data holds fewer than 10 entries,
                        // ads already added here included.
                        data.add(
                            Timeline(
                                isAd = true,
                                ads = it
                            )
                        )
                        AdSAHelper.trackAdResourceView("工作圈", it.adId, it.adName, it.adPosition, it.adSource)
                    }
                }
            }
        }
        timelines.addAll(data)
        this.adapters.addAll(data.map {
            buildAdapters(it)
        }.flatten())
        // An empty page means the end of the feed. It adds the footer and turns load-more off
        // below.
        if (apiPage.list.isEmpty())
            this.adapters.add(TimelineNoMoreItemAdapter())
        this@TimelineHomeFragment.delegateAdapter.setAdapters(this.adapters.toList())
        delegateAdapter.notifyDataSetChanged()

        refreshLayout.setEnableLoadMore(!apiPage.list.isEmpty())
        if (isListEmpty()) {
            showEmptyView()
        }

        // After a refresh, the unread count is cleared and reported to the unread service.
        if (refresh) {
            unreadCount = 0
            notifyUnreadService()
        }
    }

    override fun addTimeline(item: Timeline) {
        // The new post's rows are prepended. The scroll is posted so it runs after the list has
        // been laid out again.
        adapters.addAll(0, buildAdapters(item))
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
        recyclerView.post {
            recyclerView.smoothScrollToPosition(0)
        }
        hideLoading()
    }

    override fun onItemMoreClick(item: Timeline, position: Int) {
        presenter.dislike(item, position)
    }

    override fun onItemCommentClick(item: Timeline) {
        AppControlManager.instance.showShareSheet(
            requireActivity(), "工作圈", object : ItemClickForShareControl {
                override fun trackShareEvent(key: String, properties: Map<String, Any>?) {
                    SaOnEvent(key, properties).track()
                }

                override fun getShareTitle(): String? = null

                override fun getShareParams(): Map<String, Any>? = null

                override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
                    return if (item.isThirdType) listOf(
                        AppControlManager.FunctionControl.DETAIL,
                        AppControlManager.FunctionControl.COLLECTION,
                    ) else listOf(
                        AppControlManager.FunctionControl.DETAIL,
                        AppControlManager.FunctionControl.COLLECTION,
                    )
                }

                override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> =
                    emptyList()

                override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                    when (shareType) {
                        AppControlManager.FunctionControl.FORWARD -> Router.run { forwardMessage(
                            requireActivity(), RoutingTable.IMParams.REQUEST_CODE_104,
                            ForwardPayload(
                                false,
                                shareType = "sz://page/timeline/detail?id=${item.id}",
                                coverImgUrl = (if (item.pics.isNotEmpty()) item.pics[0] else ""),
                                content = if (item.isThirdType) {
                                    runCatching {
                                        JSONObject(item.content).getString("title")
                                    }.getOrDefault("")
                                } else {
                                    item.content
                                },
                                projectId = "工作圈",
                                logoImgUrl = "https://bladex-public.obs.cn-hazz1.ctyun.cn/system/icon/icon_tail_gongzuoquan.png",
                            )
                        ) }
                        AppControlManager.FunctionControl.DETAIL -> {
                            Router.navigateToDetail(item)
                            contentClickListener.onContentClick(item)
                        }
                        AppControlManager.FunctionControl.COLLECTION -> CoreShareHelper.instance.collect(requireActivity(), item.toPlayLoad(), scopeProvider)
                        else -> Unit

                    }
                }

            })
    }

    override fun onItemPraiseClick(item: Timeline, position: Int) {
        MaterialDialog(requireActivity()).show {
            message(text = "确定删除吗？")
            positiveButton(text = "删除") {
                presenter.delete(item, position)
            }
            negativeButton(text = "取消") {
                dismiss()
            }
        }
    }

    override fun onItemShareClick(item: Timeline, position: Int) {
        presenter.like(item, position)
    }

    override fun setLiked(item: Timeline, user: User, position: Int) {
        // Rows of a post share one Timeline instance, so changing the one found here updates every
        // row of that post.
        findTimeline(item)?.let {
            // 更新当前用户是否点赞
            it.praise = "1"
            // 更新点赞列表
            val likeUserIndex = it.likeUsers.indexOfFirst { likeUser -> likeUser.id == user.id }
            // If the user is already in the list, the count is reset to the list size instead of
            // being increased, so it cannot run ahead of the list.
            if (likeUserIndex < 0) { // 添加用户
                it.likeCount += 1
                it.likeUsers.add(user)
            } else { // 重新计算点赞数
                it.likeCount = it.likeUsers.size
            }
            delegateAdapter.notifyDataSetChanged()
        }
    }

    override fun setDisliked(item: Timeline, user: User, position: Int) {
        findTimeline(item)?.let {
            // 更新当前用户是否点赞
            it.praise = "0"
            // 更新点赞列表
            val likeUserIndex = it.likeUsers.indexOfFirst { likeUser -> likeUser.id == user.id }
            // Decrement only when the user was actually listed. Otherwise the count falls back to
            // the list size.
            if (likeUserIndex >= 0) { // 移除用户
                it.likeCount -= 1
                it.likeUsers.removeAt(likeUserIndex)
            } else { // 重新计算点赞数
                it.likeCount = it.likeUsers.size
            }
            delegateAdapter.notifyDataSetChanged()
        }
    }

    override fun removeTimeline(item: Timeline, position: Int) {
        val items = adapters.filter { it.timeline?.id == item.id }
        if (items.isNotEmpty()) {
            adapters.removeAll(items)
            delegateAdapter.removeAdapters(items)
            delegateAdapter.notifyDataSetChanged()
            if (isListEmpty())
                showEmptyView()
        }
    }

    override fun onAttach(context: Context) {
        // Dagger injection has to come before super.onAttach. ARouter injection afterwards fills
        // homeUnreadService.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        ARouter.getInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventManager.instance.register(this)
    }

    override fun onResume() {
        super.onResume()
        // 开始页面时长统计
        if (!skipDuration)
            pageDuration.startPageTimer()
        skipDuration = false
    }

    override fun onPause() {
        super.onPause()
        // Skipped while the picture viewer is open, so its time still counts toward this page.
        if (!skipDuration) {
            pageDuration.setCurrentPage(PAGE_NAME)
            pageDuration.trackPageEnd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimelineStatePollingService.start(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        TimelineStatePollingService.stop(requireContext())
        EventManager.instance.unregister(this)
        homeUnreadService?.setUnreadCallback(null)
        // Clearing the callback and the reference keeps the service from calling back into a
        // destroyed fragment.
        homeUnreadService = null
    }

    override fun getPageName() = PAGE_NAME

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadEvent(evt: TimelineEventUnRead) {

        unreadCount = evt.unReadStatusResult.timelineCount
        unreadNoticeCount = evt.unReadStatusResult.noticeCount

        Timber.d("time line unread event: $unreadCount , $unreadNoticeCount")
        notifyUnreadService()
        updateDropNotify()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 104 is the requestCode passed to forwardMessage. The toast is delayed 500 ms.
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    Handler().postDelayed({ showToast("转发成功") }, 500)
                }
            }
        }
    }

    /** A post deleted on its detail page leaves the feed too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteItem(evt: TimelineEventDelItem) {
        removeTimeline(evt.timeline, evt.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePraise(evt: TimelineEventUpdatePraise) {
        val timeline = evt.timeline
        // Fields are copied onto the held instance rather than replacing it, because the adapters
        // keep references to it.
        findTimeline(timeline)?.let {
            it.likeCount = timeline.likeCount
            it.likeUsers = timeline.likeUsers
            it.praise = timeline.praise
            adapters.forEach { adp ->
                if (adp.timeline?.id == it.id) {
                    adp.notifyDataSetChanged()
                }
            }
            delegateAdapter.notifyDataSetChanged()
        }
    }

}
