/*
 * Lets the user browse organizations and pick units or people from them, with a search box above
 * the list. With ShowType.ME it shows the user's own organizations as a flat list. With
 * ShowType.ORG it shows a two-pane tree in ContactListView, with a breadcrumb trail of the path.
 * onAttach must run before initView, because both the views and the loading read the payload from
 * the arguments. The presenter reports back through showMyOrganizations, showDepartments,
 * showChildren and showSearchResult. The search paging and the loading indicators share pageIndex.
 */
package cn.meldeno.sigap.module.contact.choose.org

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.module.contact.deptClickProperties
import cn.meldeno.sigap.module.contact.openOrganization
import cn.meldeno.sigap.module.contact.openSelectedDepartments
import cn.meldeno.sigap.module.contact.toDepartmentInformation
import cn.meldeno.sigap.module.contact.choose.ContactChooseActivity
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.holder.ContactGroupUserInformationViewBinder
import cn.meldeno.sigap.module.contact.choose.holder.DepartmentViewHolder
import cn.meldeno.sigap.module.contact.choose.view.ContactListView
import cn.meldeno.sigap.module.contact.choose.view.CrumbView
import cn.meldeno.sigap.module.contact.choose.view.ItemListener
import cn.meldeno.sigap.module.contact.choose.view.UserListHorizontalView
import cn.meldeno.sigap.module.contact.data.ContactGroupUserInformation
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.organization.OrganizationActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.isViewVisible
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView

import com.drakeet.multitype.MultiTypeAdapter
import com.lihang.ShadowLayout
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.uber.autodispose.AutoDispose

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ContactOrgFragment : BaseMVPFragment<ContactOrgContract.View, ContactOrgPresenter>(),
    ContactOrgContract.View {
    // ----------------------
    // 公共
    // ----------------------
    companion object {
        /**
         * The payload is stored under "selectType" and the id under "id". onAttach reads the same
         * keys back, so the two places must change together.
         */
        fun newInstance(contactPlayLoad: ContactPlayLoad, id: String): ContactOrgFragment {
            val fragment = ContactOrgFragment()
            val bundle = Bundle()
            bundle.putParcelable("selectType", contactPlayLoad)
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is null until onAttach copies it from the arguments. Every later use dereferences it
     * with !!, so the fragment must be created through newInstance with a non-null payload.
     */
    private var playLoad: ContactPlayLoad? = null

    // ----------------------
    // 搜索
    // ----------------------
    private lateinit var searchLayout: ShadowLayout
    private lateinit var searchEdit: AppCompatEditText
    private lateinit var searchTvEdit: AppCompatTextView
    private lateinit var iconIcClean: ImageView
    private lateinit var searchProgressBarLayout: RelativeLayout
    private lateinit var searchContentLayout: RelativeLayout
    /**
     * Several methods check this with isInitialized before using it, so those paths tolerate it
     * being unbound.
     */
    private lateinit var smartRefreshLayoutView: SmartRefreshLayout
    private lateinit var searchRecyclerView: RecyclerView

    /**
     * This is used only when selectType is NONE. In that mode the read-only search text opens a
     * separate search screen instead of searching inline.
     */
    private fun openSearchPage(it: Unit) {
        Router.openContactSearch()
    }
    /**
     * Setting empty text fires onTextChanged, which sends "" into mTextChangeSubject. After the
     * debounce, that clears the presenter's search and hides the results layout.
     */
    private fun clearSearchText(it: Unit) {
        searchEdit.setText("")
    }

    /**
     * Sets up pull-to-refresh and load-more paging, and registers one binder for departments and
     * one for people on the shared search adapter. It is called only from initSearchViews, when
     * selection is enabled.
     */
    private fun initSearchRecycleView() {
        if (::smartRefreshLayoutView.isInitialized) {
            smartRefreshLayoutView.let {
                val smartRefreshLayoutViewRefreshHeader = it.refreshHeader as MaterialHeader
                smartRefreshLayoutViewRefreshHeader.setColorSchemeResources(cn.meldeno.sigap.base.R.color.basePrimaryColor)
                // Load-more does not trigger while the results are too short to fill the screen.
                it.setEnableLoadMoreWhenContentNotFull(false)
                it.setOnRefreshListener { refreshLayout ->
                    onRefreshSearch(refreshLayout)
                }
                it.setOnLoadMoreListener { refreshLayout ->
                    onLoadMoreSearch(refreshLayout)
                }
            }
        }
        // The first argument is true when units are being picked. A click skips disabled entries,
        // deselects an entry that is already selected, and otherwise selects it within maxCount.
        // For example, with maxCount 3 and 3 departments chosen, 3+1 > 3, so a toast is shown
        // instead of selecting. The trailing lambda supplies the state used to draw the item.
        searchAdapter.register(
            DepartmentInformation::class.java,
            DepartmentViewHolder(playLoad!!.selectType == SelectType.UNIT, { data ->
                if (ContactPicker.isDisabled(data)) {
                    //不让再选择
                    return@DepartmentViewHolder
                }
                if (ContactPicker.isSelected(data)) {
                    ContactPicker.setSelected(data, false)
                } else {
                    // -1 表示不限制数量
                    if (playLoad!!.maxCount == -1) {
                        ContactPicker.select(data)
                    } else if (ContactPicker.departmentCount() + 1 > playLoad!!.maxCount) {
                        showToast("不能选择超过${playLoad!!.maxCount}个机构")
                    } else {
                        ContactPicker.select(data)
                    }
                }
            }) { data ->
                ContactPicker.selectState(data!!)
            })
        // People follow the same toggle rule as departments, but the limit is checked against
        // ContactPicker.userCount().
        searchAdapter.register(
            ContactGroupUserInformation::class.java, ContactGroupUserInformationViewBinder(
                {
                    if (ContactPicker.isDisabled(it!!)) {
                        //不让再选择
                        return@ContactGroupUserInformationViewBinder
                    }
                    if (ContactPicker.isSelected(it)) {
                        ContactPicker.setSelected(it, false)
                    } else {
                        // -1 表示不限制数量
                        if (playLoad!!.maxCount == -1) {
                            ContactPicker.select(it)
                        } else if (ContactPicker.userCount() + 1 > playLoad!!.maxCount) {
                            showToast("不能选择超过${playLoad!!.maxCount}人")
                        } else {
                            ContactPicker.select(it)
                        }
                    }
                    // Takes the unitId of the person's last business entry, or "" if there is
                    // none. It then finds the first person result with that unitId and redraws
                    // that position, so the row reflects the new selection.
                    val unitId = it.businesses?.lastOrNull()?.unitId ?: ""
                    val index = searchResults.filterIsInstance<ContactGroupUserInformation>()
                        .indexOfFirst { it.unitId == unitId }
                    if (index != -1) {
                        searchAdapter.notifyItemChanged(index)
                    }
                },
                {
                    ContactPicker.selectState(it!!)
                }
            )
        )
        // The adapter gets the same list instance that setSearchResults later refills in place, so
        // notifyDataSetChanged is enough to show new results.
        searchAdapter.items = searchResults
        searchRecyclerView.adapter = searchAdapter
        // The divider is 1dp when picking units and 8dp otherwise.
        searchRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(cn.meldeno.sigap.ui.R.color.common_color_f8f8f8)
                .sizeResId(
                    if (playLoad!!.selectType == SelectType.UNIT) cn.meldeno.sigap.ui.R.dimen.common_dp_1 else cn.meldeno.sigap.ui.R.dimen.common_dp_8
                ).build()
        )
    }

    /**
     * Resets pageIndex to 1, so showLoading and hideLoading also toggle the full-screen progress
     * layout. In ME mode the search is limited to the orgIds of the loaded departments. If none
     * are loaded yet, an empty view is shown and no request is made. Unit search takes no page
     * number.
     */
    private fun onRefreshSearch(refreshLayout: RefreshLayout) {
        pageIndex = 1
        val key = searchEdit.text.toString().trim()
        if (playLoad!!.showType == ShowType.ME) {
            if (departments.isEmpty()) {
                showEmptyView("暂无搜索结果", cn.meldeno.sigap.common.R.drawable.pic_search_no_result)
            } else {
                val searchList = departments.map { it.orgId }
                presenter.searchUsers(
                    SearchProperty(
                        organizationIds = searchList,
                        keyword = key,
                        searchType = 1
                    ), 1, listOf()
                )
            }
        } else {
            if (playLoad!!.selectType == SelectType.UNIT) {
                presenter.searchUnits(key)
            } else {
                presenter.searchUsers(SearchProperty(keyword = key, searchType = 1), pageIndex, listOf())
            }
        }
    }

    /**
     * Advances pageIndex before sending the request, and passes the people already shown together
     * with the new page number. Only person searches are paged further.
     */
    private fun onLoadMoreSearch(refreshLayout: RefreshLayout) {
        pageIndex++
        val key = searchEdit.text.toString().trim()
        if (playLoad!!.showType == ShowType.ME) {
            if (departments.isEmpty()) {
                showEmptyView("暂无搜索结果", cn.meldeno.sigap.common.R.drawable.pic_search_no_result)
            } else {
                val searchList = departments.map { it.orgId }
                val results = searchResults.filterIsInstance<ContactGroupUserInformation>()
                presenter.searchUsers(
                    SearchProperty(
                        organizationIds = searchList,
                        keyword = key,
                        searchType = 1
                    ), pageIndex, results
                )
            }
        } else {
            if (playLoad!!.selectType != SelectType.UNIT) {
                val results = searchResults.filterIsInstance<ContactGroupUserInformation>()
                presenter.searchUsers(SearchProperty(keyword = key, searchType = 1), pageIndex, results)
            }
        }
    }

    private val searchAdapter = MultiTypeAdapter()
    /**
     * Holds a mix of DepartmentInformation and ContactGroupUserInformation items. setSearchResults
     * clears and refills it.
     */
    private var searchResults: MutableList<Any> = ArrayList()

    /**
     * Receives the trimmed input text on every change. Only subscribeSearchInput consumes it.
     */
    private var mTextChangeSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Debounce emits only after typing pauses for 500 ms, so typing "ab" quickly sends one search
     * for "ab". RxJava's debounce emits on the computation scheduler, so observeOn moves the
     * result back to the main thread for UI work. AutoDispose ends the subscription when the
     * destroy scope is reached.
     */
    private fun subscribeSearchInput() {
        mTextChangeSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe(
                { keyword ->
                    //输入框变化后的处理逻辑
                    if (keyword.isNotEmpty()) {
                        // A non-empty keyword sends a first-page search, using the same ME/ORG
                        // branching as onRefreshSearch. Person searches are tracked with a scope
                        // label. Unit searches are not tracked.
                        if (playLoad!!.showType == ShowType.ME) {
                            if (departments.isEmpty()) {
                                showEmptyView("暂无搜索结果", cn.meldeno.sigap.common.R.drawable.pic_search_no_result)
                            } else {
                                val searchList = departments.map { it.orgId }
                                presenter.searchUsers(
                                    SearchProperty(
                                        organizationIds = searchList,
                                        keyword = keyword,
                                        searchType = 1
                                    ), 1, listOf()
                                )
                                presenter.trackSearch("我的机构MyOrg",keyword)
                            }
                        } else {
                            if (playLoad!!.selectType == SelectType.UNIT) {
                                presenter.searchUnits(keyword)
                            } else {
                                presenter.searchUsers(SearchProperty(keyword = keyword, searchType = 1), 1, listOf())
                                presenter.trackSearch("全局all",keyword)
                            }
                        }
                    } else {
                        // An empty keyword ends searching: it clears the presenter's search state,
                        // stops the loading indicators and shows the normal content again.
                        presenter.clearSearch()
                        hideLoading()
                        showContent()
                        searchContentLayout.gone()
                    }
                }, { error ->
                    logError(error)
                }
            )
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * With SelectType.NONE, only the read-only text is shown and it opens the search page.
     * Otherwise the editable box searches inline. This must run after the search views are bound,
     * which initView does before calling it.
     */
    private fun initSearchViews() {
        searchTvEdit.visibleOrGone(playLoad!!.selectType == SelectType.NONE)
        searchEdit.visibleOrGone(playLoad!!.selectType != SelectType.NONE)
        if (playLoad!!.selectType == SelectType.NONE) {
            searchTvEdit.clicks(untilDestroyScopeProvider).subscribe {
                openSearchPage(it)
            }
        } else {
            initSearchRecycleView()
            subscribeSearchInput()
            searchEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // The border color and the clear icon update immediately on each keystroke. The
                // search itself waits for the debounced subject.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 在文本变化时调用
                    val isEmpty = s.isNullOrEmpty()
                    if (isEmpty) { //改变边框
                        searchLayout.setStrokeColor(
                            ContextCompat.getColor(requireContext(), cn.meldeno.sigap.common.R.color.common_color_f5f6f7)
                        )
                        iconIcClean.gone()
                    } else {
                        searchLayout.setStrokeColor(
                            ContextCompat.getColor(requireContext(), cn.meldeno.sigap.common.R.color.common_color_1845bf)
                        )
                        iconIcClean.visible()
                    }
                    val trim = s.toString().trim()
                    mTextChangeSubject.onNext(trim)
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            // The clear icon is visible only while there is text. Tapping it empties the box,
            // which in turn resets the search.
            iconIcClean.clicks(untilDestroyScopeProvider).subscribe {
                clearSearchText(it)
            }
        }
    }

    /**
     * Holds the 1-based page of the current search, taken from page.currentPage when results
     * arrive. It also controls whether showLoading and hideLoading touch the full-screen progress
     * layout, which they do only on page 1. Later pages rely on the refresh layout's own footer.
     */
    private var pageIndex = 1
    private fun onProgressClick(it: Unit) {

    }

    private lateinit var hvDepartmentLayout: RelativeLayout
    private lateinit var tvDepartmentNumber: AppCompatTextView
    private lateinit var tvDepartmentMore: DrawableCenterTextView
    private lateinit var contactContent: LinearLayoutCompat

    private fun openMoreDepartments(it: Unit) {
        Router.openSelectedDepartments()
    }

    /**
     * In ME mode it prefers ContactPicker.meOrgServiceProvider's stream. If that provider is null,
     * the safe-call chain yields a null disposable and the presenter loads the organizations
     * instead. A stream error shows its message only when the message is non-null. ORG mode loads
     * the tree rooted at the orgId from the arguments.
     */
    override fun lazyLoad() {
        if (playLoad!!.showType == ShowType.ME) {
            val callback = ContactPicker.meOrgServiceProvider
            val disposable = callback?.observeMeOrganizations()
                ?.map { orgs ->
                    orgs.distinctBy { it.id }.map {
                        it.toDepartmentInformation()
                    }
                }
                ?.`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
                ?.subscribe({
                    showMyOrganizations(it)
                }, { throwable ->
                    throwable.message?.let {
                        showMessage(it)
                    }
                })
            if (disposable == null) {
                presenter.loadMyOrganizations(untilDestroyScopeProvider)
            }
        } else {
            presenter.loadOrganization(orgId, untilDestroyScopeProvider)
        }
    }

    // ----------------------
    // 面包屑
    // ----------------------
    private lateinit var crumbLayout: CrumbView
    private lateinit var contactListView: ContactListView
    /**
     * Binds the views in this order: the search views first, then initSearchViews, then the list
     * views. ORG mode shows the breadcrumbs and the two-pane ContactListView. ME mode shows only
     * the flat recycleView.
     */
    override fun initView(rootView: View) {
        searchLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.slSearch)
        searchEdit = rootView.findViewById(cn.meldeno.sigap.common.R.id.edtInput)
        searchTvEdit = rootView.findViewById(cn.meldeno.sigap.common.R.id.tv_edtInput)
        iconIcClean = rootView.findViewById(cn.meldeno.sigap.common.R.id.ivClean)
        searchProgressBarLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.search_progress_layout)
        searchProgressBarLayout.clicks(untilDestroyScopeProvider).subscribe {
            onProgressClick(it)
        }
        searchContentLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.search_layout)
        smartRefreshLayoutView = rootView.findViewById(cn.meldeno.sigap.common.R.id.smartRefreshLayout)
        searchRecyclerView = rootView.findViewById(cn.meldeno.sigap.common.R.id.search_recyclerView)
        initSearchViews()
        hvDepartmentLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.hv_department_layout)
        tvDepartmentNumber = rootView.findViewById(cn.meldeno.sigap.common.R.id.tv_count_number)
        tvDepartmentMore = rootView.findViewById(cn.meldeno.sigap.common.R.id.tv_query_more)
        tvDepartmentMore.clicks(untilDestroyScopeProvider).subscribe {
            openMoreDepartments(it)
        }
        contactContent = rootView.findViewById(cn.meldeno.sigap.common.R.id.content_layout)
        recycleView = rootView.findViewById(cn.meldeno.sigap.common.R.id.contact_recycle_view)
        hvLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.hv_layout)
        crumbLayout = rootView.findViewById(cn.meldeno.sigap.common.R.id.contact_crumb_content)
        contactListView = rootView.findViewById(cn.meldeno.sigap.common.R.id.contact_list_data_content)
        contactListView.visibleOrGone(playLoad!!.showType == ShowType.ORG)
        crumbLayout.visibleOrGone(playLoad!!.showType == ShowType.ORG)
        recycleView.visibleOrGone(playLoad!!.showType == ShowType.ME)
        if (playLoad!!.showType == ShowType.ME) {
            //纵向的
            recycleView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(cn.meldeno.sigap.common.R.color.common_color_eeeeee)
                    .sizeResId(cn.meldeno.sigap.common.R.dimen.common_dp_0_5)
                    .build()
            )
            // In ME mode, tapping a department opens the organization screen with the same
            // payload. The state lambda always returns 0.
            departmentAdapter.register(DepartmentInformation::class.java, DepartmentViewHolder(playLoad!!.selectType == SelectType.UNIT, {
                Router.openOrganization(it, playLoad!!)
            }) {
                0
            })
            departmentAdapter.items = departments
            recycleView.adapter = departmentAdapter
        } else {
            // Tapping a breadcrumb re-enters that department through the presenter.
            crumbLayout.setup(untilDestroyScopeProvider, schedulersProvider) {
                presenter.enterDepartment(it, untilDestroyScopeProvider)
            }
            contactListView.setSelectType(playLoad!!)
            contactListView.setListener(object : ItemListener {
                // Selecting a node in the left pane loads its children for the right pane.
                override fun onNodeSelected(data: DepartmentInformation?) {
                    data?.let {
                        presenter.loadChildren(it, it.isOrganization, untilDestroyScopeProvider)
                    }
                }

                // The org id and org name are filled in only for organizations. For groups they
                // are empty strings.
                override fun onItemTrack(data: DepartmentInformation) {

                    val unitId = data.id
                    val unitType = if (data.isOrganization) "机构" else "组"
                    val unitName = data.name

                    val orgId = if (data.isOrganization) data.orgId else ""
                    val orgName = if (data.isOrganization) data.name else ""

                    val maps = deptClickProperties(unitId,unitType,unitName,orgId,orgName,playLoad!!.source)

                    SaOnEvent("AppContactDeptClick", maps).track()
                }

                // A department with children is entered. For a leaf: unit selection shows a "no
                // sub-units" toast, an organization opens its own screen, an unconnected one shows
                // a notice, and anything else does nothing.
                override fun onItemClick(data: DepartmentInformation?) {
                    data?.let {
                        if (!presenter.hasChildren(it)) {
                            if (playLoad!!.selectType == SelectType.UNIT) {
                                showToast("无下级机构")
                            } else if (it.isOrganization) {
                                Router.openOrganization(it, playLoad!!)
                            } else if (it.isUnconnected) {
                                showToast("该机关暂未接入迅映平台")
                            }
                        } else {
                            presenter.enterDepartment(it, untilDestroyScopeProvider)
                        }
                    }
                }

                override fun onMessage(msg: String) {
                    showToast(msg)
                }
            })
        }
    }
    /**
     * The right pane is updated first, because refreshCrumb reads the left pane's selected node.
     */
    override fun showChildren(it: List<DepartmentInformation>, add: Boolean) {
        contactListView.setRightData(it,add)
        refreshCrumb(true)
    }
    override fun showDepartments(it: List<DepartmentInformation>) {
        contactListView.setLeftData(it)
        refreshCrumb(false)
    }
    /**
     * Holds the path from the root to the left pane's selected node. The last entry sets the host
     * title, and more than one entry shows the crumb view.
     */
    private var breadcrumbs: MutableList<DepartmentInformation> = ArrayList()
    /**
     * If the selected node is already in the path, the path is cut after it: [A,B,C] with B
     * selected becomes [A,B]. Otherwise, when add is true, the last entry is replaced, which is a
     * sibling switch: [A,B] plus D becomes [A,D]. When add is false the node is appended: [A,B,D].
     */
    private fun refreshCrumb(add: Boolean) {
        contactListView.getLeftSelectNode()?.let {
            val index = breadcrumbs.indexOfFirst { item -> item.id == it.id }
            if (index == -1) {
                if (add){
                    breadcrumbs.removeAt(breadcrumbs.size - 1)
                }
                breadcrumbs.add(it)
            } else {
                breadcrumbs = breadcrumbs.subList(0, index + 1)
            }
        }
        // The trail is shown only from depth two, because a single crumb would only repeat the
        // title.
        crumbLayout.visibleOrGone(breadcrumbs.size > 1)
        if (crumbLayout.isViewVisible()) {
            crumbLayout.setCrumbs(breadcrumbs)
        }
        if (breadcrumbs.isNotEmpty()) {
            // Updates the title on the host: OrganizationActivity when browsing and
            // ContactChooseActivity when picking. Any other host is left unchanged.
            when (playLoad!!.selectType) {
                SelectType.NONE -> {
                    val activity = activity
                    if (activity is OrganizationActivity) {
                        activity.updateTitle(breadcrumbs.last().name, breadcrumbs.size)
                    }
                }
                else -> {
                    val activity = activity
                    if (activity is ContactChooseActivity) {
                        activity.updateTitle(breadcrumbs.last().name, breadcrumbs.size)
                    }
                }
            }
        }
    }

    // ----------------------
    // 我的机构
    // ----------------------
    private val departmentAdapter = MultiTypeAdapter()
    /**
     * The same instance backs departmentAdapter and supplies the orgIds that limit ME-mode
     * searches.
     */
    private var departments: MutableList<DepartmentInformation> = ArrayList()

    private lateinit var recycleView: RecyclerView
    private lateinit var hvLayout: UserListHorizontalView
    /**
     * Holds the root organization for ORG mode, read from the "id" argument. It defaults to "".
     */
    private var orgId: String = ""
    /**
     * Dagger injection runs before super.onAttach. The arguments are read here so that playLoad
     * and orgId are ready before initView and lazyLoad.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        arguments?.apply {
            playLoad = getParcelable("selectType")
            orgId = getString("id", "")
        }
    }

    /**
     * Replaces the contents of the shared list in place, so the adapter and the search scope both
     * see the new organizations.
     */
    override fun showMyOrganizations(it: List<DepartmentInformation>) {
        showContent()
        departments.clear()
        departments.addAll(it)
        departmentAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return cn.meldeno.sigap.common.R.layout.contact_fragment_choose_org_layout
    }

    override fun getLoadingTargetView(): View? {
        return contactContent
    }

    /**
     * Returns true when the back press is handled here. If search results are showing or text is
     * present, it clears the text and handles the press. Otherwise a trail shorter than two
     * returns false, so the host handles back. For example, with the trail [A,B,C] it re-enters B.
     */
    fun onBackPressed(): Boolean {
        val trim = searchEdit.text.toString().trim()
        if (!searchContentLayout.isViewVisible() && trim.isEmpty()) {
            if (breadcrumbs.size < 2) {
                return false
            }
            presenter.enterDepartment(breadcrumbs[breadcrumbs.size - 2],untilDestroyScopeProvider)
            return true
        } else {
            searchEdit.setText("")
        }
        return true
    }
    /**
     * Search rows are redrawn only while the results are visible. The right pane is always
     * refreshed.
     */
    fun refreshSelection() {
        if (searchContentLayout.isViewVisible()){
            searchAdapter.notifyDataSetChanged()
        }
        contactListView.refreshRightList()
    }

    /**
     * The bar is shown only when something is selected and selection is enabled. The label is
     * rewritten only for sizes above zero. At zero the bar is simply hidden.
     */
    fun updateDepartmentCount(size: Int) {
        var visible: Boolean
        if (size > 0 && playLoad!!.selectType != SelectType.NONE) {
            visible = true
        } else {
            visible = false
        }
        hvDepartmentLayout.visibleOrGone(visible)
        if (size > 0) {
            tvDepartmentNumber.text = "已选(${size}个机构)"
        }
    }

    /**
     * People use the same visibility rule, and the horizontal list is refreshed only while it has
     * people.
     */
    fun updateUserCount(size: Int) {
        var visible: Boolean
        if (size > 0 && playLoad!!.selectType != SelectType.NONE) {
            visible = true
        } else {
            visible = false
        }
        hvLayout.visibleOrGone(visible)
        if (size > 0) {
            hvLayout.refreshUsers()
        }
    }
    /**
     * Replaces the whole list with page.list rather than appending to it.
     */
    fun setSearchResults(page: IApiPage<out Any>, loadType: Int) {
        searchResults.clear()
        searchResults.addAll(page.list)
        searchAdapter.notifyDataSetChanged()
    }
    /**
     * An empty page hides the results and shows the empty view. Otherwise pageIndex follows the
     * server's currentPage, and load-more stays enabled only while currentPage < totalPages. For
     * example, page 2 of 5 keeps it on, and page 5 of 5 turns it off.
     */
    override fun showSearchResult(page: ApiPage<Any>, loadType: Int) {
        hideLoading()
        if (page.list.isEmpty()) {
            searchContentLayout.gone()
            showEmptyView("暂无搜索结果", cn.meldeno.sigap.common.R.drawable.pic_search_no_result)
        } else {
            searchContentLayout.visible()
            setSearchResults(page, loadType)
            pageIndex = page.currentPage
            if (::smartRefreshLayoutView.isInitialized) {
                smartRefreshLayoutView.setEnableLoadMore(page.currentPage < page.totalPages)
            }
        }
    }
    /**
     * Only first-page requests replace the results with the full-screen progress layout.
     */
    override fun showLoading() {
        if (pageIndex == 1) {
            searchProgressBarLayout.visible()
            searchContentLayout.gone()
        }
    }

    /**
     * Ends both the refresh and the load-more animations, whichever one started the request.
     */
    override fun hideLoading() {
        if (::smartRefreshLayoutView.isInitialized) {
            smartRefreshLayoutView.finishRefresh()
            smartRefreshLayoutView.finishLoadMore()
        }
        if (pageIndex == 1) {
            searchProgressBarLayout.gone()
        }
    }
}
