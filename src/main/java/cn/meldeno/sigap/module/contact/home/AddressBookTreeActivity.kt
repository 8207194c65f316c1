/*
 * Shows one level of the address-book tree as a single list: a search entry, an optional
 * frequent-contacts block with its title, a breadcrumb row, then the presenter's departments or
 * members. In onCreate, route injection fills the title and breadcrumb path, and setupData hands
 * that path to the presenter and starts loading contacts and departments. refreshList rebuilds the
 * whole list from presenter state. Tapping a unit with children calls presenter.enterDepartment.
 * Tapping a breadcrumb calls presenter.openBreadcrumb, except the root, which returns to the home
 * screen.
 */
package cn.meldeno.sigap.module.contact.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPListActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.CommonAddressBookTreeLayoutBinding
import cn.meldeno.sigap.module.contact.data.EmptyData
import cn.meldeno.sigap.module.contact.home.view.AddressBookBreadcrumbItemDataModel
import cn.meldeno.sigap.module.contact.home.view.AddressBookContactDataModel
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.itembinder.CommonSearchItemBinder
import cn.meldeno.sigap.ui.itembinder.SearchEntry
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.FlexibleDividerDecoration
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter

import dagger.android.AndroidInjection

/**
 * 地址薄-树、通讯录 二级界面 UI
 */
@Route(path = "/contact/home/tree")
class AddressBookTreeActivity  : BaseViewBindingMVPListActivity<CommonAddressBookTreeLayoutBinding, AddressBookDept.View,
        AddressBookPresenter>(), AddressBookDept.View {

    /**
     * Filled by Router.injectObject from the "address_book_tree_title" extra, keeping the default
     * when no extra is passed; setupData shows it in tvTitle.
     */
    @JvmField
    @Autowired(name = "address_book_tree_title")
    var title: String? = "通讯录"

    /**
     * Path of breadcrumb items passed in by the caller; setupData copies it to the presenter
     * before any load starts.
     */
    @JvmField
    @Autowired(name = "address_book_tree_bread_item")
    var breadcrumbItem: List<AddressBookBreadcrumbItem> = emptyList()

    //列表顶部固定项（搜索入口）
    private var contentItems = mutableListOf<Any>()

    //暂无信息
    private val emptyData = EmptyData(
        R.drawable.icon_no_data,
        "暂无数据"
    )

    companion object {
        const val deptLabel = "通讯录.部门"
        const val deptHomeLabel = "通讯录首页.部门"
    }

    /**
     * Replaces the list in a fixed order: contentItems, then the title and contact model only when
     * contacts exist, then the breadcrumb row, then departments. With no contacts and three
     * departments the result is [SearchEntry, breadcrumbs, d1, d2, d3].
     */
    override fun refreshList() {
        currentPage = FIRST_PAGE
        items.clear()

        items.addAll(contentItems)

        val contactModel = presenter.contactDataModel
        if (contactModel.contacts.isNotEmpty()) {
            items.add("常用联系人")
            items.add(contactModel)
        }

        // The breadcrumb row is added on every refresh, even when the path is empty.
        items.add(AddressBookBreadcrumbItemDataModel(presenter.breadcrumbs))

        val departments = presenter.departments
        items.addAll(departments)

        // A full notify is used because the entire list was replaced.
        rvAdapter.notifyDataSetChanged()
        // Paging is switched off because the whole level arrives at once.
        refreshLayout.setEnableLoadMore(false)
    }

    @SuppressLint("CheckResult")
    fun resetContent() {
        // Clearing before adding keeps exactly one search entry however often a reload runs.
        onLoadingStart()
        contentItems.clear()
        contentItems.add(SearchEntry(R.color.common_color_ffffff))
        presenter.loadDepartments(false)

    }

    /** Pull to refresh reloads the departments. */
    override fun loadData() {
        resetContent()
    }

    fun getListView(): View {
        return binding.recyclerView
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Points the base class's list and refresh fields at this layout's views.
        recyclerView = binding.recyclerView
        refreshLayout = binding.smartRefreshLayout

        binding.ivBack.clicks(scopeProvider)
            .subscribe {
                finish()
            }

        binding.ivClose.clicks(scopeProvider)
            .subscribe {
                //点击关闭按钮,关闭当前页面,跳转到首页
                Router.openHomeWithActionAndClose(this@AddressBookTreeActivity)
            }

        binding.includeSearch.layoutSearch.clicks(scopeProvider)
            .subscribe {
                Router.openContactSearch()
            }
        binding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                    // Hides the divider under an item whose next item is a String title, so titles
                    // sit flush under the gap. The last item (position + 1 == size) always gets a
                    // divider.
                    override fun isDividerVisible(position: Int, parent: RecyclerView): Boolean {
                        return (position + 1) >= items.size || items[position + 1] !is String
                    }
                })
                .colorResId(R.color.common_color_f8f8f8)
                .sizeResId(R.dimen.common_dp_10)
                .build()
        )
    }

    @SuppressLint("CheckResult")
    fun setupData() {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title

        // Set before the loads below so the presenter already knows the current path.
        presenter.breadcrumbs = breadcrumbItem
        //加载常用联系人
        presenter.loadContacts(scopeProvider)
        //加载部门
        resetContent()
    }

    /**
     * Dependencies are injected before super.onCreate, and route extras are injected before
     * setupData reads title and breadcrumbItem.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        setupData()
    }

    /**
     * Binders are chosen by item class, so any String in items renders as a section title.
     */
    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        super.onAdapterReady(adapter)
        //搜索入口
        adapter.register(SearchEntry::class.java, CommonSearchItemBinder {
            Router.openContactSearch()
        })

        adapter.register(EmptyData::class.java, EmptyViewHolder())
        adapter.register(
            AddressBookContactDataModel::class.java,
            AddressBookContractViewHolder { contract ->
                Router.openContactCardByUserId(contract.id)
            }
        )
        adapter.register(String::class.java, ContactTitleViewHolder())
        // Users open a contact card. Depts or orgs with no children only show a toast, and other
        // empty types do nothing. Units with children are entered through the presenter.
        adapter.register(DeptUnit::class.java, DeptViewHolder { item ->
            if (item.dataType == DeptUnitType.user) {
                Router.openContactCardByUserId(item.id)
            } else {
                if (item.children.isEmpty()) {
                    if (item.dataType == DeptUnitType.dept) {
                        showToast(null, this, "该部门下没有成员")
                    } else if (item.dataType == DeptUnitType.org) {
                        showToast(null, this, "该单位下没有部门")
                    }
                } else {
                    presenter.enterDepartment(item)
                }
            }
        })

        adapter.register(
            AddressBookBreadcrumbItemDataModel::class.java,
            AddressBookBreadcrumbViewHolder { item, position ->
                if (position == 0) {
                    //点击根节点，关闭当前页面,跳转到首页
                    Router.openHomeWithActionAndClose(this@AddressBookTreeActivity)
                } else {
                    presenter.openBreadcrumb(item, position)
                }
            })
    }

    /**
     * On page 1 with totalCount > 0, adds emptyData if the list is null or empty, otherwise a
     * title, then appends the entries. For example, oldSize 5 with three entries gives
     * notifyItemRangeInserted(5, 4).
     */
    fun onPageLoaded(data: IApiPage<*>, page: Int, isEnd: Boolean) {
        val oldSize = items.size
        if (page == 1 && data.totalCount > 0) {
            val departments = data.list
            if (departments.isNullOrEmpty()) {
                items.add(emptyData)
            } else {
                //在列表中加入联系人标题
                items.add("常用联系人")
            }
        }

        val departments = data.list
        if (!departments.isNullOrEmpty()) {
            items.addAll(departments)
        }
        // Every page, page 1 included, inserts only the newly appended range.
        rvAdapter.notifyItemRangeInserted(oldSize, items.size - oldSize)
        recyclerView.scrollToPosition(0)
    }

    /**
     * Always false, matching refreshList disabling load-more.
     */
    fun isLoadMoreEnabled(): Boolean {
        return false
    }

}
