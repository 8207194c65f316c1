/*
 * Shows the home feed of exercise-cycle posts as one vlayout list, where each post is split into
 * several row adapters, and splices feed ads into the pages it receives. The presenter loads
 * pages, with an empty max id meaning the first page. It calls back showExerciseCycles, showCycle,
 * showCycleDetail and the praise methods, and each of these edits the shared adapters list, hands
 * a copy to delegateAdapter and notifies it. All rows of one post share the same ExerciseCycle
 * object, so praise updates change that object in place and removals filter by its id. Click
 * listeners report analytics events and route to other pages, while skipDuration ties a picture
 * preview to onPause and onResume so the page timer is not split by it.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ad.AdSAHelper
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPListFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleEventUpdatePraise
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleItemClickListener
import cn.meldeno.sigap.module.exerciseCycle.createContentParams
import cn.meldeno.sigap.module.exerciseCycle.createUserContentParams
import cn.meldeno.sigap.module.exerciseCycle.externalArticleParams
import cn.meldeno.sigap.module.exerciseCycle.navigateToDetail
import cn.meldeno.sigap.module.exerciseCycle.toCollectionPayLoad
import cn.meldeno.sigap.module.exerciseCycle.topicContentParams
import cn.meldeno.sigap.module.exerciseCycle.topicTagNamesParams
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.databinding.ExerciseFragmentHomeBinding
import cn.meldeno.sigap.module.exerciseCycle.items.BaseExerciseCycleAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.BasePicsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleAdAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDividerAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleLikeListAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleListUserInfoAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleNoMoreItemAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTagsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleThirdLinkContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTimeDelLikeAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTopAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.sa.SaPageDuration
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.IHomePage
import cn.meldeno.sigap.ui.ItemClickForShareControl
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import jonathanfinerty.once.Once
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * 健身圈首页
 */
class ExerciseCycleHomeFragment : BaseViewBindingMVPListFragment<ExerciseFragmentHomeBinding,
        ExerciseCycleHomeContract.View, ExerciseCycleHomePresenter>(), ExerciseCycleHomeContract.View,
    IHomePage, ExerciseCycleItemClickListener {

    /**
     * Wrapped in dagger Lazy, so the user is only resolved on get(); it supplies the user id
     * appended to each ad key and the current user passed to every time/delete/like row.
     */
    @Inject
    lateinit var userMe: Lazy<UserMe>

    /**
     * Passed through unresolved to each ExerciseCycleTimeDelLikeAdapter.
     */
    @Inject
    lateinit var configManager: Lazy<ConfigManager>

    /**
     * Set by a picture preview tap; while true, onPause does not end the page timer and the next
     * onResume does not restart it, after which onResume clears it.
     */
    private var skipDuration = false

    /**
     * Built lazily because requireContext() only works once the fragment is attached; first use
     * comes from createLayoutManager or from the delegate adapter below.
     */
    private val layoutManagerLazy = lazy {
        VirtualLayoutManager(requireContext())
    }

    /**
     * Bound to the same layout manager that createLayoutManager returns, so first touching
     * delegateAdapter also creates the layout manager.
     */
    private val delegateAdapterLazy = lazy {
        DelegateAdapter(layoutManager, true)
    }

    private val layoutManager: VirtualLayoutManager
        get() = layoutManagerLazy.value

    private val delegateAdapter: DelegateAdapter
        get() = delegateAdapterLazy.value

    /**
     * 每一项圈子
     **/
    private val adapters = ArrayList<BaseExerciseCycleAdapter<out RecyclerView.ViewHolder>>()

    /**
     * pageName is set as the current page of most tracked events and of the page timer; moduleName
     * labels ad exposure events and the function dialog.
     */
    companion object {
        const val pageName = "运动圈.首页"
        const val moduleName = "运动圈"
    }

    /**
     * Hands the base list fragment the vlayout manager that delegateAdapter is bound to; both must
     * be the same instance for the delegate's rows to lay out.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    // 页面时长统计
    private val pageDuration = SaPageDuration(
        "AppMomentsTP"
    )

    /**
     * Reports the click and then opens the author's post list; unlike the other events here, its
     * current page is the detail page name rather than pageName.
     */
    private val userInfoClickListener = object :
        ExerciseCycleListUserInfoAdapter.UserInfoListClickListener {
        override fun onUserInfoClick(user: User, exerciseCycle: ExerciseCycle) {
            SaOnEvent(
                "AppCreateUserClick",
                createContentParams(
                    user.id,
                    user.roles.joinToString(","),
                    exerciseCycle.id,
                    exerciseCycle.contentType
                )
            ).apply {
                setCurrentPage("运动圈详情")
            }.track()
            Router.openExerciseCycleList(user.id, user.name, user.avatarUrl)
        }
    }

    /**
     * Only reports the topic click; a missing tag id is sent as an empty string, and the names
     * list holds the tag title only when it is non-null.
     */
    private val tagClickListener = object : ExerciseCycleTagsAdapter.TagsClickListener {
        override fun onTagClick(exerciseCycle: ExerciseCycle, tag: ExerciseCycleTag) {
            SaOnEvent(
                "AppTopicClick",
                topicContentParams(
                    tag.id ?: "",
                    exerciseCycle.id,
                    exerciseCycle.contentType
                ),
                topicTagNamesParams(ArrayList<String>().apply {
                    tag.title?.let {
                        add(it)
                    }
                })
            ).apply {
                setCurrentPage(pageName)
            }.track()
        }
    }

    /**
     * Handles taps on the picture grid rows built in buildAdapters.
     */
    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onPreviewClick(media: Media, cycle: ExerciseCycle?) {
            // Marks the coming pause as part of a picture preview so the page duration keeps
            // running across it (see onPause and onResume).
            skipDuration = true
            //神策事件 AppMomentsPictureClick
            cycle?.user?.let {
                SaOnEvent(
                    "AppMomentsPictureClick",
                    createUserContentParams(
                        it.id,
                        it.roles.joinToString(","),
                        cycle.id,
                        cycle.contentType
                    )
                ).apply {
                    setCurrentPage(pageName)
                }.track()
            }
        }

        // A null cycle does nothing; otherwise the event is sent only when the cycle has a user,
        // but the detail page is opened either way.
        override fun onAddClick(cycle: ExerciseCycle?) {
            if (cycle == null) return
            cycle.user?.let {
                SaOnEvent(
                    "AppMomentsContentClick",
                    externalArticleParams(
                        it.id,
                        it.roles.joinToString(","),
                        cycle.id,
                        cycle.contentType,
                        if (cycle.isThirdLink) {
                            // For third-link posts the content is parsed as JSON, and bad JSON or
                            // a missing key becomes an empty string instead of throwing; for
                            // example, content without a "link" key sends "".
                            runCatching {
                                JSONObject(cycle.content).getString("link")
                            }.getOrDefault("")
                        } else "",
                        if (cycle.isThirdLink) {
                            runCatching {
                                JSONObject(cycle.content).getString("title")
                            }.getOrDefault("")
                        } else ""
                    )
                ).apply {
                    setCurrentPage(pageName)
                }.track()
            }
            Router.navigateToDetail(cycle)
        }

        override fun onItemClick(media: Media) {

        }

        override fun onRetryClick() {

        }

    }

    private val userClickListener = object :
        ExerciseCycleTimeDelLikeAdapter.TimeDelLikeClickListener {
        override fun onUserClick(
            user: User,
            exerciseCycle: ExerciseCycle,
        ) {

        }
    }

    private val userLikeClickListener = object :
        ExerciseCycleLikeListAdapter.LikeUserClickListener {
        // Opens the tapped liker's post list without reporting an event.
        override fun onUserClick(user: User, exerciseCycle: ExerciseCycle) {
            Router.openExerciseCycleList(user.id, user.name, user.avatarUrl)
        }
    }

    private val contentClickListener = object :
        ExerciseCycleContentAdapter.ContentClickListener {
        // Only reports the content click and does not navigate; callers such as the DETAIL action
        // route first and then call this.
        override fun onContentClick(exerciseCycle: ExerciseCycle) {
            exerciseCycle.user?.let {
                SaOnEvent(
                    "AppMomentsContentClick",
                    externalArticleParams(
                        it.id,
                        it.roles.joinToString(","),
                        exerciseCycle.id,
                        exerciseCycle.contentType,
                        if (exerciseCycle.isThirdLink) {
                            runCatching {
                                JSONObject(exerciseCycle.content).getString("link")
                            }.getOrDefault("")
                        } else "",
                        if (exerciseCycle.isThirdLink) {
                            runCatching {
                                JSONObject(exerciseCycle.content).getString("title")
                            }.getOrDefault("")
                        } else ""
                    )
                ).apply {
                    setCurrentPage(pageName)
                }.track()
            }
        }
    }

    /**
     * The first visible load goes through the presenter's own refresh path.
     */
    override fun lazyLoad() {
        presenter.onRefresh()
    }

    /**
     * An empty max id together with true asks for the first page and makes showExerciseCycles
     * rebuild the list from scratch.
     */
    override fun loadData2() {
        presenter.onTagsChanged("", true)
    }

    /**
     * Exposes the feed's list view to outside callers.
     */
    fun getListView(): View {
        return binding.exerciseCycleRvHome
    }

    /**
     * refreshLayout and recyclerView must be assigned here before the base list fragment uses
     * them; the presenter's observation is bound to scopeProvider.
     */
    override fun initView(view: View) {
        refreshLayout = binding.exerciseCycleSrlHome
        recyclerView = binding.exerciseCycleRvHome
        refreshLayout.setEnableRefresh(true)
        presenter.observeExerciseCycle(scopeProvider)
    }

    /**
     * The same first-page request as loadData2 and onResume.
     */
    fun onRefresh() {
        presenter.onTagsChanged("", true)
    }

    /**
     * Paging is keyed by the id of the last non-ad post, which is passed as the max id for the
     * next page. An adapter with no cycle also passes the filter but yields a null id, so no
     * request is made; an empty list makes none either.
     */
    override fun onLoadMore(page: Int) {
        adapters.lastOrNull { it.exerciseCycle?.isAd != true }?.exerciseCycle?.id?.let { maxId ->
            presenter.onTagsChanged(maxId, false)
        }
    }

    /**
     * Installs a fresh capped pool, then gives delegateAdapter a copy of the current adapters.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        recyclerView.setRecycledViewPool(createRecycledViewPool())
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    /**
     * Reloads the first page and reports a loading event.
     */
    fun onLoadingStart2() {
        presenter.onTagsChanged("", true)
        SaOnEvent(
            "AppMomentsLoading"
        ).apply {
            setCurrentPage(pageName)
        }.track()
    }

    /**
     * Counts as empty when there are no row adapters, or when the only one is the no-more footer
     * that showExerciseCycles adds for an empty page.
     */
    override fun isListEmpty(): Boolean {
        return delegateAdapter.getAdaptersCount() == 0 || (
                delegateAdapter.getAdaptersCount() == 1 &&
                        delegateAdapter.findAdapterByIndex(0) is ExerciseCycleNoMoreItemAdapter)
    }

    /**
     * Ads from the presenter are kept between pages, so later pages can still place ads whose
     * positions lie further down.
     */
    private val feedAds = ArrayList<FeedAds>()

    /**
     * Appends one page of posts, or replaces the whole list when refresh is true, and splices in
     * ads by their absolute position.
     */
    override fun showExerciseCycles(apiPage: ApiPage<ExerciseCycle>, ads: List<FeedAds>, refresh: Boolean) {
        //清除空状态
        showContent()
        // 保存广告数据
        if (ads.isNotEmpty()) {
            // On a non-refresh call, an empty ads list keeps the previous ads and a non-empty one
            // replaces them.
            feedAds.clear()
            feedAds.addAll(ads)
        }
        // A refresh drops items, rows and ads, even when the new ads list is empty, and installs a
        // new view pool before rebuilding.
        if (refresh) {
            items.clear()
            // 保存广告数据
            feedAds.clear()
            feedAds.addAll(ads)
            recyclerView.setRecycledViewPool(createRecycledViewPool())
            //明确告诉adapter数据已经更新了
            adapters.clear()
            delegateAdapter.clear()
            delegateAdapter.notifyDataSetChanged()
        }
        // Copied into a mutable list so ads can be inserted into this page only.
        val cycles = ArrayList<ExerciseCycle>().apply {
            addAll(apiPage.list)
        }
        // 比较一页数据的开始坐标和结束坐标，是否对于需要插入广告的位置，有广告的话，插入一个占位为空的圈子
        if (feedAds.isNotEmpty()) {
            // The absolute index range this page will occupy: start is the count of items already
            // shown, and end is start plus the page size before any ads are added.
            val insertIndexStart = items.size
            val insertIndexEnd = items.size + cycles.size
            for (feedAd in feedAds) {
                // An ad this user closed earlier was marked done under adKey plus userId, so it is
                // not inserted again.
                val isShownBefore = Once.beenDone(
                    feedAd.adKey + userMe.get().userId
                )
                // An ad is placed only if it is flagged to show, has not been closed before, and
                // is not already carried by a row in the list.
                val showAd = feedAd.isShow && !isShownBefore &&
                    adapters.none { it.exerciseCycle?.feedAds?.id == feedAd.id }
                if (showAd) {
                    // position is handled as 1-based, so the ad should become item number
                    // position.
                    if (feedAd.position in insertIndexStart..insertIndexEnd) {
                        // Example: 10 items shown and a page of 10 give start 10 and end 20.
                        // Position 15 gives min(19, 14) - 10 = 4, which is absolute index 14.
                        // Position 10 gives -1, clamped to 0. Position 20 gives 9, just before the
                        // page's last post.
                        val insertIndex = max(min(insertIndexEnd - 1, feedAd.position - 1) - insertIndexStart, 0)
                        // An ad is represented as a placeholder post that carries only the ad, so
                        // buildAdapters turns it into a single ad row.
                        val adCycle = ExerciseCycle(isExerciseCycleAd = true, feedAds = feedAd)
                        cycles.add(insertIndex, adCycle)
                        // Exposure is reported when the ad is placed in the list, not when it
                        // scrolls into view.
                        AdSAHelper.trackAdResourceView(moduleName, feedAd.adId, feedAd.adName,
                            feedAd.adPosition, feedAd.adSource)
                    } else if (feedAd.position > insertIndexEnd && cycles.size < 10) {
                        val adCycle = ExerciseCycle(isExerciseCycleAd = true, feedAds = feedAd)
                        cycles.add(adCycle)
                        AdSAHelper.trackAdResourceView(moduleName, feedAd.adId, feedAd.adName,
                            feedAd.adPosition, feedAd.adSource)
                    }
                }
            }
        }
        // items and adapters grow in the same order, but each post usually maps to several
        // adapters.
        items.addAll(cycles)
        adapters.addAll(cycles.map {
            buildAdapters(exerciseCycle = it)
        }.flatten())
        //无更多数据的时候显示
        if (apiPage.list.isEmpty()) {
            // The footer depends only on the server page being empty and ignores any ads added to
            // it.
            adapters.add(ExerciseCycleNoMoreItemAdapter())
        }
        // The delegate gets a copy, so later edits to adapters take effect only at the next
        // setAdapters.
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
        // Load more stays enabled only while the last page returned posts.
        refreshLayout.setEnableLoadMore(apiPage.list.isNotEmpty())
        if (isListEmpty()) {
            showEmptyView()
        }
    }

    /**
     * Splits one post into row adapters in display order: an optional pin row, user info, tags
     * when present, then either third-link content or text plus a picture grid when there are
     * pictures, then time/delete/like, likers and a divider. All of a post's rows share the same
     * ExerciseCycle, which findCycle and the removals rely on.
     */
    private fun buildAdapters(exerciseCycle: ExerciseCycle): List<BaseExerciseCycleAdapter<out RecyclerView.ViewHolder>> {
        val adapters = LinkedList<BaseExerciseCycleAdapter<out RecyclerView.ViewHolder>>()
        val ad = exerciseCycle.feedAds
        // An ad post that carries its FeedAds becomes a single ad row and nothing else.
        if (exerciseCycle.isAd && ad != null) {
            adapters.add(buildExerciseCycleAdAdapter(exerciseCycle, ad))
        } else {
            if (exerciseCycle.isTop) {
                adapters.add(ExerciseCycleTopAdapter(exerciseCycle = exerciseCycle))
            }
            adapters.add(
                ExerciseCycleListUserInfoAdapter(
                    exerciseCycle = exerciseCycle,
                    listener = this@ExerciseCycleHomeFragment.userInfoClickListener
                )
            )
            if (exerciseCycle.tags.isNotEmpty()) {
                adapters.add(
                    ExerciseCycleTagsAdapter(
                        exerciseCycle = exerciseCycle,
                        clickListener = tagClickListener
                    )
                )
            }
            //第三方链接
            if (exerciseCycle.isThirdLink) {
                adapters.add(
                    ExerciseCycleThirdLinkContentAdapter(
                        exerciseCycle = exerciseCycle,
                        contentClickListener = contentClickListener
                    )
                )
            } else {
                adapters.add(
                    ExerciseCycleContentAdapter(
                        content = exerciseCycle.content,
                        exerciseCycle = exerciseCycle,
                        expend = true,
                        listener = contentClickListener
                    )
                )
                if (exerciseCycle.pics.isNotEmpty()) {
                    // Picture URLs are wrapped as Media for the grid.
                    adapters.add(
                        BasePicsAdapter.createAdapter(
                            requireContext(),
                            exerciseCycle.pics.map {
                                Media(
                                    url = it
                                )
                            },
                            clickListener = picsClickListener,
                            exerciseCycle = exerciseCycle
                        )
                    )
                }
            }
            // This fragment is the item listener, so comment, praise, more and item taps on this
            // row land in the overrides below.
            adapters.add(
                ExerciseCycleTimeDelLikeAdapter(
                    exerciseCycle = exerciseCycle,
                    userMe = userMe.get(),
                    configManager = configManager,
                    listener = this@ExerciseCycleHomeFragment,
                    listenerUser = userClickListener
                )
            )
            adapters.add(
                ExerciseCycleLikeListAdapter(
                    context = requireContext(),
                    exerciseCycle = exerciseCycle,
                    listener = userLikeClickListener
                )
            )
            adapters.add(ExerciseCycleDividerAdapter(exerciseCycle = exerciseCycle))
        }
        return adapters
    }

    /**
     * 广告
     **/
    private fun buildExerciseCycleAdAdapter(exerciseCycle: ExerciseCycle, ad: FeedAds): ExerciseCycleAdAdapter {
        // The close callback removes every row carrying the same ad id and shows the empty state
        // if nothing real is left. It then marks the ad done for this user, so showExerciseCycles
        // skips it later.
        return ExerciseCycleAdAdapter(
            exerciseCycle = exerciseCycle,
            item = ad
        ) { _, ads ->
            val removeItems = ArrayList<BaseExerciseCycleAdapter<out RecyclerView.ViewHolder>>().apply {
                adapters.forEach {
                    if (it.exerciseCycle?.feedAds?.id == ads.id)
                        add(it)
                }
            }
            if (removeItems.isNotEmpty()) {
                adapters.removeAll(removeItems)
                delegateAdapter.removeAdapters(removeItems.toList())
                delegateAdapter.notifyDataSetChanged()
                // The empty state follows isListEmpty, which also treats a lone no-more footer as
                // empty.
                if (isListEmpty()) {
                    showEmptyView()
                }
            }
            // 记录该广告已关闭，之后不再插入
            Once.markDone(
                ads.adKey + userMe.get().userId
            )
        }
    }

    /**
     * Reports pageName as the home page title.
     */
    override val title: String
        get() = pageName

    /**
     * Opens the shared function dialog for a post; the chosen action is dispatched in
     * onFunctionSelected.
     */
    override fun onItemClick(exerciseCycle: ExerciseCycle) {
        AppControlManager.instance.showFunctionDialog(
            requireActivity(),
            moduleName,
            object : ItemClickForShareControl {
                override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                    when (shareType) {
                        AppControlManager.FunctionControl.COLLECTION -> {
                            val payload = exerciseCycle.toCollectionPayLoad()
                            CoreShareHelper.getInstance().collect(
                                requireActivity(),
                                payload,
                                scopeProvider
                            )
                        }
                        AppControlManager.FunctionControl.FORWARD -> {
                            // The forwarded card points at the in-app detail route for this post
                            // id.
                            val deleteUrl = "sz://page/exerciseCycle/detail?id=${
                                exerciseCycle.id
                            }"
                            // The forward result comes back in onActivityResult under
                            // REQUEST_CODE_104.
                            Router.run { forwardMessage(
                                requireActivity(),
                                RoutingTable.IMParams.REQUEST_CODE_104,
                                ForwardPayload(
                                    rebuiltCardData = false,
                                    cardImageUrl = exerciseCycle.pics.let {
                                        // The first picture, or an empty string when there is
                                        // none, is used as the card image.
                                        if (it.isNotEmpty()) {
                                            it[0]
                                        } else ""
                                    },
                                    cardDescription = if (exerciseCycle.isThirdLink) {
                                        // Third-link posts use the JSON title as the description,
                                        // falling back to empty; other posts use their raw
                                        // content.
                                        runCatching {
                                            JSONObject(exerciseCycle.content).getString("title")
                                        }.getOrDefault("")
                                    } else {
                                        exerciseCycle.content
                                    },
                                    cardUrl = deleteUrl,
                                    cardDomainName = "运动圈",
                                    cardDomainIcon = "https://static.example/system/icon/icon_tail_gongzuoquan.png"
                                )
                            ) }
                        }
                        AppControlManager.FunctionControl.DETAIL -> {
                            // Navigates first, then reports the click through the same listener a
                            // direct content tap uses.
                            Router.navigateToDetail(exerciseCycle)
                            contentClickListener.onContentClick(exerciseCycle)
                        }
                        else -> {

                        }
                    }
                }

                override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
                    return emptyList()
                }

                // Sets the actions the dialog offers, DETAIL then COLLECTION.
                override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
                    return if (exerciseCycle.isThirdLink) {
                        listOf(
                            AppControlManager.FunctionControl.DETAIL,
                            AppControlManager.FunctionControl.COLLECTION
                        )
                    } else {
                        listOf(
                            AppControlManager.FunctionControl.DETAIL,
                            AppControlManager.FunctionControl.COLLECTION
                        )
                    }
                }

                override fun getShareTitle(): String? {
                    return null
                }

                override fun getShareParams(): Map<String, Any>? {
                    return null
                }

                // Share events raised by the dialog are tracked as given, without setting a
                // current page.
                override fun trackShareEvent(key: String, map: Map<String, Any>?) {
                    SaOnEvent(
                        key,
                        map
                    ).track()
                }
            }
        )
    }

    /**
     * Puts a newly received post's rows at the top of the list, then scrolls there.
     */
    override fun showCycle(exerciseCycle: ExerciseCycle) {
        val newAdapters = buildAdapters(exerciseCycle)
        adapters.addAll(
            0,
            newAdapters
        )
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
        // Posted so the scroll runs after the data change has been laid out.
        recyclerView.post {
            smoothScrollToTop()
        }
        //正在加载的状态设置消失，
        showContent()
    }

    private fun smoothScrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Removes every row whose post id matches the given post; rows of other posts are kept.
     */
    override fun showCycleDetail(exerciseCycle: ExerciseCycle) {
        val removeItems = adapters.filter { it.exerciseCycle?.id == exerciseCycle.id }
        if (removeItems.isNotEmpty()) {
            adapters.removeAll(removeItems)
            delegateAdapter.removeAdapters(removeItems.toList())
            delegateAdapter.notifyDataSetChanged()
            //所有条目都已经消失，显示无更多内容
            if (isListEmpty()) {
                showEmptyView()
            }
        }
    }

    /**
     * Edits the shared post in place; notifyDataSetChanged then rebinds all rows so the count and
     * the likers refresh together.
     */
    override fun showPraised(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.let {
            it.praiseStatus = "0"
            val index = it.praiseUsers.indexOfFirst {
                it.id == user.id
            }
            // If the user is listed, the count drops by one along with the list (5 becomes 4); if
            // not, the count is reset to the list size.
            if (index >= 0) {
                it.praiseCount = it.praiseCount - 1
                it.praiseUsers.removeAt(index)
            } else {
                it.praiseCount = it.praiseUsers.size
            }
            delegateAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The mirror of showPraised: the user is added when absent (count 5 becomes 6), otherwise the
     * count is reset to the list size.
     */
    override fun showUnpraised(exerciseCycle: ExerciseCycle, user: User) {
        findCycle(exerciseCycle)?.let {
            it.praiseStatus = "1"
            val index = it.praiseUsers.indexOfFirst {
                it.id == user.id
            }
            if (index < 0) {
                it.praiseCount = it.praiseCount + 1
                it.praiseUsers.add(user)
            } else {
                it.praiseCount = it.praiseUsers.size
            }
            delegateAdapter.notifyDataSetChanged()
        }
    }

    override fun onCommentClick(exerciseCycle: ExerciseCycle) {
        presenter.onPraise(exerciseCycle)
    }

    override fun onPraiseClick(exerciseCycle: ExerciseCycle) {
        presenter.onUnpraise(exerciseCycle)
    }

    /**
     * Asks for confirmation first; only the positive button passes the post to the presenter,
     * while the negative one just closes the dialog.
     */
    override fun onMoreClick(exerciseCycle: ExerciseCycle) {
        MaterialDialog(requireActivity())
            .title(text = "确定删除吗？")
            .positiveButton(text = "删除") {
                presenter.onCycleLoad(exerciseCycle)
            }
            .negativeButton(text = "取消") {
                it.dismiss()
            }
            .show()
    }

    /**
     * Searches the rows rather than items, so posts added by showCycle are found too. Every row of
     * a post holds the same object, so the first match is enough. Returns null when the post is no
     * longer listed.
     */
    private fun findCycle(exerciseCycle: ExerciseCycle): ExerciseCycle? {
        return adapters.map {
            it.exerciseCycle
        }.find {
            it?.id == exerciseCycle.id
        }
    }

    /**
     * Caps how many idle views are kept per row type; most types keep 3, while pictures keep 18.
     */
    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(
                ExerciseCycleItemType.TOP.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.TAGS.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.USER_PIC.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.CONTENT.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.USER.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.CONTENT_THIRD_LINK.value, 3
            )
            //3个圈子 * 每圈6图
            setMaxRecycledViews(
                ExerciseCycleItemType.PICS.value, 18
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.DATE.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.DELETE_LIKE.value, 3
            )
            setMaxRecycledViews(
                ExerciseCycleItemType.LIKE_LIST.value, 3
            )
        }
    }

    /**
     * Only a successful forward (REQUEST_CODE_104) is handled; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    // The message is posted 500 ms later on this thread's looper rather than shown
                    // at once.
                    Handler().postDelayed({
                        showForwardSuccess()
                    }, 500)
                }
                else -> {

                }
            }
        }
    }

    /**
     * 转发成功
     */
    private fun showForwardSuccess() {
        showMessage("转发成功")
    }

    /**
     * Dagger injection runs before super.onAttach so the injected fields exist before the base
     * class continues; ARouter injection follows.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        ARouter.getInstance().inject(this)
    }

    /**
     * A pause caused by a picture preview does not end the page timer.
     */
    override fun onPause() {
        super.onPause()
        if (!skipDuration) {
            pageDuration.apply {
                setCurrentPage(pageName)
            }.trackPageEnd()
        }
    }

    /**
     * Runs on the main thread when the event bus delivers a praise change. The matching listed
     * post takes over the count and the liker list, and its other fields are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePraise(event: ExerciseCycleEventUpdatePraise) {
        event.exerciseCycle.let {
            findCycle(exerciseCycle = it)?.let { cycle ->
                cycle.praiseCount = it.praiseCount
                cycle.praiseUsers = it.praiseUsers
                delegateAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Restarts the timer unless returning from a picture preview, clears the flag, and requests
     * the first page on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!skipDuration) {
            pageDuration.startPageTimer()
        }
        skipDuration = false
        presenter.onTagsChanged("", true)
    }

}
