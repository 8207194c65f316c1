/*
 * Shows the posts of one topic, or of an organization or area tag when the route supplies
 * orgAreaTagId, as a list under a collapsing header. Pages from the presenter arrive in
 * updateItemsFromPage. It turns each Timeline into a run of row adapters kept in adapters and
 * copied into the one DelegateAdapter, while timelines keeps the posts in order so the last one
 * can be marked. Delete, like and unlike results come back through the contract callbacks, which
 * patch the displayed Timeline, refresh its row and then pass the change on to timeLineSource. App
 * bar scrolling switches the title bar between transparent and primary with two color animators,
 * and onResume and onStop time the visit.
 */
package cn.meldeno.sigap.module.timeline.tag

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.buildPicsClickProps
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.module.timeline.tagIdProps
import cn.meldeno.sigap.module.timeline.tagTitleProps
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.items.BasePicsAdapter
import cn.meldeno.sigap.module.timeline.items.BaseTimelineAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDateAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDeleteLikeAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineHeaderBarAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineItemType
import cn.meldeno.sigap.module.timeline.items.TimelineNoMoreItemAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.sa.SaPageDuration
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visibleIf

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout

import dagger.Lazy
import dagger.android.AndroidInjection

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.timeline_activity_tag_timeline.*

import org.jetbrains.anko.dimen

import javax.inject.Inject

/**
 * 工作圈话题消息列表页
 */
@Route(path = "/timeline/tag/timeline")
class TagTimelineActivity : BaseMVPListActivity<TagTimelineContract.View, TagTimelinePresenter>(),
    TagTimelineContract.View,
    TimelineItemClickListener {


    /**
     * userMe and configManager stay Lazy until a delete/like row is built. userMe is resolved
     * there with get(), and configManager is handed over as the Lazy itself.
     */
    @Inject
    lateinit var userMe: Lazy<UserMe>

    @Inject
    lateinit var configManager: Lazy<ConfigManager>


    /**
     * Is told about each confirmed delete, like and unlike, always after this screen has already
     * updated its own rows.
     */
    @Inject
    lateinit var timeLineSource: TimelineSource


    /**
     * Set by a picture tap so that leaving for the picture does not count as leaving the page. For
     * example, a tap sets it to true, onStop then skips the report, and onResume skips restarting
     * the timer and resets it to false.
     */
    private var picsClicked = false

    /**
     * The routed fields are filled by Router.getRouter().inject in onCreate. A non-null
     * orgAreaTagId selects the organization/area mode in loadData, onLoadMore and bindTagHeader.
     */
    @Autowired(name = "tag_id")
    @JvmField
    var tag: TimelineTag? = null;

    @Autowired(name = "tag_org_area_tag_id")
    @JvmField
    var orgAreaTagId: String? = null

    @Autowired(name = "tag_org_area_tag_name")
    @JvmField
    var orgAreaTagName: String? = null

    @Autowired(name = "tag_org_area_tag_describe")
    @JvmField
    var orgAreaTagDescribe: String? = null

    /**
     * Only read in organization/area mode to choose the header icon. It starts as STATUS_TAG.
     */
    @Autowired(name = "tag_status")
    @JvmField
    var tagStatus: Int? = STATUS_TAG

    /**
     * Fades the bar from the primary color to transparent and the title from white to transparent;
     * 0 is the fully transparent ARGB value. It runs when the header opens up again.
     */
    private val transparentAnimator: ValueAnimator by lazy {
        val primaryColor = resources.getColor(cn.meldeno.sigap.ui.R.color.basePrimaryColor)
        val transparentColor = 0
        // white
        val whiteColor = -1
        createBackgroundAnimator(
            primaryColor, transparentColor,
            whiteColor, transparentColor
        )
    }

    /**
     * The reverse of transparentAnimator, run once the header has collapsed past the scrim
     * trigger.
     */
    private val primaryAnimator: ValueAnimator by lazy {
        val primaryColor = resources.getColor(cn.meldeno.sigap.ui.R.color.basePrimaryColor)
        val transparentColor = 0
        // white
        val whiteColor = -1
        createBackgroundAnimator(
            transparentColor, primaryColor,
            transparentColor, whiteColor
        )
    }

    private val layoutManager: VirtualLayoutManager by lazy {
        VirtualLayoutManager(this)
    }

    private val delegateAdapter: DelegateAdapter by lazy {
        DelegateAdapter(layoutManager, true)
    }

    /**
     * These flags keep each animator from restarting on every offset callback. At most one of them
     * is true after onAppBarOffsetChanged switches.
     */
    private var isPrimaryBarShown = false
    private var isTransparentBarShown = false

    /**
     * The ordered row adapters, used as the working copy. delegateAdapter only ever receives
     * snapshots of it, through setAdapters(adapters.toList()).
     */
    private val adapters = mutableListOf<BaseTimelineAdapter<*>>();

    /**
     * Posts in display order, kept beside adapters so the last post can be found for markLast.
     */
    private val timelines = mutableListOf<Timeline>()


    /**
     * Started in onResume and reported in onStop, unless a picture tap suppresses it.
     */
    private val pageDuration: SaPageDuration = SaPageDuration("AppTopicTP")


    /**
     * Values compared with tagStatus in bindTagHeader to pick the header icon.
     */
    companion object Companion {

        const val STATUS_TAG = 1

        const val STATUS_ORG = 3

        const val STATUS_AREA = 4

        const val PAGE_NAME = "话题列表"

    }


    /**
     * 点击"图片（缩略图）"，上报 "AppMomentsPictureClick"
     */
    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {

        override fun onPicClick(media: Media, timeline: Timeline?) {
            // The flag is set before the null check, so even a tap without a timeline suppresses
            // the next duration report.
            picsClicked = true
            timeline?.run {

                // The picture-click event is tracked only when both the timeline and its user are
                // present.
                user?.let {
                    buildPicsClickProps(
                        it.name, it.deptName,
                        id, tagNames
                    ).apply {
                        SaOnEvent("AppMomentsPictureClick", this).apply {
                            setCurrentPage(PAGE_NAME)
                        }.track()
                    }
                }
            }
        }

        override fun onTimelineClick(timeline: Timeline?) {
            timeline?.run {
                Router.navigateToDetail(this)
            }
        }

        override fun onDelete(media: Media) {

        }

        override fun onRetry() {

        }
    }

    /**
     * 点击"发布者"
     */
    val userClickListener = TagTimelineUserClickListener()


    /**
     * Makes the list overlap the bottom of the app bar by the common_dp_20 dimension before
     * binding the page. The casts require refreshLayout to sit in a CoordinatorLayout with a
     * ScrollingViewBehavior.
     */
    override fun showPage(apiPage: ApiPage<Timeline>, hasMore: Boolean) {
        val p = refreshLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = p.behavior as AppBarLayout.ScrollingViewBehavior
        behavior.overlayTop = dimen(R.dimen.common_dp_20)
        onDataLoaded(apiPage, hasMore)
    }


    override fun getLayoutId(): Int = R.layout.timeline_activity_tag_timeline
    override fun getContentView(): View = recyclerView

    /**
     * Asks the presenter to unlike. The result returns through onUnlikeSuccess.
     */
    override fun onItemMoreClick(timeline: Timeline, position: Int) {
        presenter.unlikeTimeline(timeline, position)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = layoutManager

    override fun onTimelineDeleted(timeline: Timeline, position: Int) {
        // Matches rows by id rather than by identity. If no row holds this post, for example on a
        // repeated delete result, nothing changes.
        val filterState = adapters.filter { it.timeline?.id == timeline.id }
        if (filterState.isEmpty()) {
            return
        }
        // Must be computed before the removal, because afterwards lastOrNull already points at the
        // previous post.
        val isLastTimeline = timelines.lastOrNull() == timeline

        timelines.remove(timeline)
        adapters.removeAll(filterState)
        delegateAdapter.removeAdapters(filterState)


        timeLineSource.delete(timeline, position)


        // For example, with posts A, B and C, deleting C makes the rows of B take the last-row
        // style through markLast.
        if (isLastTimeline) {
            timelines.lastOrNull()?.let { lastTimeline ->
                adapters.forEach { item ->
                    if (item.timeline == lastTimeline) {
                        item.markLast()
                    }
                }
            }
        }
        delegateAdapter.notifyItemChanged(position)
        // The header bar and the no-more row are the only adapters not tied to a timeline, so the
        // list is empty once no adapter holds a timeline.
        if (adapters.none { it.timeline != null }) {
            showEmptyView()
        }
    }

    /**
     * Only the positive button calls presenter.deleteTimeline, whose result arrives in
     * onTimelineDeleted. Cancel just dismisses the dialog.
     */
    override fun onItemPraiseClick(timeline: Timeline, position: Int) {
        MaterialDialog(this)
            .message(text = "确定删除吗？")
            .positiveButton(text = "删除") {
                presenter.deleteTimeline(timeline, position)
            }
            .negativeButton(text = "取消", click = TagTimelineDismissAction)
            .show()
    }

    override fun onLikeSuccess(timeline: Timeline, user: User, position: Int) {
        // Edits the instance that a row adapter holds, found by id, so the rows render the change
        // even when the argument is a different object.
        val reconfiguredTimeline = adapters.map { it.timeline }.firstOrNull {
            it?.id == timeline.id
        }
        reconfiguredTimeline?.run {
            val likeUserIndex = likeUsers.indexOfFirst { it.id == user.id }
            // A user already in likeUsers is ignored, so a repeated success is not counted twice.
            // For example, a count of 4 with the user absent becomes 5, and likeStatus becomes
            // "1".
            if (likeUserIndex < 0) {
                likeStatus = "1"
                likeCount = likeCount + 1
                likeUsers.add(user)
                delegateAdapter.notifyItemChanged(position)

                timeLineSource.like(this, user, position)
            }
        }

    }


    /**
     * Mirror of onLikeSuccess: acts only when the user is in likeUsers, and sets likeStatus to "0".
     */
    override fun onUnlikeSuccess(timeline: Timeline, user: User, position: Int) {
        val reconfiguredTimeline = adapters.map { it.timeline }.firstOrNull {
            it?.id == timeline.id
        }
        reconfiguredTimeline?.run {
            val likeUserIndex = likeUsers.indexOfFirst { it.id == user.id }
            if (likeUserIndex >= 0) {
                likeStatus = "0"
                // For example, a count of 5 drops to 4, and the user is removed at the index found
                // above.
                likeCount = likeCount - 1
                likeUsers.removeAt(likeUserIndex)
                delegateAdapter.notifyItemChanged(position)

                timeLineSource.dislike(this, user, position)
            }
        }
    }

    /**
     * 点击"分享"
     */
    override fun onItemCommentClick(timeline: Timeline) {
        // The share listener is bound to this post and this activity; forwarding from it reports
        // back through onActivityResult.
        AppControlManager.instance.showShareDialog(this, "工作圈", TagTimelineShareClickListener(timeline, this))
    }

    /**
     * Counts as empty while at most one row is shown, so a single leftover row is not treated as
     * content.
     */
    override fun isListEmpty(): Boolean {
        return delegateAdapter.itemCount <= 1
    }

    override fun initView() {
        //初始化视图
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.smartRefreshLayout)
        // Clicks are throttled, and the subscription lives as long as scopeProvider.
        btnExpand.throttleClicks(scopeProvider)
            .subscribe {
                toggleContentExpand(it)
            }

        // The title starts transparent to match the transparent bar. primaryAnimator later fades
        // it to white.
        titleBar.titleView?.setTextColor(0)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        setupAppBarListener()
        presenter.observeTimeline(scopeProvider)

    }


    override fun loadData() {
        val orgAreaTagId = orgAreaTagId
        // Organization/area tags are paged by page number, starting at 1.
        if (orgAreaTagId != null) {
            presenter.loadTagPage(orgAreaTagId, 1)
        } else {
            // Topic tags are paged by cursor. The first request passes an empty last id with the
            // refresh flag true, and a missing tag gives an empty tag id.
            presenter.loadMoreTagPage(tag?.id ?: "", "", true)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_104 is the code that TagTimelineShareClickListener uses when forwarding.
        // The success message is shown 500 ms after the result.
        if (resultCode == Activity.RESULT_OK && requestCode == RoutingTable.IMParams.REQUEST_CODE_104) {
            Handler().postDelayed({ showForwardSuccess() }, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both injections run before super.onCreate. The router injection fills the @Autowired
        // fields that loadData and bindTagHeader read.
        AndroidInjection.inject(this)
        Router.getRouter().inject(this)
        super.onCreate(savedInstanceState)
        loadData()
        bindTagHeader()
    }

    override fun onLoadMore(page: Int) {
        val orgAreaTagId = orgAreaTagId
        if (orgAreaTagId != null) {
            presenter.loadTagPage(orgAreaTagId, page)
        } else {
            // The id of the last row's post is the cursor. When the last row has no timeline, such
            // as the no-more row, no request is made.
            adapters.lastOrNull()?.timeline?.id?.let { timelineId ->
                presenter.loadMoreTagPage(
                    tag?.id ?: "",
                    timelineId,
                    false
                )
            }
        }

    }


    /**
     * 页面在显示时调用，用于开启页面时长统计。
     */
    override fun onResume() {
        super.onResume()
        if (!picsClicked)
            pageDuration.startPageTimer()
        picsClicked = false
    }

    /**
     * 页面在停止时调用，用于结束页面时长统计并上报数据。
     */
    override fun onStop() {
        super.onStop()
        if (!picsClicked) {//不是点击图片,事件上报
            val bubbleList = mutableListOf<String>()
            // The title is reported as a one-element list, and both values become empty strings
            // when tag is null.
            bubbleList.add(tag?.title ?: "")

            pageDuration.setCurrentPage(PAGE_NAME)
            pageDuration.trackPageEnd(
                tagIdProps(tag?.id ?: ""),
                tagTitleProps(bubbleList)
            )//上报数据
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Installs a fresh pool and gives delegateAdapter a copy of adapters, so later edits to
        // the list only show after the next setAdapters.
        recyclerView.setRecycledViewPool(createRecycledViewPool())
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter;
    }

    /**
     * 点击"赞"
     */
    override fun onItemShareClick(timeline: Timeline, position: Int) {
        presenter.likeTimeline(timeline, position)
    }


    /**
     * 查找与给定 timeline id 相同的已显示 timeline
     * @param timeline Timeline
     * @return Timeline?
     */
    private fun findMatchingTimeline(timeline: Timeline): Timeline? {
        return adapters.map { it.timeline }.firstOrNull {
            it?.id == timeline.id
        }
    }

    /**
     * 设置标题栏背景颜色与标题文字颜色动画
     * @param p1 Int 背景起始颜色
     * @param p2 Int 背景结束颜色
     * @param t1 Int 文字起始颜色
     * @param t2 Int 文字结束颜色
     * @return ValueAnimator
     */
    private fun createBackgroundAnimator(
        p1: Int, p2: Int,
        t1: Int, t2: Int
    ): ValueAnimator {
        // Two animators run side by side, one for the background and one for the title text.
        var bgValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), p1, p2);
        var tvValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), t1, t2);


        bgValueAnimator.apply {
            // The interpolator is chosen by comparing the two colors as signed Ints. The text
            // animator copies both the interpolator and the 600 ms duration.
            interpolator =
                if (p1 > p2) AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR else AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
            tvValueAnimator.interpolator = interpolator
            duration = 600
            tvValueAnimator.duration = 600

            addUpdateListener { updateTitleBarColor(it) }
            tvValueAnimator.addUpdateListener { updateTitleTextColor(it) }
            // The text animator has no trigger of its own and starts and cancels with the
            // background animator. Callers therefore only start or cancel the returned animator.
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {
                    tvValueAnimator.cancel()
                }

                override fun onAnimationStart(animation: Animator?) {
                    tvValueAnimator.start()
                }

                override fun onAnimationEnd(animation: Animator?) {

                }

            })
        }

        return bgValueAnimator
    }

    private fun updateTitleBarColor(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        titleBar.setBackgroundColor(value)
        // The status bar takes the same color, so it and the title bar change together.
        window.setStatusBarColor(value)
    }

    private fun updateTitleTextColor(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        titleBar.titleView?.setTextColor(value)
    }

    /**
     * Each post yields two or three adapters. For example, an ordinary post with two images gives
     * a date row, a pictures row and a delete/like row, while a third-type post or one without
     * images skips the pictures row.
     */
    private fun buildTimelineAdapters(timeline: Timeline, isLast: Boolean): List<BaseTimelineAdapter<*>> {
        val list = mutableListOf<BaseTimelineAdapter<*>>()
        list += buildDateAdapter(timeline) { isLast }

        if (!timeline.isThirdType && timeline.images.isNotEmpty()) {
            list += buildPicsAdapter(timeline) { isLast }
        }

        list += buildDeleteLikeAdapter(timeline) { isLast }

        return list
    }


    /**
     * 构建日期适配器
     * @param timeline Timeline
     * @param isLast Function0<Boolean>
     * @return TimelineDateAdapter
     */
    private fun buildDateAdapter(timeline: Timeline, isLast: () -> Boolean): TimelineDateAdapter {
        // Taps on the avatar and content in the date row go to userClickListener. isLast is read
        // once, at build time.
        return TimelineDateAdapter(timeline, userClickListener).apply {
            setShowDivider(true)
            setLast(isLast())
        }
    }

    /**
     * 构建图片适配器
     * @param timeline Timeline
     * @param isLast Function0<Boolean>
     * @return BaseTimelineAdapter<*>
     */
    private fun buildPicsAdapter(timeline: Timeline, isLast: () -> Boolean): BaseTimelineAdapter<*> {

        return BasePicsAdapter.create(
            this@TagTimelineActivity,
            timeline.images.map {
                // Each image URL is wrapped in a Media. Taps on it go to picsClickListener
                // together with the post.
                Media(url = it)
            },
            listener = picsClickListener, timeline = timeline
        ).apply {
            setShowDivider(true)
            setLast(isLast())
        }

    }

    /**
     * 构建删除适配器
     * @param timeline Timeline
     * @param isLast Function0<Boolean>
     * @return TimelineDeleteLikeAdapter
     */
    private fun buildDeleteLikeAdapter(timeline: Timeline, isLast: () -> Boolean): TimelineDeleteLikeAdapter {
        // Receives the activity itself, which implements TimelineItemClickListener, and the
        // configManager Lazy unresolved.
        return TimelineDeleteLikeAdapter(userMe.get(), timeline, configManager, true, this)
            .apply {
                setShowDivider(true)
                setLast(isLast())
            }
    }

    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        // Caps how many scrapped views of each type are kept. The pool is rebuilt on every
        // refresh.
        return RecyclerView.RecycledViewPool().apply {

            setMaxRecycledViews(
                TimelineItemType.TAGS.value,
                0x03
            )
            setMaxRecycledViews(
                TimelineItemType.CONTENT.value,
                0x03
            )
            setMaxRecycledViews(
                TimelineItemType.USER.value,
                0x03
            )

            setMaxRecycledViews(
                TimelineItemType.LIKE_LIST.value,
                0x03
            )

            // Picture rows get a larger cap than every other type, and the header bar is capped at
            // one.
            setMaxRecycledViews(
                TimelineItemType.PICS.value,
                0x1c
            )

            setMaxRecycledViews(
                TimelineItemType.DATE.value,
                0x03
            )

            setMaxRecycledViews(
                TimelineItemType.HEADER_BAR.value,
                0x01
            )
        }
    }

    private fun setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(layout, verticalOffset)
        })
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // height + verticalOffset is the part of the collapsing header still visible. For example,
        // with a height of 600, an offset of -450 and a trigger of 200, 150 < 200, so the bar
        // turns primary.
        if (collapsingToolbarLayout.height + verticalOffset < collapsingToolbarLayout.scrimVisibleHeightTrigger) {
            if (!isPrimaryBarShown) {
                transparentAnimator.cancel()
                isTransparentBarShown = false
                primaryAnimator.start()
                isPrimaryBarShown = true
            }
        } else {
            if (!isTransparentBarShown) {
                // This cast requires the title bar's background to be a ColorDrawable. A color of
                // 0 means the bar is already transparent, so nothing runs, for example at the
                // first callback at the top.
                val currentColor = (titleBar.background as ColorDrawable).color
                if (currentColor != 0) {
                    primaryAnimator.cancel()
                    isPrimaryBarShown = false
                    transparentAnimator.start()
                    isTransparentBarShown = true
                }
            }
        }
    }

    override fun updateItemsFromPage(data: IApiPage<*>, hasMore: Boolean, isRefresh: Boolean) {
        val newData = data.list
        // A refresh drops all rows, the pool and the DelegateAdapter state before the new page is
        // added.
        if (isRefresh) {
            recyclerView.setRecycledViewPool(createRecycledViewPool())
            adapters.clear()
            timelines.clear()
            delegateAdapter.clear()
            delegateAdapter.notifyDataSetChanged()
            if (newData.isNotEmpty()) {
                // The header bar is added only when a refreshed page has posts, so an empty
                // refresh leaves no rows at all.
                adapters += TimelineHeaderBarAdapter()
            }
        }
        // The cast is unchecked. Non-Timeline items would only fail once they are read as
        // Timeline.
        timelines.addAll(newData as List<Timeline>)
        // A post is built as last only if it ends its page and no more pages follow. For example,
        // with 3 posts and hasMore false, only index 2 is last.
        adapters.addAll(newData.mapIndexed { index, item->
            buildTimelineAdapters(item, index == newData.size - 1 && !hasMore)
        }.flatten())

        if (!hasMore) {
            // Also covers rows built earlier, for example when the final page is empty and the
            // last post came from a previous page.
            timelines.lastOrNull()?.let { lastTimeline ->
                adapters.forEach { item ->
                    if (item.timeline == lastTimeline) {
                        item.markLast()
                    }
                }
            }

            // The no-more row is appended after all post rows and carries no timeline.
            adapters += TimelineNoMoreItemAdapter()
        }
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
    }

    override val pageName: String
        get() = PAGE_NAME

    private fun bindTagHeader() {
        val orgAreaTagId = orgAreaTagId
        // Organization/area mode takes its name and description from the route. Missing values
        // become empty strings.
        if (orgAreaTagId != null) {
            val tagName = orgAreaTagName ?: ""
            val tagContent = orgAreaTagDescribe ?: ""

            tvTag.setText(tagName)
            titleBar.setTitle(tagName)
            tvContent.setText(tagContent)
            // The expand button shows only when there is a description to expand.
            btnExpand.visibleIf(tagContent.isNotEmpty())

            ivTag.setImageResource(
                when (tagStatus) {
                    STATUS_TAG -> R.drawable.icon_timeline_tag_header
                    STATUS_ORG -> R.drawable.icon_gzq_jigou_xq
                    STATUS_AREA -> R.drawable.icon_gzq_quyu_xq
                    else -> 0
                }
            )
        } else {
            tvTag.text = tag?.title
            titleBar.setTitle(tag?.title)
            tvContent.setText(tag?.description)
            // Topic mode scrolls the description instead of offering the expand button.
            tvContent.movementMethod = ScrollingMovementMethod()
            ivTag.setImageResource(R.drawable.icon_timeline_tag_header)
            btnExpand.hide()
        }
    }



    private fun toggleContentExpand(unit: Unit) {
        // Any maxLines other than 3, including the starting value, collapses the text to 3 lines
        // first, and the next tap expands it.
        if (tvContent.maxLines == 3) {
            tvContent.maxLines = Int.MAX_VALUE
            btnExpand.setImageResource(R.drawable.icon_collapse)
        } else {
            tvContent.maxLines = 3
            btnExpand.setImageResource(R.drawable.icon_expand)
        }
    }

    private fun showForwardSuccess() {
        // Runs 500 ms after a successful forward result.
        showMessage("转发成功")
    }
}
