/*
 * Shows one user's timeline feed as a vertically stacked list built with vlayout's
 * DelegateAdapter, where each Timeline is expanded into several small sub-adapters for tags,
 * content or a third-party link, pictures, likes and a divider. The presenter delivers pages
 * through onPageLoaded, and updateItemsFromPage rebuilds or extends the shared adapters list,
 * which feeds the DelegateAdapter and also serves lookups by timeline id. Like, unlike and delete
 * callbacks change the Timeline objects reached through that list, notify the RecyclerView and
 * then hand the change to TimelineSource. The routed user id, name and avatar must be injected in
 * onCreate before loading and title setup read them; item menu clicks go to the presenter, a
 * confirm dialog or a share sheet, and taps are reported as analytics events.
 */
package cn.meldeno.sigap.module.timeline.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.contentEventProps
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.module.timeline.picsEventProps
import cn.meldeno.sigap.module.timeline.tagEventProps
import cn.meldeno.sigap.module.timeline.tagListProps
import cn.meldeno.sigap.module.timeline.toPlayLoad
import cn.meldeno.sigap.module.timeline.userEventProps
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.items.BasePicsAdapter
import cn.meldeno.sigap.module.timeline.items.BaseTimelineAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDividerAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDivisionContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineItemType
import cn.meldeno.sigap.module.timeline.items.TimelineTagsAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineThirdLinkContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineUserLikeAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import dagger.Lazy
import dagger.android.AndroidInjection
import java.util.LinkedList
import javax.inject.Inject
import org.json.JSONObject

/**
 * 用户工作圈列表
 */
@Route(path = "/timeline/list")
internal class TimelineListActivity : BaseMVPListActivity<TimelineListContract.View, TimelineListPresenter>(),
    TimelineListContract.View, TimelineItemClickListener {

    /**
     * Resolved only on get(); the current user is compared with uId for the title and handed to
     * each like adapter.
     */
    @Inject
    lateinit var userMe: Lazy<UserMe>

    @Inject
    lateinit var timelineSource: TimelineSource

    /**
     * Passed to TimelineUserLikeAdapter still wrapped in Lazy, so this activity never resolves it
     * itself.
     */
    @Inject
    lateinit var configManager: Lazy<ConfigManager>

    lateinit var titleBar: TitleBar
    lateinit var tvName: AppCompatTextView
    lateinit var tvAvatar: AsyncImageView

    /**
     * Filled by Router.injectObject in onCreate; as a lateinit it throws if read before that call.
     */
    @Autowired(name = "user_id")
    lateinit var uId: String

    @Autowired(name = "user_name")
    lateinit var uName: String

    @Autowired(name = "user_avatar")
    lateinit var uAvatar: String

    /**
     * The same instance must back both the DelegateAdapter and createLayoutManager, or vlayout
     * cannot lay out the sub-adapters.
     */
    private val _layoutManager by lazy {
        VirtualLayoutManager(this)
    }
    private val _delegateAdapter by lazy {
        // The true flag lets sub-adapters that report the same item type share view holders, which
        // the per-type limits in createRecycledViewPool depend on.
        DelegateAdapter(_layoutManager, true)
    }

    /**
     * Sub-adapters in display order for all loaded timelines; the end-of-list footer is never
     * stored here, so each setAdapters(adapters.toList()) drops any footer already shown.
     */
    private val adapters: MutableList<BaseTimelineAdapter<*>> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.timeline_activity_list
    }

    override fun getContentView(): View {
        return recyclerView
    }

    override fun pageName(): String {
        return pageTitle
    }

    override fun onPageLoaded(apiPage: ApiPage<Timeline>, isRefresh: Boolean) {
        onDataLoaded(apiPage, isRefresh)
    }

    override fun updateItemsFromPage(data: IApiPage<*>, hasMore: Boolean, isRefresh: Boolean) {
        // Unchecked cast: assumes the presenter's page always holds Timeline items.
        val timelines = data.list as List<Timeline>
        if (isRefresh) {
            // A refresh swaps in a fresh pool so holders cached for the discarded adapters are not
            // reused.
            recyclerView.setRecycledViewPool(createRecycledViewPool())
            adapters.clear()
            adapters.addAll(timelines.flatMap { createAdapters(it) })
            // A copy is handed over, so later changes to adapters reach the DelegateAdapter only
            // through another setAdapters call.
            _delegateAdapter.setAdapters(adapters.toList())
        } else {
            adapters.addAll(timelines.flatMap { createAdapters(it) })
            _delegateAdapter.setAdapters(adapters.toList())
            // Only a load-more page can add the footer; for example, page three arriving with
            // hasMore false appends its timelines and then the division text, while a refresh that
            // is also the last page adds none.
            if (!hasMore) {
                _delegateAdapter.addAdapter(TimelineDivisionContentAdapter("没有更多工作动态了"))
            }
        }
    }

    /**
     * Called before any page arrives, so the DelegateAdapter normally starts with no sub-adapters.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        _delegateAdapter.setAdapters(adapters.toList())
        return _delegateAdapter
    }

    /**
     * A list that shows only the footer counts as empty, e.g. after the last remaining timeline is
     * deleted at the end of the feed.
     */
    override fun isListEmpty(): Boolean {
        return _delegateAdapter.adaptersCount == 0
                || _delegateAdapter.adaptersCount == 1 && _delegateAdapter.findAdapterByIndex(0) is TimelineDivisionContentAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return _layoutManager
    }

    /**
     * Paging is by cursor, not page number: the last sub-adapter is the last timeline's divider,
     * and that timeline's id asks for the next batch; with nothing loaded, no request is sent.
     */
    override fun onLoadMore(page: Int) {
        val s = adapters.lastOrNull()?.timeline?.id
        if (s != null) presenter.loadTimelines(uId, s, false)
    }

    /**
     * Works on the Timeline found in the adapters rather than the passed copy; a user already in
     * likeUsers changes nothing further, so a repeated like neither double-counts nor reaches
     * TimelineSource again.
     */
    override fun onUserLiked(timeline: Timeline, user: User, position: Int) {
        findTimeline(timeline)?.let { tl ->
            tl.likeStatus = "1"
            val index = tl.likeUsers.indexOfFirst { it.id == user.id }
            if (index < 0) {
                tl.likeStatus = "1"
                tl.likeCount = tl.likeCount + 1
                tl.likeUsers.add(user)
                // Only the clicked position is redrawn, which is the like row that shows likeUsers
                // and likeCount.
                _delegateAdapter.notifyItemChanged(position)
                timelineSource.like(tl, user, position)
            }
        }
    }

    /**
     * Mirror of onUserLiked: the count drops by one only when the user is actually in likeUsers,
     * so a repeated unlike never pushes likeCount below the real list size.
     */
    override fun onUserUnliked(timeline: Timeline, user: User, position: Int) {
        findTimeline(timeline)?.let { tl ->
            tl.likeStatus = "0"
            val index = tl.likeUsers.indexOfFirst { it.id == user.id }
            if (index >= 0) {
                tl.likeStatus = "0"
                tl.likeCount = tl.likeCount - 1
                tl.likeUsers.removeAt(index)
                _delegateAdapter.notifyItemChanged(position)
                timelineSource.dislike(tl, user, position)
            }
        }
    }

    /**
     * A timeline owns three to five sub-adapters, so every one whose timeline id matches is
     * removed from both lists before TimelineSource is told.
     */
    override fun onTimelineDeleted(timeline: Timeline, position: Int) {
        val adaptersToRemove = adapters.filter {
            it.timeline?.id == timeline.id
        }
        if (adaptersToRemove.isNotEmpty()) {
            adapters.removeAll(adaptersToRemove)
            _delegateAdapter.removeAdapters(adaptersToRemove)
            _delegateAdapter.notifyItemChanged(position)
            timelineSource.delete(timeline, position)
        }

        // Checked even when nothing matched, so the empty view also appears if the list had
        // already been emptied.
        if (isListEmpty()) {
            showEmptyView()
        }
    }

    override fun initView() {
        // refreshLayout and recyclerView are base-class properties; getContentView returns the
        // recyclerView set here.
        refreshLayout = findViewById(R.id.timeline_srl_list)
        recyclerView = findViewById(R.id.timeline_rv_list)
        titleBar = findViewById(R.id.timeline_titlebar_list_title)
        tvName = findViewById(R.id.timeline_tv_user_name)
        tvAvatar = findViewById(R.id.timeline_aiv_user_avatar)
        refreshLayout.setEnableRefresh(true)

    }

    override fun loadData() {
        loadTimeline()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)

        loadTimeline()
        init()
    }

    private fun loadTimeline() {
        // An empty cursor requests the first page and true marks it as a refresh, so
        // updateItemsFromPage replaces rather than appends.
        presenter.loadTimelines(uId, "", true)
    }

    private fun init() {
        tvName.text = uName
        tvAvatar.load(uAvatar)
        /**
         * 若为当前用户，则显示我的工作圈
         * 否则显示指定用户的工作圈
         */
        if (userMe.get().userId == uId) {
            titleBar.setTitle("我的工作圈")
        } else {
            // Any other user's feed is titled with their routed name followed by the feed suffix.
            titleBar.setTitle("$uName${"的工作圈"}")
        }
        // Ties the presenter's timeline observation to this activity's scopeProvider.
        presenter.observeTimeline(scopeProvider)
    }

    /**
     * Order here is the on-screen order within one timeline: optional tags, then either a
     * third-party link card or text plus optional pictures, then likes, then the divider, giving
     * three to five sub-adapters; the divider always comes last, which onLoadMore relies on for
     * its cursor.
     */
    private fun createAdapters(timeline: Timeline): List<BaseTimelineAdapter<*>> {
        val list = LinkedList<BaseTimelineAdapter<*>>()
        if (timeline.tags.isNotEmpty()) {
            list.add(TimelineTagsAdapter(timeline, tagClickListener))
        }
        if (timeline.isThirdType) {
            list.add(TimelineThirdLinkContentAdapter(timeline, contentClickListener))
        } else {
            list.add(TimelineContentAdapter(timeline.content, timeline, true, contentClickListener))
            if (timeline.pics.isNotEmpty()) {
                // Each picture URL becomes a Media item; the timeline is passed so picture taps
                // can report and open it.
                list.add(
                    BasePicsAdapter.create(
                        this,
                        timeline.pics.map { Media(url = it) },
                        listener = picsClickListener,
                        timeline = timeline,
                    )
                )
            }
        }
        list.add(TimelineUserLikeAdapter(timeline, userMe.get(), configManager, this, userClickListener))
        list.add(TimelineDividerAdapter(timeline))
        return list
    }

    /**
     * Limits cached holders per item type: 3 for most types, but 20 for pictures.
     */
    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(TimelineItemType.TOP.value, 3)
        pool.setMaxRecycledViews(TimelineItemType.TAGS.value, 3)
        pool.setMaxRecycledViews(TimelineItemType.CONTENT.value, 3)
        pool.setMaxRecycledViews(TimelineItemType.USER.value, 3)
        pool.setMaxRecycledViews(TimelineItemType.LIKE_LIST.value, 3)
        pool.setMaxRecycledViews(TimelineItemType.PICS.value, 20)
        pool.setMaxRecycledViews(TimelineItemType.DATE.value, 3)
        return pool
    }

    /**
     * A share click is sent to presenter.like with the timeline and its position.
     */
    override fun onItemShareClick(timeline: Timeline, position: Int) {
        presenter.like(timeline, position)
    }

    /**
     * Request code 104 is the one passed to forwardMessage below; on RESULT_OK the success message
     * is posted 500 ms later on the main looper's Handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    Handler().postDelayed({
                        showForwardSuccess()
                    }, 500L)
                }
            }
        }
    }

    /**
     * A more click is sent to presenter.dislike.
     */
    override fun onItemMoreClick(timeline: Timeline, position: Int) {
        presenter.dislike(timeline, position)
    }


    /**
     * 确认后删除该动态
     */
    override fun onItemPraiseClick(timeline: Timeline, position: Int) {
        // Deletion reaches the presenter only through the positive button; cancelling just closes
        // the dialog.
        MaterialDialog(this).show {
            message(text = "确定删除吗？")
            positiveButton(text = "删除") {
                presenter.delete(timeline, position)
            }
            negativeButton(text = "取消") { it.dismiss() }
        }
    }

    override fun onItemCommentClick(timeline: Timeline) {
        // Opens the share sheet; third-party timelines offer detail and collection, all others
        // only collection.
        AppControlManager.getInstance().showShareDialog(this, "工作圈", object : ItemClickForShareControl {
            override fun trackShareEvent(key: String, map: Map<String, Any>?) {
                SaOnEvent(key, map).track()
            }

            override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
                return if (timeline.isThirdType) {
                    listOf(
                        AppControlManager.FunctionControl.DETAIL,
                        AppControlManager.FunctionControl.COLLECTION,
                    )
                } else {
                    listOf(AppControlManager.FunctionControl.COLLECTION)
                }
            }

            override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
                return emptyList()
            }

            override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                when (shareType) {
                    AppControlManager.FunctionControl.DETAIL -> {
                        Router.navigateToDetail(timeline)
                        // Opening the detail from the sheet is also reported as a content click.
                        contentClickListener.onContentClick(timeline)
                    }
                    AppControlManager.FunctionControl.COLLECTION -> {
                        // Collecting converts the timeline to a CollectionPlayLoad and runs under
                        // this activity's scope.
                        val load: CollectionPlayLoad = timeline.toPlayLoad()
                        val activity: BaseActivity = this@TimelineListActivity
                        CoreShareHelper.getInstance().collect(activity, load, activity.scopeProvider)
                    }
                    AppControlManager.FunctionControl.FORWARD -> {
                        // The forwarded card links to the timeline's detail page by id; the cover
                        // is the first picture, or empty with no pictures.
                        val link = "sz://page/timeline/detail?id=${timeline.id}"
                        val cover = if (timeline.pics.isNotEmpty()) timeline.pics[0] else ""
                        val title = if (timeline.isThirdType) {
                            // Third-party content is JSON; malformed JSON or a missing title key
                            // yields an empty title instead of an exception.
                            runCatching {
                                JSONObject(timeline.content).getString("title")
                            }.getOrDefault("")
                        } else {
                            timeline.content
                        }
                        Router.run { forwardMessage(
                            this@TimelineListActivity,
                            RoutingTable.IMParams.REQUEST_CODE_104,
                            ForwardPayload(
                                false,
                                cover = cover,
                                title = title,
                                link = link,
                                source = "工作圈",
                                sourceIcon = "https://cdn.example/system/icon/icon_tail_gongzuoquan.png",
                            )
                        ) }
                    }
                    else -> {
                    }
                }
            }

            // No share title or parameters are supplied to the share sheet.
            override fun getShareTitle(): String? {
                return null
            }

            override fun getShareParams(): Map<String, Any>? {
                return null
            }
        })
    }

    /**
     * Returns the timeline of the first sub-adapter whose timeline id matches, or null when it is
     * no longer listed, in which case like and unlike do nothing.
     */
    private fun findTimeline(timeline: Timeline): Timeline? {
        return adapters.map {
            it.timeline
        }.firstOrNull {
            it?.id == timeline.id
        }
    }

    /**
     * Reports a tag tap with the tag id, or empty if null, and a list holding the tag title only
     * when it is non-null.
     */
    private val tagClickListener = object : TimelineTagsAdapter.TagsClickListener {
        override fun onTagClick(timeline: Timeline, tag: TimelineTag) {
            SaOnEvent(
                "AppTopicClick",
                tagEventProps(
                    tag.id.orEmpty(),
                    timeline.id,
                    timeline.typeName,
                ),
                tagListProps(
                    mutableListOf<String>().apply {
                        tag.title?.let { add(it) }
                    }
                ),
            ).apply {
                currentPage = pageTitle
            }.track()
        }

    }
    /**
     * Reports the tapped user with their department and the timeline, then opens that user's
     * contact card.
     */
    private val userClickListener = object : TimelineUserLikeAdapter.UserLikeClickListener {
        override fun onUserClick(user: User, timeline: Timeline) {
            SaOnEvent(
                "AppCreateUserClick",
                userEventProps(
                    user.name,
                    user.deptName,
                    timeline.id,
                    timeline.typeName,
                )
            ).apply {
                currentPage = pageTitle
            }.track()
            Router.openContactCardByUserId(user.id)
        }
    }

    private fun showForwardSuccess() {
        showMessage("转发成功")
    }

    /**
     * Reports a content tap only when the timeline has a creator; for third-party items the link
     * and title come from the JSON content, empty on any parse failure, and are empty for other
     * items.
     */
    private val contentClickListener = object : TimelineContentAdapter.ContentClickListener {
        override fun onContentClick(timeline: Timeline) {
            timeline.creator?.let { user ->
                SaOnEvent("AppMomentsContentClick", contentEventProps(
                    user.name,
                    user.deptName,
                    timeline.id,
                    timeline.typeName,
                    if (timeline.isThirdType) {
                        runCatching {
                            JSONObject(timeline.content).getString("link")
                        }.getOrDefault("")
                    } else {
                        ""
                    },
                    if (timeline.isThirdType) {
                        runCatching {
                            JSONObject(timeline.content).getString("title")
                        }.getOrDefault("")
                    } else {
                        ""
                    })
                ).apply {
                    currentPage = pageTitle
                }.track()
            }
        }
    }

    /**
     * Picture taps are reported only when both the timeline and its creator are present; tapping
     * the timeline area opens its detail page.
     */
    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onPicClick(media: Media, timeline: Timeline?) {
            timeline?.let { tl ->
                tl.creator?.let { user ->
                    SaOnEvent("AppMomentsPictureClick", picsEventProps(
                        user.name,
                        user.deptName,
                        tl.id,
                        tl.typeName,
                    )).apply {
                        currentPage = pageTitle
                    }.track()
                }
            }

        }

        override fun onTimelineClick(timeline: Timeline?) {
            timeline?.let { tl ->
                Router.navigateToDetail(tl)
            }
        }

        override fun onDelete(media: Media) {
        }

        override fun onRetry() {
        }

    }

    companion object {
        /**
         * Used both as the page name and as currentPage on every analytics event sent from this
         * list.
         */
        const val pageTitle = "工作圈列表"
    }


}
