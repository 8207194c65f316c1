/*
 * Shows a timeline of exercise cycles for one topic. The topic is either an org or area topic
 * identified by orgAreaTagId and loaded by page number, or a plain tag loaded by the id of the
 * last cycle shown. Each page arrives in updateItemsFromPage, which turns every cycle into a date
 * adapter, an optional picture adapter and a delete/like adapter inside one vlayout
 * DelegateAdapter. The adapters and cycles lists are shared state that later deletes, likes and
 * load-more cursors read. Likes and deletes are mirrored into the injected ExerciseCycleSource
 * after the local list changes. A collapsing app bar drives two colour animators that fade the
 * title bar between transparent and the primary colour, and page-duration tracking is paused
 * around picture previews.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleItemClickListener
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.createContentParams
import cn.meldeno.sigap.module.exerciseCycle.createUserContentParams
import cn.meldeno.sigap.module.exerciseCycle.externalArticleParams
import cn.meldeno.sigap.module.exerciseCycle.navigateToDetail
import cn.meldeno.sigap.module.exerciseCycle.toCollectionPayLoad
import cn.meldeno.sigap.module.exerciseCycle.topicIdParams
import cn.meldeno.sigap.module.exerciseCycle.topicTitleParams
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.items.BaseExerciseCycleAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.BasePicsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDateAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDeleteLikeAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleHeaderBarAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleNoMoreItemAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.sa.SaPageDuration
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.extensions.doClick
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.showIf
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.Lazy
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.exercise_activity_tag_timeline.*
import java.util.LinkedList
import javax.inject.Inject
import org.jetbrains.anko.dimen
import org.jetbrains.anko.find
import org.json.JSONObject

@Route(path = "/exerciseCycle/tag/timeline")
class TagExerciseCycleActivity : BaseMVPListActivity<TagExerciseCycleContract.View,
        TagExerciseCyclePresenter>(), TagExerciseCycleContract.View, ExerciseCycleItemClickListener {
    @Autowired(name = "tag_org_area_tag_name")
    @JvmField
    var orgAreaTagName: String? = null

    @Autowired(name = "tag_org_area_tag_id")
    @JvmField
    var orgAreaTagId: String? = null

    @Autowired(name = "tag_org_area_tag_describe")
    @JvmField
    var orgAreaTagDescribe: String? = null

    @Autowired(name = "tag_id")
    @JvmField
    var tag: ExerciseCycleTag? = null

    /**
     * Read only in bindTagHeader, and only when orgAreaTagId is set, where STATUS_TAG, STATUS_ORG
     * and STATUS_AREA pick the header icon.
     */
    @Autowired(name = "tag_status")
    @JvmField
    var tagStatus: Int? = STATUS_TAG

    /**
     * The title text starts transparent and becomes visible only when primaryAnimator fades it to
     * white after the app bar collapses.
     */
    override fun initView() {
        recyclerView = find<RecyclerView>(R.id.recyclerView)
        refreshLayout = find<SmartRefreshLayout>(R.id.smartRefreshLayout)
        btnExpand.doClick(scopeProvider).subscribe {
            toggleContentExpand(it)
        }
        titleBar.titleView?.setTextColor(Color.TRANSPARENT)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        setupAppBarListener()
        presenter.observeExerciseCycle(scopeProvider)
    }

    override fun getLayoutId(): Int = R.layout.exercise_activity_tag_timeline
    /**
     * Once a transition starts, at most one of these flags is true. They stop each app bar offset
     * callback from restarting an animator that is already heading toward the same state.
     */
    private var titleCollapsed = false
    private var titleExpanded = false

    /**
     * Used on expanding: the background goes from the primary colour to transparent while the
     * title text goes from white to transparent. It is built on first use.
     */
    private val transparentAnimator by lazy { backgroundAnimator(resources.getColor(cn.meldeno.sigap.ui.R.color.basePrimaryColor), Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT) }

    /**
     * Used on collapsing: transparent to primary, with the text going from transparent to white.
     */
    private val primaryAnimator by lazy { backgroundAnimator(Color.TRANSPARENT, resources.getColor(cn.meldeno.sigap.ui.R.color.basePrimaryColor), Color.TRANSPARENT, Color.WHITE) }

    override val pageName: String
        get() = PAGE_NAME
    /**
     * Set by a picture preview click so that the onStop/onResume pair that follows neither ends
     * nor restarts the page timer; onResume clears it again.
     */
    private var skipPageStat = false
    val emptyView: View get() = recyclerView
    private val delegateAdapter by lazy { DelegateAdapter(layoutManager, true) }
    private val layoutManager by lazy { VirtualLayoutManager(this) }
    /**
     * Ordered sub-adapters shown by delegateAdapter, which gets a copy on each setAdapters call.
     * This list is also where findCycle, removal and the load-more cursor look up cycles.
     */
    private val adapters: MutableList<BaseExerciseCycleAdapter<*>> = mutableListOf()
    /**
     * Switches the description between three lines and unlimited lines and swaps the button icon;
     * the emitted click value is ignored.
     */
    private fun toggleContentExpand(unit: Unit) {
       if(tvContent.maxLines == 3) {
           tvContent.maxLines = Int.MAX_VALUE
           btnExpand.setImageResource(R.drawable.icon_collapse)
       }else {
           tvContent.maxLines = 3
           btnExpand.setImageResource(R.drawable.icon_expand)
       }
    }

    @Inject
    lateinit var userMe: Lazy<UserMe>

    @Inject
    lateinit var configManager: Lazy<ConfigManager>

    @Inject
    lateinit var timeLineSource: ExerciseCycleSource

    /**
     * Cycles in load order, used to tell which cycle is last so its adapters can be marked
     * completed.
     */
    private val cycles: MutableList<ExerciseCycle> = mutableListOf()
    private val pageDuration = SaPageDuration("AppTopicTP")
    /**
     * Fills the header from the topic extras when orgAreaTagId is set, otherwise from tag. It
     * reads only fields, never loaded data.
     */
    private fun bindTagHeader() {
        if (orgAreaTagId != null) {
            val name = orgAreaTagName ?: ""
            var desc: CharSequence = ""
            if (orgAreaTagDescribe != null) {
                desc = orgAreaTagDescribe!!
            }
            tvTag.text = name
            titleBar.titleText = name
            tvContent.text = desc
            btnExpand.showIf(desc.length > 0)
            val headerIcon = when (tagStatus) {
                STATUS_TAG -> {
                    R.drawable.icon_timeline_tag_header
                }
                //机构标签
                STATUS_ORG -> {
                    R.drawable.icon_gzq_jigou_xq
                }
                // 区域话题
                STATUS_AREA -> {
                    R.drawable.icon_gzq_quyu_xq
                }
                else -> {
                    // Any other status passes 0 to setImageResource.
                    0
                }
            }
            ivTag.setImageResource(headerIcon)
        } else {
            tvTag.text = tag?.title
            titleBar.titleText = tag?.title
            tvContent.text = tag?.detail
            // In tag mode the description scrolls inside the text view instead of expanding, so
            // the expand button stays hidden.
            tvContent.movementMethod = ScrollingMovementMethod()
            ivTag.setImageResource(R.drawable.icon_timeline_tag_header)
            btnExpand.hide()
        }
    }

    /**
     * Topic mode requests page 1 by orgAreaTagId. Tag mode passes the tag id, an empty string as
     * the cursor argument and true, using an empty string for the id when tag is null.
     */
    override fun loadData() {
        if (this.orgAreaTagId != null) {  //话题
            presenter.loadPage(orgAreaTagId!!, 1)
        } else {
            presenter.loadExerciseCycles(tag?.id ?: "", "", true)
        }
    }

    /**
     * Receives one page of results. A refresh rebuilds every list from scratch; otherwise the
     * page's adapters are appended. Either way the whole adapter list is pushed to delegateAdapter
     * again.
     */
    override fun updateItemsFromPage(data: IApiPage<out Any>, hasMore: Boolean, refreshing: Boolean) {
        val items = data.list
        if (refreshing) {
            // A fresh pool drops the views cached for the previous list.
            recyclerView.setRecycledViewPool(createRecycledViewPool())
            adapters.clear()
            cycles.clear()
            delegateAdapter.clear()
            delegateAdapter.notifyDataSetChanged()
            // The header bar is added only when the first page has items, so an empty result shows
            // no header.
            if (items.isNotEmpty()) {
                adapters.add(ExerciseCycleHeaderBarAdapter())
            }
        }
        val exerciseCycles = items.map { it as ExerciseCycle }
        this.cycles.addAll(exerciseCycles)
        // Only the last cycle of a final page is built as completed. With three items and hasMore
        // false, indexes 0 and 1 get false and index 2 gets true.
        val addAdapters = exerciseCycles.mapIndexed { index, exerciseCycle ->
            val last = exerciseCycles.size - 1 == index
            val completed = last && !hasMore
            createCycleAdapters(exerciseCycle, completed)
        }
        adapters.addAll(addAdapters.flatten())
        if (!hasMore) {
            // This covers an empty final page. Cycles then ends with a cycle from the previous
            // page, whose adapters were built with completed false, and they are marked here.
            val lastCycle = cycles.lastOrNull()
            if (lastCycle != null) {
                for (it in adapters) {
                    if (it.exerciseCycle == lastCycle) {
                        it.markCompleted()
                    }
                }
            }
            adapters.add(ExerciseCycleNoMoreItemAdapter())
        }
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()

    }

    /**
     * Hands the base class the single delegateAdapter that hosts every sub-adapter, after giving
     * the recycler view a capped pool.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        recyclerView.setRecycledViewPool(createRecycledViewPool())
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    /**
     * Caps how many recycled views each item type keeps: picture cells get 28, the header bar gets
     * 1 and every other listed type gets 3.
     */
    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(ExerciseCycleItemType.TAGS.value, 3)
            setMaxRecycledViews(ExerciseCycleItemType.CONTENT.value, 3)
            setMaxRecycledViews(ExerciseCycleItemType.USER.value, 3)
            setMaxRecycledViews(ExerciseCycleItemType.LIKE_LIST.value, 3)
            setMaxRecycledViews(ExerciseCycleItemType.PICS.value, 28)
            setMaxRecycledViews(ExerciseCycleItemType.DATE.value, 3)
            setMaxRecycledViews(ExerciseCycleItemType.HEADER_BAR.value, 1)
        }
    }

    private fun setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(layout, verticalOffset)
        })
    }

    /**
     * verticalOffset is 0 when fully expanded and grows negative while collapsing. With height
     * 600, trigger 200 and offset -450, 600 - 450 = 150 < 200, so the bar counts as collapsed.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        collapsingToolbarLayout.run {
            if (height + verticalOffset < scrimVisibleHeightTrigger) { // Collapsed
                if (!titleCollapsed) {
                    transparentAnimator.cancel()
                    titleExpanded = false
                    primaryAnimator.start()
                    titleCollapsed = true
                }
            } else { // Expanded
                if (!titleExpanded) {
                    val backgroundColor = titleBar.background
                    // The fade back to transparent runs only when the bar currently has a
                    // non-transparent colour.
                    if ((backgroundColor as ColorDrawable).color != Color.TRANSPARENT){
                        primaryAnimator.cancel()
                        titleCollapsed = false
                        transparentAnimator.start()
                        titleExpanded = true
                    }

                }
            }
        }
    }

    /**
     * Each cycle yields up to three adapters in display order: date/user row, pictures, then
     * delete/like row. Every one is marked ready and gets the same completed flag.
     */
    private fun createCycleAdapters(exerciseCycle: ExerciseCycle, last: Boolean): List<BaseExerciseCycleAdapter<*>> {
        val list = LinkedList<BaseExerciseCycleAdapter<*>>()
        list += ExerciseCycleDateAdapter(exerciseCycle, userClickListener).apply {
            isReady = true
            isCompleted = last
        }
        // Third-party cycles and cycles without pictures get no picture adapter.
        if (!exerciseCycle.isThirdParty && exerciseCycle.pictures.isNotEmpty()) {
            val pics = exerciseCycle.pictures.map {
                Media(url = it)
            }
            list += BasePicsAdapter.createAdapter(this, pics, clickListener = picsClickListener, exerciseCycle = exerciseCycle).apply {
                isReady = true
                isCompleted = last
            }
        }
        list += ExerciseCycleDeleteLikeAdapter(userMe.get(), exerciseCycle, configManager, true, this).apply {
            isReady = true
            isCompleted = last
        }
        return list
    }

    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onItemClick(media: Media) {

        }

        override  fun onAddClick(exerciseCycle: ExerciseCycle?) {
            if (exerciseCycle != null) {
                Router.navigateToDetail(exerciseCycle)
            }
        }

        override fun onRetryClick() {

        }

        override fun onPreviewClick(media: Media, exerciseCycle: ExerciseCycle?) {
            // Makes the following onStop and onResume skip page timing.
            skipPageStat = true
            exerciseCycle?.let {
                it.user?.let { user ->
                    val param = createUserContentParams(user.orgName, user.roles.joinToString(separator = ","), exerciseCycle.id, exerciseCycle.publishTime)
                    SaOnEvent("AppMomentsPictureClick", param).apply {
                        setCurrentPage(pageName)
                    }.track()
                }
            }
        }
    }

    val userClickListener = object : ExerciseCycleDateAdapter.UserInfoTagClickListener {
        override fun onUserTagClick(user: User, exerciseCycle: ExerciseCycle) {
            SaOnEvent("AppCreateUserClick", createContentParams(user.orgName, user.roles.joinToString(separator = ","), exerciseCycle.id, exerciseCycle.publishTime)).apply {
                setCurrentPage(pageName)
            }.track()
            Router.openContactCardByUserId(user.id)
        }

        // Tracks a content click. For third-party cycles, link and title are read from the
        // thirdPartyInfo JSON, and a parse error or missing key yields an empty string. Cycles
        // without a user are not tracked.
        override fun onCycleClick(exerciseCycle: ExerciseCycle) {
            exerciseCycle.user?.let { user ->
                val param =
                    externalArticleParams(
                        user.orgName,
                        user.roles.joinToString(separator = ","),
                        exerciseCycle.id,
                        exerciseCycle.publishTime,
                        link = if (exerciseCycle.isThirdParty) runCatching { JSONObject(exerciseCycle.thirdPartyInfo).getString("link") }.getOrDefault("") else "",
                        title = if (exerciseCycle.isThirdParty) runCatching { JSONObject(exerciseCycle.thirdPartyInfo).getString("title") }.getOrDefault("") else ""
                    )
                SaOnEvent("AppMomentsContentClick", param).apply {
                    setCurrentPage(pageName)
                }.track()
            }
        }

    }

    /**
     * The presenter is asked to delete only after the positive button; the negative button just
     * dismisses the dialog.
     */
    override fun onMoreClick(exerciseCycle: ExerciseCycle) {
        MaterialDialog(this@TagExerciseCycleActivity).show {
            message(text = "确定删除吗？")
            positiveButton(text = "删除") {
                presenter.deleteExerciseCycle(exerciseCycle)
            }
            negativeButton(text = "取消") {
                it.dismiss()
            }
        }

    }

    override fun onPraiseClick(exerciseCycle: ExerciseCycle) {
        presenter.unlikeExerciseCycle(exerciseCycle)
    }

    override fun onCommentClick(exerciseCycle: ExerciseCycle) {
        presenter.likeExerciseCycle(exerciseCycle)
    }

    /**
     * Adapters are matched by cycle id, so every row of the cycle is removed together. The local
     * source is updated only when at least one adapter matched.
     */
    override fun removeExerciseCycle(exerciseCycle: ExerciseCycle) {
        val removed = adapters.filter {
            it.exerciseCycle?.id == exerciseCycle.id
        }
        if (removed.isNotEmpty()) {
            // This must be computed before the removal below, since afterwards cycles.lastOrNull()
            // returns the new last cycle.
            val removeLastCycle = cycles.lastOrNull() == exerciseCycle
            cycles.remove(exerciseCycle)
            adapters.removeAll(removed)
            delegateAdapter.removeAdapters(removed.toList())
            timeLineSource.delete(exerciseCycle)
            if (removeLastCycle) {
                val lastCycle = cycles.lastOrNull()
                if (lastCycle != null) {
                    for (it in adapters) {
                        if (it.exerciseCycle == lastCycle) {
                            it.markCompleted()
                        }
                    }
                }
            }
            delegateAdapter.notifyDataSetChanged()
            // The header bar and the no-more footer are the only adapters not tied to a cycle, so
            // the list is empty once no adapter holds a cycle.
            if (adapters.none { it.exerciseCycle != null }) {
                showEmptyView()
            }
        }
    }

    /**
     * A count of one item or none is treated as empty.
     */
    override fun isListEmpty(): Boolean {
        return delegateAdapter.itemCount <= 1
    }

    /**
     * Opens the share dialog. Third-party cycles offer DETAIL and COLLECTION, other cycles
     * COLLECTION only, and no share title or params are supplied.
     */
    override fun onItemClick(exerciseCycle: ExerciseCycle) {
        AppControlManager.instance.showShareDialog(this, "运动圈", object : ItemClickForShareControl {
            override fun trackShareEvent(key: String, params: Map<String, Any>?) {
                SaOnEvent(key, params).track()
            }

            override fun getShareTitle(): String? = null

            override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
                return if (exerciseCycle.isThirdParty) listOf(
                    AppControlManager.FunctionControl.DETAIL,
                    AppControlManager.FunctionControl.COLLECTION
                ) else {
                    listOf(AppControlManager.FunctionControl.COLLECTION)
                }
            }

            override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
                return listOf()
            }

            override fun getShareParams(): Map<String, Any>? = null

            override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                when (shareType) {
                    AppControlManager.FunctionControl.FORWARD -> {
                        // The payload uses the first picture when there is one. Its title is the
                        // JSON title for third-party cycles (empty on a parse failure), otherwise
                        // thirdPartyInfo as it is. The result comes back through onActivityResult
                        // under REQUEST_CODE_104.
                        Router.run { forwardMessage(
                            this@TagExerciseCycleActivity,
                            RoutingTable.IMParams.REQUEST_CODE_104,
                            ForwardPayload(
                                isGroup = false,
                                imageUrls = if (exerciseCycle.pictures.isNotEmpty()) exerciseCycle.pictures.get(
                                    0
                                ) else "",
                                title = if (exerciseCycle.isThirdParty) runCatching {
                                    JSONObject(exerciseCycle.thirdPartyInfo).getString("title")
                                }.getOrDefault("") else exerciseCycle.thirdPartyInfo,
                                shareUrl = "sz://page/exerciseCycle/detail?id=${exerciseCycle.id}",
                                appTitle = "运动圈",
                                iconUrl = "https://cdn.example/system/icon/icon_tail_gongzuoquan.png"
                            )
                        ) }
                    }
                    AppControlManager.FunctionControl.DETAIL -> {
                        // Opens the detail page, then records the same content-click event as the
                        // user row does.
                        Router.navigateToDetail(exerciseCycle)
                        userClickListener.onCycleClick(exerciseCycle)
                    }
                    AppControlManager.FunctionControl.COLLECTION -> {
                        val payload = exerciseCycle.toCollectionPayLoad()
                        CoreShareHelper.getInstance().collect(this@TagExerciseCycleActivity , payload , this@TagExerciseCycleActivity.scopeProvider)
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Sets the list's overlap with the app bar to the 20dp dimension before passing the page to
     * the base class. The casts require refreshLayout to sit in a CoordinatorLayout with a
     * ScrollingViewBehavior.
     */
    override fun showExerciseCyclePage(exercisePage: ApiPage<ExerciseCycle>, refreshing: Boolean) {
        val params = refreshLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.ScrollingViewBehavior
        behavior.setOverlayTop(this.dimen(R.dimen.common_dp_20))
        super.onDataLoaded(exercisePage, refreshing)
    }

    /**
     * Adds the like only if the user is not yet among the likers, so a repeated callback does not
     * count twice. The cycle held by the adapters is changed in place, then mirrored into
     * timeLineSource.
     */
    override fun onLiked(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.also {
            val index = it.likers.indexOfFirst { liker -> liker.id == user.id }
            if (index < 0) {
                it.apply {
                    praiseStatus = "1"
                    likeCount += 1
                    likers.add(user)
                }
                delegateAdapter.notifyDataSetChanged()
                timeLineSource.like(it, user)
            }
        }
    }

    /**
     * Mirror of onLiked: it acts only when the user is found among the likers, removing that entry
     * and decrementing likeCount.
     */
    override fun onUnliked(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.also {
            val index = it.likers.indexOfFirst { liker -> liker.id == user.id }
            if (index >= 0) {
                it.apply {
                    praiseStatus = "0"
                    likeCount -= 1
                    likers.removeAt(index)
                }
                delegateAdapter.notifyDataSetChanged()
                timeLineSource.dislike(it, user)
            }
        }
    }


    /**
     * Returns the instance an adapter holds rather than the argument, so edits show up in the
     * adapters. Returns null when no adapter has a cycle with that id.
     */
    private fun findCycle(exerciseCycle: ExerciseCycle) = adapters.map { it.exerciseCycle }.find { it?.id == exerciseCycle.id }

    override fun createLayoutManager(): RecyclerView.LayoutManager = layoutManager

    /**
     * Both injections run before super.onCreate, so the injected fields and extras exist before
     * the base setup runs. loadData and bindTagHeader follow and read the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        loadData()
        bindTagHeader()
    }

    /**
     * Topic mode pages by number, while tag mode uses the id of the cycle held by the last adapter
     * as its cursor. When the last adapter holds no cycle, such as the no-more footer, nothing is
     * requested.
     */
    override fun onLoadMore(page: Int) {
        if (this.orgAreaTagId != null) {  //话题
            presenter.loadPage(orgAreaTagId!!, page)
        } else {
            adapters.lastOrNull()?.exerciseCycle?.id?.let {
                presenter.loadExerciseCycles(tag?.id ?: "", it, false)
            }
        }

    }

    /**
     * Starts the page timer unless returning from a picture preview, then clears the skip flag for
     * the next round.
     */
    override fun onResume() {
        super.onResume()
        if (!skipPageStat) {
            pageDuration.startPageTimer()
        }
        skipPageStat = false
    }

    /**
     * Ends page timing with the tag id and a one-element title list, using empty strings when tag
     * is null. This is skipped while skipPageStat is set.
     */
    override fun onStop() {
        super.onStop()
        if (!skipPageStat) {
            val tags = arrayListOf<String>().apply { add(tag?.title ?: "") }
            pageDuration.apply {
                setCurrentPage(PAGE_NAME)
                trackPageEnd(topicIdParams(tag?.id ?: ""), topicTitleParams(tags))
            }
        }
    }

    private fun showForwardSuccess() {
        showMessage("转发成功")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // 104: request code of forwardMessage
            requestCode == RoutingTable.IMParams.REQUEST_CODE_104 &&
                    resultCode == Activity.RESULT_OK -> {
                // The success message appears half a second after a successful forward result.
                Handler().postDelayed({
                    showForwardSuccess()
                }, 500)
            }
            else -> {
            }
        }
    }

    companion object {
        const val PAGE_NAME = "话题列表"
        const val STATUS_TAG = 1
        const val STATUS_ORG = 2
        const val STATUS_AREA = 3
    }

    /**
     * Builds a paired animation. The background animator, which is returned, starts and cancels
     * the text animator through its listener, so callers control both through one object. Both run
     * for 600 ms with the same interpolator.
     */
    private fun backgroundAnimator(colorFrom: Int, colorTo: Int, textConfrom: Int, textColorTo: Int): ValueAnimator {
        val backgroundAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), textConfrom, textColorTo)
        // The choice compares signed colour ints. If the primary colour is opaque, its alpha of
        // 0xFF makes it negative, so primaryAnimator (0 > negative) gets fast-out-linear-in and
        // transparentAnimator gets linear-out-slow-in.
        backgroundAnimation.interpolator = if (colorFrom > colorTo) AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR else AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
        valueAnimator.interpolator = backgroundAnimation.interpolator
        backgroundAnimation.duration = 600
        valueAnimator.duration = 600
        backgroundAnimation.addUpdateListener { animator: ValueAnimator -> updateTitleBarColor(animator) }
        valueAnimator.addUpdateListener { animator: ValueAnimator -> updateTitleTextColor(animator) }
        backgroundAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                valueAnimator.start()
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {
                valueAnimator.cancel()
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        return backgroundAnimation
    }

    /**
     * The status bar follows the title bar colour on every frame.
     */
    private fun updateTitleBarColor(animator: ValueAnimator) {
        val color = animator.animatedValue as Int
        titleBar.setBackgroundColor(color)
        window.setStatusBarColor(color)
    }

    private fun updateTitleTextColor(animator: ValueAnimator) {
        val color = animator.animatedValue as Int
        titleBar.titleView?.setTextColor(color)
    }
}
