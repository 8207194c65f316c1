/*
 * Shows one user's exercise-circle posts as a paged list. Each post is expanded into a run of
 * small vlayout sub-adapters (user info, tags, content or link content, pictures,
 * time/delete/like, divider), and one DelegateAdapter stitches them into a single RecyclerView.
 * The presenter loads pages keyed by the last shown post's id and reports back through the View
 * methods. updateItemsFromPage builds or extends the shared adapters list, and the like, unlike
 * and delete results find posts through that same list. Most click listeners record analytics
 * events, while item clicks open a share sheet whose choices navigate, collect or forward.
 */
package cn.meldeno.sigap.module.exerciseCycle.list

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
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
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.items.BaseExerciseCycleAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.BasePicsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDividerAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDivisionContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleLikeListAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleListUserInfoAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTagsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleThirdLinkContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTimeDelLikeAdapter
import cn.meldeno.sigap.module.exerciseCycle.topicContentParams
import cn.meldeno.sigap.module.exerciseCycle.topicTagNamesParams
import cn.meldeno.sigap.module.exerciseCycle.toCollectionPayLoad
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.AppControlManager.FunctionControl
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
import org.json.JSONObject
import java.util.LinkedList
import javax.inject.Inject

@Route(path = "/exerciseCycle/list")
class ExerciseCycleListActivity :
    BaseMVPListActivity<ExerciseCycleListContract.View, ExerciseCycleListPresenter>(),
    ExerciseCycleListContract.View,
    ExerciseCycleItemClickListener {

    companion object {
        /**
         * Set as currentPage on each analytics event fired by the tag, user, content and
         * picture-preview listeners; it holds the same text as pageName.
         */
        const val listTitle="运动圈列表"
    }

    @Autowired(name = "user_name")
    lateinit var uName: String

    @Autowired(name = "user_avatar")
    lateinit var uAvatar: String

    /**
     * Sent with every presenter.loadPage call, and compared with the signed-in user's id in init
     * to choose the title.
     */
    @Autowired(name = "user_id")
    lateinit var uId: String

    /**
     * Resolved through get() only when needed: once in init for the title check, and once per post
     * when its time/delete/like adapter is built.
     */
    @Inject
    lateinit var userMe: Lazy<UserMe>
    @Inject
    lateinit var exerciseCycleSource: ExerciseCycleSource
    /**
     * Passed on still wrapped in Lazy, so ExerciseCycleTimeDelLikeAdapter decides whether the
     * ConfigManager is ever created.
     */
    @Inject
    lateinit var configManager: Lazy<ConfigManager>
    private val userInfoClickListener =object: ExerciseCycleListUserInfoAdapter.UserInfoListClickListener {
        override fun onUserInfoClick(user: User,exerciseCycle: ExerciseCycle) {

        }
    }
    private val tagClickListener=object : ExerciseCycleTagsAdapter.TagsClickListener {
        override fun onTagClick(exerciseCycle: ExerciseCycle, tag: ExerciseCycleTag) {
            // A null tag id is sent as an empty string. The tag-name list holds the tag's single
            // title, or is empty when the title is null.
            SaOnEvent(
                "AppTopicClick",
                topicContentParams(
                    tag.id?:"",
                    exerciseCycle.id,
                   exerciseCycle.momentType
                ),
                topicTagNamesParams(ArrayList<String>().apply {
                    tag.title?.let {
                        add(it)
                    }
                })
            ).apply {
                currentPage=listTitle
                track()
            }
        }
    }

    /**
     * Only onUserClick is overridden here; it records which creator was tapped on which post.
     */
    private val userClickListener=object : ExerciseCycleTimeDelLikeAdapter.TimeDelLikeClickListener{
        override fun onUserClick(user: User, exerciseCycle: ExerciseCycle) {
            SaOnEvent(
                "AppCreateUserClick",
                createContentParams(
                    user.name,
                    user.deptName,
                    exerciseCycle.id,exerciseCycle.momentType
                )
            ).apply {
                currentPage=listTitle
                track()
            }
        }
    }

    /**
     * Internal rather than private because the share sheet's DETAIL choice calls it directly, so
     * opening a post from the sheet is tracked like a content tap.
     */
    internal val contentClickListener=object : ExerciseCycleContentAdapter.ContentClickListener{
        override fun onContentClick(exerciseCycle: ExerciseCycle) {
            exerciseCycle.creator?.let {
                // Nothing is tracked when the post has no creator. For link posts the link and
                // title are parsed from the content as JSON, and malformed JSON or a missing key
                // gives an empty string through runCatching. Other posts send both as empty
                // strings.
                SaOnEvent(
                    "AppMomentsContentClick",
                    externalArticleParams(
                        it.name,
                        it.deptName,
                        exerciseCycle.id,
                        exerciseCycle.momentType,
                        if (exerciseCycle.isThirdLink) runCatching { JSONObject(exerciseCycle.content).getString("link") }
                            .getOrDefault("") else "",
                        if (exerciseCycle.isThirdLink) runCatching { JSONObject(exerciseCycle.content).getString("title") }
                            .getOrDefault("") else ""
                    )
                ).apply {
                    currentPage=listTitle
                    track()
                }
            }
        }
    }
    /**
     * Retry and plain item taps are ignored here. A preview tap is tracked, and the add tap opens
     * the post's detail page.
     */
    private val picsClickListener=object : BasePicsAdapter.PicsClickListener{
        override fun onRetryClick() {

        }

        override fun onItemClick(media: Media) {

        }
        override fun onPreviewClick(media: Media, cycle: ExerciseCycle?) {
            // No event is recorded when the cycle or its creator is null.
            cycle?.creator?.let {
                val sourceId=cycle.id
                SaOnEvent(
                    "AppMomentsPictureClick",
                    createUserContentParams(it.name,it.deptName, sourceId,cycle.momentType)
                ).apply {
                    currentPage=listTitle
                    track()
                }
            }
        }

        override fun onAddClick(cycle: ExerciseCycle?) {
            cycle?.let {
                Router.navigateToDetail(it)
            }
        }
    }
    /**
     * Each item type keeps up to 3 spare views, except pictures, which keep 18, so more picture
     * holders can be reused than holders of the other types.
     */
    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(ExerciseCycleItemType.TOP.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.TAGS.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.USER_PIC.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.CONTENT.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.CONTENT_THIRD_LINK.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.PICS.value, 18)
        setMaxRecycledViews(ExerciseCycleItemType.DELETE_LIKE.value, 3)
        setMaxRecycledViews(ExerciseCycleItemType.LIKE_LIST.value, 3)
    }

    /**
     * The layout manager handed to the base class must be the same instance the DelegateAdapter
     * was built with, which is why both read the one lazy field.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager =layoutManager
    private val layoutManager: VirtualLayoutManager by lazy {
        VirtualLayoutManager(this)
    }
    private val delegateAdapter: DelegateAdapter by lazy {
        // The true flag lets sub-adapters that report the same item type share view types, so the
        // per-type limits of the recycled pool apply across all posts.
        DelegateAdapter(layoutManager, true)
    }
    /**
     * Flat list of every post's sub-adapters in display order. findCycle, refreshCycleAdapters,
     * removeExerciseCycle and onLoadMore all read it, while delegateAdapter only ever receives
     * copies.
     */
    private val adapters: MutableList<BaseExerciseCycleAdapter<*>> = ArrayList()
    /**
     * Builds the ordered sub-adapters for one post. For example, a plain post with tags and two
     * pictures yields six: user info, tags, content, pictures, time/delete/like, divider. A link
     * post without tags yields four: user info, link content, time/delete/like, divider. Pictures
     * are never added for link posts, even when pics is not empty.
     */
    private fun polymericCI(cycle: ExerciseCycle): List<BaseExerciseCycleAdapter<*>> {
        val ll: MutableList<BaseExerciseCycleAdapter<*>> = LinkedList()
        ll.add(
            ExerciseCycleListUserInfoAdapter(
                cycle, userInfoClickListener
            )
        )
        if (cycle.tags.isNotEmpty()) {
            ll.add(ExerciseCycleTagsAdapter(cycle, tagClickListener))
        }
        if (cycle.isThirdLink) {
            ll.add(
                ExerciseCycleThirdLinkContentAdapter(cycle, contentClickListener)
            )
        } else {
            ll.add(
                ExerciseCycleContentAdapter(
                    cycle.content,
                    cycle, true,contentClickListener
                )
            )
            if (cycle.pics.isNotEmpty()) {
                ll.add(
                    BasePicsAdapter.createAdapter(
                        this@ExerciseCycleListActivity,
                        cycle.pics.map { pic ->
                            Media(url = pic)
                        },
                        clickListener=picsClickListener, exerciseCycle=cycle
                    )
                )
            }
        }
        // userMe.get() is called here for every post built, on each page load.
        ll.add(
            ExerciseCycleTimeDelLikeAdapter(
                cycle, userMe.get(), configManager,
                this@ExerciseCycleListActivity, userClickListener
            )
        )
        //分割线adapter
        ll.add(ExerciseCycleDividerAdapter(cycle))
        return ll
    }

    /**
     * Only forwards to the presenter's like request. The displayed counts change only when
     * showLiked is called back.
     */
    override fun onCommentClick(exerciseCycle: ExerciseCycle) {
        presenter.likeExerciseCycle(exerciseCycle)
    }

    override fun onItemClick(exerciseCycle: ExerciseCycle) {
        AppControlManager.instance.showShareDialog(
            this,
            "运动圈",
            object :ItemClickForShareControl {
                override fun trackShareEvent(key: String, map: Map<String, Any>?) {
                    SaOnEvent(key, map).track()
                }

                // Link posts offer detail, collection and forward; every other post offers
                // collection only. No function is hidden.
                override fun getFunctionControls(): List<FunctionControl> {
                    return if (exerciseCycle.isThirdLink) {
                        mutableListOf(FunctionControl.DETAIL, FunctionControl.COLLECTION,FunctionControl.FORWARD)
                    } else {
                        mutableListOf(FunctionControl.COLLECTION)
                    }
                }

                override fun getHiddenFunctions(): List<FunctionControl> {
                    return emptyList()
                }

                override fun getShareTitle(): String? {
                    return null
                }

                override fun getShareParams(): Map<String, Any>? {
                    return null
                }

                override fun onFunctionSelected(shareType: FunctionControl) {
                    when(shareType){
                        FunctionControl.DETAIL -> {
                            Router.navigateToDetail(exerciseCycle)
                            // After opening the detail page, the content-click event is recorded
                            // too, unless the post has no creator.
                            this@ExerciseCycleListActivity.contentClickListener.onContentClick(exerciseCycle)
                        }
                        FunctionControl.COLLECTION -> {
                            val load = exerciseCycle.toCollectionPayLoad()
                            // The collection request is tied to this activity's scopeProvider.
                            CoreShareHelper.getInstance().collect(this@ExerciseCycleListActivity, load, this@ExerciseCycleListActivity.scopeProvider)
                        }
                        // Forwards a card built from the post. Its link uses the post id, its
                        // image is the first picture or an empty string, and its title is the
                        // parsed JSON title for link posts (empty if parsing fails) or the raw
                        // content otherwise. The result returns through onActivityResult under
                        // REQUEST_CODE_104.
                        FunctionControl.FORWARD->{
                            with(Router) {
                                forwardMessage(
                                    this@ExerciseCycleListActivity,
                                    RoutingTable.IMParams.REQUEST_CODE_104,
                                    ForwardPayload(
                                        false,
                                        link = "sz://page/exerciseCycle/detail?id=${exerciseCycle.id}",
                                        imageUrl =if (exerciseCycle.pics.isNotEmpty())exerciseCycle.pics[0] else "",
                                        title = if (exerciseCycle.isThirdLink) runCatching { JSONObject(exerciseCycle.content).getString("title") }
                                            .getOrDefault("") else exerciseCycle.content,
                                        desc = "运动圈",
                                        shareIconUrl ="https://static.example/system/icon/icon_tail_gongzuoquan.png"
                                    )
                                )
                            }
                        }
                        else->{}
                    }
                }

            }
        )
    }

    /**
     * The page number is ignored; the cursor is the id of the post that owns the last sub-adapter,
     * which is that post's divider. Nothing is requested when the list is empty or that id is
     * null.
     */
    override fun onLoadMore(page: Int) {
        (adapters.lastOrNull()?.exerciseCycle?.id)?.also {
            presenter.loadPage(uId,   it, false)
        }
    }

    /**
     * On an init load the recycled pool is replaced and the list rebuilt. Otherwise the new posts
     * are appended and the whole list is handed over again. The end-of-list marker goes only into
     * delegateAdapter, never into adapters, so findCycle and onLoadMore never see it; an init page
     * never gets the marker.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateItemsFromPage(data: IApiPage<*>, hasMore: Boolean, init: Boolean) {
        (data.list as List<ExerciseCycle>).let { page->
            if (init) {
                recyclerView.setRecycledViewPool(createRecycledViewPool())
                adapters.clear()
                adapters.addAll(page.map { polymericCI(it) }.flatten())
                delegateAdapter.setAdapters(adapters.toList())
            } else {
                adapters.addAll(page.map { polymericCI(it) }.flatten())
                delegateAdapter.setAdapters(adapters.toList())
                 if (!hasMore) {
                     delegateAdapter.addAdapter(ExerciseCycleDivisionContentAdapter("没有更多工作动态了"))
                }
            }
        }
    }


    /**
     * Hands over whatever adapters holds at that moment and returns the same DelegateAdapter that
     * later updates keep filling.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    override val pageName: String
        get() = "运动圈列表"

    /**
     * An empty cursor with init=true requests the first page, so updateItemsFromPage rebuilds the
     * list instead of appending.
     */
    private fun loadFirstPage() {
        presenter.loadPage(uId, "", true)
    }

    /**
     * Base-class hook; it always restarts from the first page.
     */
    override fun loadData() {
        loadFirstPage()
    }

    /**
     * Must run after route injection, because it reads uName, uAvatar and uId. The title shows the
     * own-circle text only when uId matches the signed-in user's id.
     */
    private fun init() {
        tvName.text=uName
        tvAvatar.loadImage(uAvatar)
        if(userMe.get().id==uId){
            titleBar.setTitle("我的运动圈")
        }else{
            titleBar.setTitle("${uName}的运动圈")
        }
        // Starts the presenter's observation, bound to this activity's scope.
        presenter.observeExerciseCycle(scopeProvider)
    }
    /**
     * AndroidInjection runs before super.onCreate so the injected fields exist early.
     * Router.injectObject must come before loadFirstPage and init, because both read the route
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        loadFirstPage()

        init()
    }

    override fun onPraiseClick(exerciseCycle: ExerciseCycle) {
        presenter.unlikeExerciseCycle(exerciseCycle)
    }

    /**
     * Counts the list as empty when there are no sub-adapters, or when the end-of-list marker is
     * the only one left.
     */
    override fun isListEmpty(): Boolean {
        return delegateAdapter.getAdaptersCount()==0||(delegateAdapter.getAdaptersCount()==1 && delegateAdapter.findAdapterByIndex(0) is ExerciseCycleDivisionContentAdapter)
    }

    /**
     * Works on the instance held by the adapters, not on the argument. For example, likeCount 5
     * with the user among likeUsers becomes 4 and the user is removed. If the user is absent,
     * likeCount is reset to likeUsers.size.
     */
    override fun showUnliked(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.also {
            it.likeStatus = "0"
            val index=it.likeUsers.indexOfFirst {  userLiked->
                userLiked.id==user.id
            }
            if(index>=0){
                it.likeStatus = "0"
                it.likeCount = it.likeCount-1
                it.likeUsers.removeAt(index)
            }else{
                it.likeCount = it.likeUsers.size
            }
            refreshCycleAdapters(it)
        }
    }

    /**
     * Mirror of showUnliked. With likeCount 3 and the user absent, the count becomes 4 and the
     * user is appended. If the user is already present, likeCount is reset to likeUsers.size.
     */
    override fun showLiked(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.also {
            it.likeStatus = "1"
            val index=it.likeUsers.indexOfFirst {  userLiked->
                userLiked.id==user.id
            }
            if(index<0){
                it.likeStatus = "1"
                it.likeCount = it.likeCount+1
                it.likeUsers.add(user)
            }else{
                it.likeCount = it.likeUsers.size
            }
            refreshCycleAdapters(exerciseCycle)
        }
    }
    /**
     * Returns the first match by id, or null when the post is not loaded. Every sub-adapter of a
     * post is built from the same cycle instance, so any match gives the shared object.
     */
    private fun findCycle(exerciseCycle: ExerciseCycle): ExerciseCycle? {
        return adapters.map { it.exerciseCycle }.find { it?.id==exerciseCycle.id }
    }
    /**
     * Only like-list and time/delete/like adapters are updated in place; the other sub-adapters of
     * the post are left as they are.
     */
    private fun refreshCycleAdapters(exerciseCycle: ExerciseCycle) {
        adapters.forEach {
            if(it.exerciseCycle?.id==exerciseCycle.id ){
                when(it){
                    is ExerciseCycleLikeListAdapter->{
                        it.updateCycle(exerciseCycle)
                    }
                    is ExerciseCycleTimeDelLikeAdapter->{
                        it.updatePraise(exerciseCycle.likeStatus,exerciseCycle.likeCount)
                    }
                    else->{}
                }
            }
        }
    }

    /**
     * Removes every sub-adapter of the post from both the local list and the DelegateAdapter,
     * redraws everything, and deletes from exerciseCycleSource only when something was found. The
     * empty view appears once only the end marker remains.
     */
    override fun removeExerciseCycle(exerciseCycle: ExerciseCycle) {
        val removeAdapters = adapters.filter { it.exerciseCycle?.id == exerciseCycle.id }
        if (removeAdapters.isNotEmpty()) {
            adapters.removeAll(removeAdapters)
            delegateAdapter.removeAdapters(removeAdapters.toList())
            delegateAdapter.notifyDataSetChanged()
            exerciseCycleSource.delete(exerciseCycle)
        }
        if (isListEmpty()) showEmptyView()
    }

    /**
     * Passes the presenter's page to the base class's loaded-data handling.
     */
    override fun showPage(apiPage: ApiPage<ExerciseCycle>, hasMore: Boolean) {
        onDataLoaded(apiPage , hasMore)
    }

    /**
     * Binds the views this class uses and turns on pull-to-refresh.
     */
    override fun initView() {
        refreshLayout = findViewById(R.id.exerciseCycle_srl_list)
        recyclerView = findViewById(R.id.exerciseCycle_rv_list)
        titleBar = findViewById(R.id.exerciseCycle_titlebar_list_title)
        tvName = findViewById(R.id.exerciseCycle_tv_user_name)
        tvAvatar = findViewById(R.id.exerciseCycle_aiv_user_avatar)
        refreshLayout.setEnableRefresh(true)
    }

    /**
     * Nothing is removed here; presenter.deleteExerciseCycle runs only when the positive button is
     * pressed.
     */
    override fun onMoreClick(exerciseCycle: ExerciseCycle) {
        MaterialDialog(this)
            .title(text = "确定删除吗？")
            .positiveButton(text = "删除") {
                presenter.deleteExerciseCycle(exerciseCycle)
            }
            .negativeButton(text = "取消") {
                it.dismiss()
            }
            .show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.exercise_activity_list
    }

    /**
     * Returns the RecyclerView as the view that stands for the loading area.
     */
    fun getLoadingTargetView(): View {
        return recyclerView
    }

    lateinit var titleBar: TitleBar
    lateinit var tvName : AppCompatTextView
    lateinit var tvAvatar : AsyncImageView
    /**
     * Only a successful return from the forward screen (REQUEST_CODE_104) shows the success
     * message. It appears 500 ms later through a Handler on the current thread's looper, and every
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    Handler().postDelayed({
                        showMessage("转发成功")
                    },500)
                }
            }
        }
    }
}
