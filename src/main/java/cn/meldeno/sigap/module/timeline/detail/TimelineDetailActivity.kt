/*
 * Shows one timeline post followed by a paged list of the people who praised it, inside a vlayout
 * DelegateAdapter whose sub-adapters are kept in the adapters list. The first headCount entries
 * are built from a Timeline by buildAdapters, and the praise pages handled in updateItems are
 * appended after them as TimelinePraiseItemAdapter entries. On create, the post comes from the
 * routed id or the routed TimelineWrapper. If it already has content it is bound at once and then
 * reloaded with force; otherwise only the presenter load runs and the result is bound in
 * showLikeState. Like and unlike callbacks change the matching Timeline held by the adapters, send
 * it to the presenter cache and reload praise page 1.
 */
package cn.meldeno.sigap.module.timeline.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.createUserClickEvent
import cn.meldeno.sigap.module.timeline.likerClickEvent
import cn.meldeno.sigap.module.timeline.pictureClickEvent
import cn.meldeno.sigap.module.timeline.topicClickEvent
import cn.meldeno.sigap.module.timeline.topicTitlesEvent
import cn.meldeno.sigap.module.timeline.postDeleteEvent
import cn.meldeno.sigap.module.timeline.toPlayLoad
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.data.TimelineWrapper
import cn.meldeno.sigap.module.timeline.items.BasePicsAdapter
import cn.meldeno.sigap.module.timeline.items.BaseTimelineAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDeleteLikeAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDivisionContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelinePraiseItemAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineTagsAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineThirdLinkContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineUserInfoAdapter
import cn.meldeno.sigap.module.timeline.widget.TimeLineActionMenu
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import dagger.android.AndroidInjection
import java.util.LinkedList
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/timeline/detail")
class TimelineDetailActivity : BaseMVPListActivity<TimelineDetailContract.View, TimelineDetailPresenter>(), TimelineDetailContract.View, TimelineItemClickListener {


    companion object {
        /**
         * Set as currentPage on every analytics event sent from this screen, and returned by the
         * pageName override.
         */
        const val pageName = "工作圈详情"
    }

    /**
     * Lazy, so UserMe is only resolved on the first get(), in buildAdapters and in the owner check
     * in onCreate.
     */
    @Inject
    lateinit var userMe: dagger.Lazy<UserMe>

    @Inject
    lateinit var timelineSource: TimelineSource

    lateinit var titlebarDetail: TitleBar

    @Inject
    lateinit var configManager: dagger.Lazy<ConfigManager>

    /**
     * Assigned in bindTimeline from its own buildAdapters call, so these adapter instances differ
     * from the ones handed to delegateAdapter.
     */
    lateinit var headListAdapter: List<BaseTimelineAdapter<*>>

    // number of leading adapters that render the timeline itself, before the praise items
    private var headCount: Int = 0

    /**
     * When this is non-empty, onCreate replaces timelineWrapper with a Timeline that holds only
     * this id, so its empty content sends it down the load-first path.
     */
    @Autowired(name = "id")
    @JvmField
    var id: String? = null

    /**
     * Read unconditionally in onCreate, so either this extra or a non-empty id must arrive;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    @Autowired(name = "timeline")
    lateinit var timelineWrapper: TimelineWrapper


    override fun getContentView(): View = recyclerView

    override fun getLayoutId(): Int = R.layout.timeline_activity_detail


    private val layoutManager by lazy {
        VirtualLayoutManager(this@TimelineDetailActivity)
    }

    /**
     * Each entry of adapters becomes one sub-adapter. setAdapters always receives a toList copy,
     * so later edits to adapters change nothing shown until the next setAdapters call.
     */
    private val delegateAdapter by lazy {
        DelegateAdapter(layoutManager, true)
    }

    /**
     * The action callback is empty, so the popup only shows its own menu.
     */
    private val timeLineMenu by lazy {
        TimeLineActionMenu(this@TimelineDetailActivity) {
        }.apply {
            setBackground(0)
        }
    }
    /**
     * Indices 0 until headCount hold the post's head adapters; every later index holds one praise
     * item.
     */
    private val adapters = ArrayList<BaseTimelineAdapter<*>>()

    /**
     * Always asks for page 1, so the praise list is rebuilt from the start after a bind or a like
     * change.
     */
    private fun loadCommentPage(timeline: Timeline) {
        presenter.loadPraises(timeline, 1)
    }

    /**
     * Reloads the whole timeline by id; force is true only when cached content is already on
     * screen.
     */
    private fun loadPraisePage(force: Boolean) {
        presenter.loadTimeline(timelineWrapper.timeline.id, force)
    }

    /**
     * Drops every adapter, including praise items, and rebuilds the head. For example, a post with
     * no tags, not a third-party link and with two images gives user info, content, pictures and
     * delete/like, so headCount becomes 4 before page 1 of praises is requested.
     */
    private fun bindTimeline(timeline: Timeline) {
        adapters.clear()
        headListAdapter = buildAdapters(timeline)
        adapters.addAll(buildAdapters(timeline))
        headCount = adapters.size
        delegateAdapter.setAdapters(adapters.toList())
        loadCommentPage(timeline)
    }

    private fun showSuccessToast(context: TimelineDetailActivity) {
        context.showMessage("转发成功")
    }

    private fun showActionMenu(context: TimelineDetailActivity, view: View) {
        context.timeLineMenu.showPopupWindow(view)
    }

    private fun reloadPraises(timeline: Timeline) {
        loadCommentPage(timeline)
    }

    // Returns the timeline instance held by the current adapters that has the same id
    private fun findTimeline(timeline: Timeline): Timeline? {
        // Head adapters come before praise items in the list, so when both carry the same id, the
        // instance rendered by the head is returned.
        return adapters.map { it.timeline }.firstOrNull { it?.id == timeline.id }
    }

    override
    fun createLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    /**
     * At this point adapters may still be empty; bindTimeline or updateItems fill it in later.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    /**
     * buildAdapters always adds at least the user info and delete/like adapters, so a bound post
     * never counts as empty here.
     */
    override fun isListEmpty(): Boolean {
        return delegateAdapter.adaptersCount == 1 && delegateAdapter.findAdapterByIndex(0) is TimelineDivisionContentAdapter
    }

    override fun loadData() {
        loadPraisePage(false)
    }

    /**
     * Pages after the first go straight to loadPraises for the wrapper's timeline.
     */
    override fun onLoadMore(page: Int) {
        presenter.loadPraises(timelineWrapper.timeline, page)
    }

    /**
     * Page 1 first strips every praise adapter after headCount, so a refresh replaces the list
     * while later pages append to it. Each element of data.list is cast to Timeline. Load-more
     * stays on only when this page was non-empty and listIsEmpty is true.
     */
    override fun updateItems(data: IApiPage<*>, page: Int, listIsEmpty: Boolean) {
        val list = data.list


        if (page == 1) {
            // For example, with headCount 4 and 10 adapters, the entries at indices 4 to 9 are
            // removed and the four head adapters stay.
            if (adapters.size > headCount) {
                val subList = adapters.subList(headCount, adapters.size)
                adapters.removeAll(subList)
                delegateAdapter.notifyItemChanged(headCount, adapters.size)
            }
        }
        if (list.isNotEmpty()) {
            val sublist = list.map { timeline ->
                TimelinePraiseItemAdapter(timeline as Timeline, userPraiseClickListener)
            }
            adapters.addAll(sublist)
        }
        if (!listIsEmpty && page == 1) {
            list.isEmpty()
        }
        // A fresh copy followed by a full notify redraws everything, whatever was removed or added
        // above.
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
        refreshLayout.setEnableLoadMore(list!=null&&!list.isEmpty()&&listIsEmpty)
    }

    override fun showPraiseList(apiPage: ApiPage<Timeline>, page: Int) {
        onPagedDataLoaded(apiPage, page)
    }


    override fun showErrorMessage(msg: String?) {
        showErrorView(msg)
    }

    /**
     * If the user is already in praiseUsers, the count is set back to the list size instead of
     * growing, so a repeated callback can't count twice. For example, count 3 with 3 users and a
     * new user gives 4 and appends that user; the same user again leaves 4.
     */
    override fun onLikeAdded(timeline: Timeline, user: User, position: Int) {
        val find = findTimeline(timeline)
        if (find != null) {
            find.praiseStatus = "1"
            val indexOf = find.praiseUsers.indexOfFirst {
                it.id == user.id
            }
            if (indexOf < 0) {
                find.praiseStatus = "1"
                find.praiseCount = find.praiseCount + 1
                find.praiseUsers.add(user)
            } else {
                find.praiseCount = find.praiseUsers.size
            }
            // Every head adapter shares this instance, so the change is already visible to them;
            // the cache update and the page 1 reload refresh the rest.
            presenter.updateCache(find)
            loadCommentPage(find)
        }
    }


    override
    /**
     * With isAppend, only the head is rebuilt and inserted at index 0 while the praise items stay.
     * headCount takes the new head size, which changes when tags or images appear or disappear.
     * Otherwise bindTimeline rebuilds everything.
     */
    fun showLikeState(data: Timeline, isAppend: Boolean) {
        if (isAppend) {
            if (adapters.size >= headCount) {
                val subList = adapters.subList(0, headCount)
                adapters.removeAll(subList)
            }
            val head = buildAdapters(data)
            adapters.addAll(0, head)
            headCount = head.size
            delegateAdapter.setAdapters(adapters.toList())
        } else {
            bindTimeline(data)
        }
    }


    /**
     * Mirrors onLikeAdded: count 4 with the user present becomes 3. Any exception is printed and
     * swallowed, leaving the screen as it was.
     */
    override fun onLikeRemoved(timeline: Timeline, user: User, position: Int) {
        try {
            val find = findTimeline(timeline)
            if (find != null) {
                find.praiseStatus = "0"
                val indexOf = find.praiseUsers.indexOfFirst {
                    it.id == user.id
                }
                if (indexOf >= 0) {
                    find.praiseStatus = "0"
                    find.praiseCount = find.praiseCount - 1
                    find.praiseUsers.remove(user)
                } else {
                    find.praiseCount = find.praiseUsers.size
                }
                presenter.updateCache(find)
                loadCommentPage(find)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the post is still held and the activity isn't already finishing. It
     * broadcasts the deletion with its position through EventManager, then closes this screen.
     */
    override fun onTimelineDeleted(timeline: Timeline, position: Int) {
        val current = findTimeline(timeline)
        if (current != null && !isFinishing) {
            EventManager.postDeleteEvent(current, position)
            finish()
        }
    }


    /**
     * Asks for confirmation first; only the positive button calls deleteTimeline, and the negative
     * button just dismisses the dialog.
     */
    override fun onItemPraiseClick(timeline: Timeline, position: Int) {
        MaterialDialog(this).message(null, "确定删除吗？").positiveButton(null, "删除") { presenter.deleteTimeline(timeline, position) }.negativeButton(null, "取消") {
            it.dismiss()
        }.show()
    }

    /**
     * The base list activity uses the refreshLayout and recyclerView fields assigned here, so this
     * has to run before they are read.
     */
    override fun initView() {
        this.refreshLayout = findViewById(R.id.timeline_srl_detail)
        this.recyclerView = findViewById(R.id.timeline_rv_detail)
        titlebarDetail = findViewById(R.id.timeline_titlebar_detail)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
    }

    /**
     * For REQUEST_CODE_104 with RESULT_OK, the success message appears after a 500 ms delay,
     * posted on a Handler bound to the current thread's looper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    Handler().postDelayed({
                        showSuccessToast(this)
                    }, 500)
                }
            }
        }
    }

    /**
     * The share dialog offers only COLLECTION and hides nothing. Picking it converts the post with
     * toPlayLoad and collects it, using this screen's scopeProvider.
     */
    override fun onItemCommentClick(timeline: Timeline) {
        AppControlManager.instance.showShareDialog(this, "工作圈", object : ItemClickForShareControl {
            override fun trackShareEvent(key: String, properties: Map<String, Any>?) {
                SaOnEvent(key, properties).track()
            }

            override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
                return listOf(AppControlManager.FunctionControl.COLLECTION)
            }

            override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
                return listOf()
            }

            override fun getShareTitle(): String? {
                return null
            }

            override fun getShareParams(): Map<String, Any>? {
                return null
            }

            override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                when (shareType) {
                    AppControlManager.FunctionControl.COLLECTION -> {
                        val shareParams = timeline.toPlayLoad()
                        CoreShareHelper.instance.collect(this@TimelineDetailActivity, shareParams, scopeProvider)
                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * Sends this click to likeTimeline along with the item position.
     */
    override fun onItemShareClick(timeline: Timeline, position: Int) {
        presenter.likeTimeline(timeline, position)
    }

    /**
     * Sends this click to unlikeTimeline along with the item position.
     */
    override fun onItemMoreClick(timeline: Timeline, position: Int) {
        presenter.unlikeTimeline(timeline, position)
    }

    /**
     * Builds the adapters in this order: user info always, tags when there are any, then either
     * third-party-link content or text plus an optional picture grid, and finally delete/like with
     * a bottom divider. All of them share the same Timeline instance.
     */
    private fun buildAdapters(timeline: Timeline): List<BaseTimelineAdapter<*>> {
        val adapters = LinkedList<BaseTimelineAdapter<*>>()
        adapters.add(TimelineUserInfoAdapter(timeline, userClickListener))
        if (timeline.tags.isNotEmpty()) {
            adapters.add(TimelineTagsAdapter(timeline, tagClickListener))
        }
        if (timeline.isThirdLink) {
            adapters.add(TimelineThirdLinkContentAdapter(timeline))
        } else {
            adapters.add(TimelineContentAdapter(timeline.content, timeline, false))
            if (timeline.images.isNotEmpty()) {
                val images = timeline.images.map {
                    Media(url = it)
                }
                adapters.add(BasePicsAdapter.create(this@TimelineDetailActivity, images, listener = picsClickListener, timeline = timeline))
            }
        }
        val deleteLikeAdapter = TimelineDeleteLikeAdapter(userMe.get(), timeline, configManager, false, this@TimelineDetailActivity)
        deleteLikeAdapter.showBottomDivider(true)
        adapters.add(deleteLikeAdapter)
        return adapters
    }

    /**
     * Injection runs before super.onCreate so the injected fields exist, ARouter fills the routed
     * fields next, and observeTimeline is set up before the first load is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (!id.isNullOrEmpty()) {
            timelineWrapper = TimelineWrapper(Timeline(id!!))
        }
        presenter.observeTimeline(scopeProvider)
        // Empty content means only the load runs; otherwise the cached content is shown at once
        // and a forced reload follows.
        timelineWrapper.timeline.content.let {
            if (it.isNullOrEmpty()) {
                loadPraisePage(false)
            } else {
                bindTimeline(timelineWrapper.timeline)
                loadPraisePage(true)
            }
        }
        val user = timelineWrapper.timeline.creator

        // When only an id was routed, the creator is null and user?.id is null, so the more icon
        // appears unless the current userId is also null.
        if (user?.id != userMe.get().userId) {
            titlebarDetail.setRightIcon(R.drawable.icon_more_top)
            titlebarDetail.rightView?.visible()
            titlebarDetail.rightView?.setOnClickListener {
                showActionMenu(this@TimelineDetailActivity, it)
            }
        }
    }


    /**
     * A missing tag id is sent as an empty string, and the titles list stays empty when the tag
     * has no title.
     */
    private val tagClickListener = object : TimelineTagsAdapter.TagsClickListener {
        override fun onTagClick(timeline: Timeline, tag: TimelineTag) {
            val id = tag.id?:""
            val properties = topicClickEvent(id, timeline.id, timeline.contentType)
            val titles = ArrayList<String>().apply {
                tag.title?.let { add(it) }
            }
            val event = SaOnEvent("AppTopicClick", properties, topicTitlesEvent(titles))
            event.currentPage = pageName
            event.track()
        }
    }

    private val userClickListener = object : TimelineUserInfoAdapter.UserInfoClickListener {
        override fun onUserClick(user: User, timeline: Timeline) {
            val event = SaOnEvent("AppCreateUserClick", createUserClickEvent(user.name, user.deptName, timeline.id, timeline.contentType))
            event.currentPage = pageName
            event.track()
        }
    }
    /**
     * Tracks the click and then opens the contact card of the user who praised the post.
     */
    private val userPraiseClickListener = object : TimelinePraiseItemAdapter.PraiseUserClickListener {
        override fun onPraiseUserClick(user: User, timeline: Timeline) {
            val event = SaOnEvent("AppMomentsLikerClick", likerClickEvent(user.id, user.deptName, timeline.id, timeline.contentType))
            event.currentPage = pageName
            event.track()
            Router.openContactCardByUserId(user.id)
        }
    }

    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onTimelineClick(timeline: Timeline?) {
        }

        // The click is tracked only when both the timeline and its creator are non-null; the other
        // callbacks of this listener do nothing.
        override fun onPicClick(media: Media, timeline: Timeline?) {
            if (timeline != null) {
                val user = timeline.creator
                if (user != null) {
                    val d = user.deptName
                    val event = SaOnEvent("AppMomentsPictureClick", pictureClickEvent(user.name, d, timeline.id, timeline.contentType))
                    event.currentPage = pageName
                    event.track()
                }
            }
        }

        override fun onDelete(media: Media) {
        }

        override fun onRetry() {

        }

    }

    /**
     * Exposes the companion constant to the base class.
     */
    override val pageName: String
        get() = Companion.pageName

}
