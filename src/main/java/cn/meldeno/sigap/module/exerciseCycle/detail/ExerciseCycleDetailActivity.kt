/*
 * Shows one exercise-cycle post and its likers in a single RecyclerView driven by a vlayout
 * DelegateAdapter. The `adapters` list holds the data: its first `initialItemCount` entries render
 * the post (user info, optional tags, link or text with pictures, and the delete/like bar), and
 * every later entry is one praise-item adapter per liker row. onCreate injects fields, picks the
 * post from the routed `id` or the serialized wrapper, starts presenter observation, then loads
 * the post or shows the carried copy and refreshes silently. Presenter callbacks rewrite
 * `adapters` and pass a copy to delegateAdapter, so every change must go through that list.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail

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
import cn.meldeno.sigap.module.exerciseCycle.likerParams
import cn.meldeno.sigap.module.exerciseCycle.toCollectionPayLoad
import cn.meldeno.sigap.module.exerciseCycle.topicContentParams
import cn.meldeno.sigap.module.exerciseCycle.topicTagNamesParams
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleWrapper
import cn.meldeno.sigap.module.exerciseCycle.items.BaseExerciseCycleAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.BasePicsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDeleteLikeAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDivisionContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCyclePraiseItemAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleTagsAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleThirdLinkContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleUserInfoAdapter
import cn.meldeno.sigap.module.exerciseCycle.widget.ExerciseCycleActionMenu
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.titlebar.TitleBar

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.Lazy
import dagger.android.AndroidInjection

import java.util.ArrayList
import java.util.LinkedList

import javax.inject.Inject

@Route(path = "/exerciseCycle/detail")
class ExerciseCycleDetailActivity
	: BaseMVPListActivity<ExerciseCycleDetailContract.View, ExerciseCycleDetailPresenter>(),
	ExerciseCycleDetailContract.View,
	ExerciseCycleItemClickListener {

	lateinit var titleBar: TitleBar

	@Inject
	lateinit var userMe: Lazy<UserMe>

	@Inject
	lateinit var exerciseCycleSource: ExerciseCycleSource

	@Inject
	lateinit var configManager: Lazy<ConfigManager>

	// Count of leading entries in `adapters` that belong to the post; praise items start at this
	// index. showCycle and the cached branch of showCycleDetail set it, and updateItems uses it to
	// know which tail to replace on page 1.
	private var initialItemCount = 0

	// Filled from the "timeline" extra by ARouter injection in onCreate; onCreate reads it
	// straight after, so if it was never set that access throws. A non-empty `id` replaces it with
	// a wrapper around a bare ExerciseCycle.
	@Autowired(name = "timeline")
	lateinit var exerciseCycleWrapper: ExerciseCycleWrapper

	// Optional routed id; a non-empty value takes precedence over the serialized wrapper in
	// onCreate.
	@Autowired(name = "id")
	@JvmField
	var id: String? = null

	private val layoutManager by lazy { VirtualLayoutManager(this) }

	private val delegateAdapter by lazy { DelegateAdapter(layoutManager, true) }

	private val exerciseCycleMenu by lazy {
		ExerciseCycleActionMenu(this) {

		}.apply {
			setBackground(0)
		}
	}

	override fun getLayoutId() = R.layout.exercise_activity_detail

	// Ordered sub-adapters, post section first and praise items after; delegateAdapter always
	// receives a copy made with toList().
	private val adapters = ArrayList<BaseExerciseCycleAdapter<*>>()

	override fun getContentView(): View = recyclerView

	// Opens the share sheet with only the collection action; choosing it turns the post into a
	// collection payload and collects it bound to scopeProvider, and any other choice does
	// nothing.
	override fun onItemClick(exerciseCycle: ExerciseCycle) {
		AppControlManager.instance.showShare(this, "运动圈", object : ItemClickForShareControl {
			override fun trackShareEvent(key: String, map: Map<String, Any>?) {
				SaOnEvent(key, map).track()
			}

			override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
				return arrayListOf(AppControlManager.FunctionControl.COLLECTION)
			}

			override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
				return emptyList()
			}

			override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
				when (shareType) {
					AppControlManager.FunctionControl.COLLECTION -> {
						val load = exerciseCycle.toCollectionPayLoad()
						CoreShareHelper.getInstance().collect(
							this@ExerciseCycleDetailActivity,
							load,
							scopeProvider
						)
					}
					else -> {

					}
				}
			}


		})
	}


	// Tag taps only track an analytics event; a null tag id is sent as an empty string and a null
	// title gives an empty name list.
	private val tagClickListener = object : ExerciseCycleTagsAdapter.TagsClickListener {
		override fun onTagClick(cycle: ExerciseCycle, tag: ExerciseCycleTag) {
			SaOnEvent(
				"AppTopicClick",
				topicContentParams(tag.id ?: "", cycle.id, cycle.contentType),
				topicTagNamesParams(ArrayList<String>().apply { tag.title?.let { add(it) } })
			).apply { setCurrentPage(PAGE_NAME) }.track()
		}

	}

	private val userClickListener = object : ExerciseCycleUserInfoAdapter.UserInfoClickListener {
		override fun onUserInfoClick(user: User, exerciseCycle: ExerciseCycle) {
			SaOnEvent(
				eventName = "AppCreateUserClick",
				properties = createContentParams(
					user.name,
					user.roles.joinToString(","),
					exerciseCycle.id,
					exerciseCycle.contentType
				)
			).apply { setCurrentPage(PAGE_NAME) }.track()

		}

	}

	// A liker tap tracks the event and then opens that user's contact card.
	private val userPraiseClickListener = object : ExerciseCyclePraiseItemAdapter.PraiseUserClickListener {
		override fun onUserClick(user: User, exerciseCycle: ExerciseCycle) {
			SaOnEvent(
				"AppMomentsLikerClick",
				likerParams(
					user.id,
					user.roles.joinToString(","),
					exerciseCycle.id,
					exerciseCycle.contentType
				)
			).apply { setCurrentPage(PAGE_NAME) }.track()
			Router.openContactCardByUserId(user.id)
		}
	}


	// A picture preview is tracked only when both the post and its user are non-null.
	private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
		override fun onPreviewClick(media: Media, cycle: ExerciseCycle?) {

			cycle?.let { exerciseCycle ->
				exerciseCycle.user?.let { user ->
					SaOnEvent(
						eventName = "AppMomentsPictureClick",
						properties = createUserContentParams(
							user.name,
							user.roles.joinToString(","),
							exerciseCycle.id,
							exerciseCycle.contentType
						)
					).apply { setCurrentPage(PAGE_NAME) }.track()
				}
			}
		}

	}


	override fun onCommentClick(exerciseCycle: ExerciseCycle) {
		presenter.like(exerciseCycle)
	}


	override fun createLayoutManager(): RecyclerView.LayoutManager = layoutManager

	// Closes the screen when the removed post matches one held in `adapters`; the isFinishing
	// check keeps finish from running twice.
	override fun removeCycle(exerciseCycle: ExerciseCycle) {
		if (findCycle(exerciseCycle) != null) {
			if (!isFinishing) {
				finish()
			}
		}
	}

	// The list counts as empty only when the delegate holds exactly one sub-adapter and it is a
	// division adapter.
	override fun isListEmpty(): Boolean {
		return delegateAdapter.getAdaptersCount() == 1
				&& delegateAdapter.findAdapterByIndex(0) is ExerciseCycleDivisionContentAdapter
	}

	override fun initView() {
		refreshLayout = findViewById<SmartRefreshLayout>(R.id.exerciseCycle_srl_detail)
		recyclerView = findViewById<RecyclerView>(R.id.exerciseCycle_rv_detail)
		titleBar = findViewById(R.id.exerciseCycle_titlebar_detail)

		refreshLayout.setEnableRefresh(true)
	}

	// Applies an unlike locally: if the user is among praiseUsers the count drops by one and the
	// user is removed, otherwise the count is reset to the list size. Example: count 5 with the
	// user present gives 4. Page 1 of likers is then reloaded.
	override fun showUnliked(exerciseCycle: ExerciseCycle, user: User) {
		findCycle(exerciseCycle)?.apply {
			praiseFlag = "0"
			val index = praiseUsers.indexOfFirst { it.id == user.id }
			if (index >= 0) {
				praiseFlag = "0"
				praiseCount = praiseCount - 1
				praiseUsers.remove(user)
			} else {
				praiseCount = praiseUsers.size
			}
			loadPraises(this)
		}
	}

	// Mirror of showUnliked: a user not yet in praiseUsers raises the count by one and is added,
	// otherwise the count is reset to the list size; page 1 of likers is reloaded afterwards.
	override fun showLiked(exerciseCycle: ExerciseCycle, user: User) {
		findCycle(exerciseCycle)?.apply {
			praiseFlag = "1"
			val index = praiseUsers.indexOfFirst { it.id == user.id }
			if (index < 0) {
				praiseFlag = "1"
				praiseCount = praiseCount + 1
				praiseUsers.add(user)
			} else {
				praiseCount = praiseUsers.size
			}
			loadPraises(this)
		}

	}

	override fun onPraiseClick(cycle: ExerciseCycle) {
		presenter.unlike(cycle)
	}

	override fun showErrorMessage(message: String?) {
		showToast(message.orEmpty())
	}

	override fun loadData() {
		refreshDetail(false)
	}

	// A successful forward result (REQUEST_CODE_104 with RESULT_OK) shows the success message 500
	// ms later through a Handler on the current thread's looper.
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				RoutingTable.IMParams.REQUEST_CODE_104 -> {
					Handler().postDelayed({
						showForwardSuccess()
					}, 500)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Dagger fields are injected before super.onCreate, the order dagger.android uses for
		// activities; ARouter injection follows and fills exerciseCycleWrapper and id.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		ARouter.getInstance().inject(this)

		// A routed id means only the id is known, so content is empty and the full load below
		// runs.
		if (!id.isNullOrEmpty()) {
			val exerciseCycle = ExerciseCycle(
				id = id!!
			)
			exerciseCycleWrapper = ExerciseCycleWrapper(exerciseCycle)
		}

		// Observation is started before the first load request is issued.
		presenter.observeExerciseCycle(scopeProvider)

		// No content: non-silent load. Content already present: render it at once, then refresh
		// silently.
		if (exerciseCycleWrapper.exerciseCycle.content.isNullOrEmpty()) {
			refreshDetail(false)
		}else{
			showCycle(exerciseCycleWrapper.exerciseCycle)
			refreshDetail(true)
		}

		// The more button appears only when the post's user id differs from the signed-in user's,
		// which also holds when the post has no user.
		if (exerciseCycleWrapper.exerciseCycle.user?.id != userMe.get().userId) {
			titleBar.inflate(R.drawable.icon_more_top)
			titleBar.rightView?.visible()
			titleBar.rightView?.setOnClickListener {
				showActionMenu(it)
			}
		}
	}


	override fun onMoreClick(exerciseCycle: ExerciseCycle) {
		MaterialDialog(this)
			.title(text = "确定删除吗？")
			.positiveButton(text = "删除") {
				presenter.delete(exerciseCycle)
			}
			.negativeButton(text = "取消") {
				it.dismiss()
			}
			.show()
	}

	private fun refreshDetail(isSilence: Boolean) {
		presenter.loadCycle(exerciseCycleWrapper.exerciseCycle.id, isSilence)
	}

	// Always requests page 1 of likers, which makes updateItems replace the whole praise section.
	private fun loadPraises(cycle: ExerciseCycle) {
		presenter.loadPraises(cycle, 1)
	}

	// Later pages are requested for the wrapper's post, not for the copy held in `adapters`.
	override fun onLoadMore(page: Int) {
		presenter.loadPraises(exerciseCycleWrapper.exerciseCycle, page)
	}

	// Called by the base list activity to get the RecyclerView adapter; the delegate gets a copy
	// of the current sub-adapters.
	override fun createAdapter(): RecyclerView.Adapter<*> {
		delegateAdapter.setAdapters(adapters.toList())
		return this.delegateAdapter
	}


	// Full rebuild: drops all praise items, records the post section size and reloads page 1 of
	// likers.
	private fun showCycle(cycle: ExerciseCycle) {
		adapters.clear()
		adapters.addAll(createAdapters(cycle))
		initialItemCount = adapters.size
		delegateAdapter.setAdapters(adapters.toList())
		loadPraises(cycle)
	}

	// With isCache, praise items are kept: the old post section is removed, the new one is
	// inserted at the front, and initialItemCount is updated because tags or pictures can change
	// its size. Example: 4 post adapters plus 3 praises, new post builds 5, giving 8 entries and
	// initialItemCount 5.
	override fun showCycleDetail(cycle: ExerciseCycle, isCache: Boolean) {
		if (isCache) {
			if (adapters.size >= initialItemCount) {
				adapters.removeAll(adapters.subList(0, initialItemCount))
			}
			val detailAdapters = createAdapters(cycle)
			adapters.addAll(0, detailAdapters)
			initialItemCount = detailAdapters.size
			delegateAdapter.setAdapters(adapters.toList())
		} else {
			showCycle(cycle)
		}

	}

	private fun showForwardSuccess() {
		showMessage("转发成功")
	}

	private fun showActionMenu(view: View) {
		exerciseCycleMenu.showPopupWindow(view)
	}

	override val pageName: String get() = PAGE_NAME

	// Builds three to five adapters in display order: user info, tags only when present, then
	// either the third-link adapter or text plus pictures when any exist, and last the delete/like
	// bar marked completed.
	private fun createAdapters(cycle: ExerciseCycle): List<BaseExerciseCycleAdapter<*>> {
		return LinkedList<BaseExerciseCycleAdapter<*>>().apply {
			add(ExerciseCycleUserInfoAdapter(cycle, userClickListener))
			if (cycle.tags.isNotEmpty()) {
				add(ExerciseCycleTagsAdapter(cycle, tagClickListener))
			}

			if (cycle.isThirdLink) {
				add(ExerciseCycleThirdLinkContentAdapter(cycle))
			} else {
				add(ExerciseCycleContentAdapter(cycle.content, cycle, false))
				if (cycle.pictures.isNotEmpty()) {
					add(
						BasePicsAdapter.createAdapter(
							this@ExerciseCycleDetailActivity,
							cycle.pictures.map {
								// Each picture string becomes a Media carrying only its url.
								Media(url = it)
							},
							clickListener = picsClickListener,
							exerciseCycle = cycle
						)
					)
				}

			}

			add(
				ExerciseCycleDeleteLikeAdapter(
					userMe.get(),
					cycle,
					configManager,
					false,
					this@ExerciseCycleDetailActivity
				).apply {
					this.isCompleted = true
				}
			)


		}
	}

	// Passes the liker page and its page number to the base class's paging handling.
	override fun showPraisePage(apiPage: ApiPage<ExerciseCycle>, i: Int) {
		onPagedDataLoaded(apiPage, i)
	}

	// Page 1 replaces every adapter after initialItemCount; later pages append. Each item is cast
	// to ExerciseCycle, so a page of any other type throws ClassCastException.
	override fun updateItems(data: IApiPage<*>, targetPage: Int, hasLoaderMore: Boolean) {
		val items = data.list
		if (targetPage == 1) {
			if (adapters.size > initialItemCount) {
				adapters.removeAll(adapters.subList(initialItemCount, adapters.size))
			}

			adapters.addAll(items.map { ExerciseCyclePraiseItemAdapter(it as ExerciseCycle, userPraiseClickListener) })
			delegateAdapter.setAdapters(adapters.toList())
		} else {

			adapters.addAll(items.map { ExerciseCyclePraiseItemAdapter(it as ExerciseCycle, userPraiseClickListener) })
			delegateAdapter.setAdapters(adapters.toList())
		}

		if (hasLoaderMore || targetPage != 1 || !items.isEmpty()) {
		} else {

		}
		// A full refresh follows setAdapters so the RecyclerView redraws every row.
		delegateAdapter.notifyDataSetChanged()
	}

	companion object {
		const val PAGE_NAME = "运动圈详情"
	}

	// Searches every sub-adapter by post id, so post-section and praise adapters can both match;
	// returns the first hit, or null when none match.
	private fun findCycle(cycle: ExerciseCycle): ExerciseCycle? {
		return adapters.map { it.exerciseCycle }.find { it?.id == cycle.id }
	}

}
