/*
 * Hosts the address-book home list in a MultiType adapter whose rows are a search entry, an
 * optional contacts section, a breadcrumb row and department units. The first lazy load subscribes
 * to the config manager's businesses-missing stream. Each emission that gets through resets the
 * fixed rows and asks the presenter for departments. refreshList, part of the view contract,
 * rebuilds the items from the presenter's current state. Breadcrumb and department clicks go back
 * to the presenter, while contact and user taps open routes directly. Pull to refresh sets
 * isRefreshing so an equal emission still passes, and refreshList clears it.
 */
package cn.meldeno.sigap.module.contact.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPListFragment
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.CommonAddressBookFragmentLayoutBinding
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.contact.data.EmptyData
import cn.meldeno.sigap.module.contact.home.view.AddressBookBreadcrumbItemDataModel
import cn.meldeno.sigap.module.contact.home.view.AddressBookContactDataModel
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.ContactServiceProvider
import cn.meldeno.sigap.service.IMUnreadServiceProvider
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.itembinder.CommonSearchItemBinder
import cn.meldeno.sigap.ui.itembinder.SearchEntry
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.FlexibleDividerDecoration
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmField
import javax.inject.Inject

@Route(path = "/contact/home")
class AddressBookFragment :
    BaseViewBindingMVPListFragment<CommonAddressBookFragmentLayoutBinding, AddressBookDept.View, AddressBookPresenter>(),
    AddressBookDept.View {

    companion object {
        const val pageTitleDotted = "通讯录.首页"
        const val pageTitle = "通讯录首页"
    }

    private var pageNumber = 0
    private var hasSearch = false

    /** True from a pull to refresh until the list is rebuilt. */
    private var isRefreshing = false

    @Inject
    lateinit var configManager: ConfigManager

    //自动注入
    @Autowired(name = "/contact/service/contact")
    @JvmField
    var contactService: ContactServiceProvider? = null

    @Autowired(name = "/igsim/service/unread_message")
    @JvmField
    var imUnReadObserver: IMUnreadServiceProvider? = null

    /**
     * Rows placed ahead of everything else on each rebuild. lazyLoad refills it with one search
     * entry per delivered emission, and refreshList copies it into items first.
     */
    private val fixedItems = mutableListOf<Any>()

    private var contactsHeaderPosition = -1

    /**
     * Placeholder row that onDataLoaded adds when the first page reports a nonzero total but
     * carries no rows.
     */
    private val emptyData = EmptyData(R.drawable.icon_no_data, "暂无数据")

    override fun initView(view: View) {
        recyclerView = binding.recyclerView
        refreshLayout = binding.smartRefreshLayout

        binding.includeSearch.layoutSearch.clicks(scopeProvider).subscribe { openSearchPage(Unit) }

        binding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext())
                .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                    // A divider is drawn under a row only when the next row is a section title
                    // String, and the last row never gets one. Example: with [search entry, title,
                    // contacts, ...], position 0 shows a divider because items[1] is a String,
                    // while position 1 hides it.
                    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
                        return if (position + 1 < items.size) {
                            items[position + 1] !is String
                        } else {
                            true
                        }
                    }
                })
                .colorResId(R.color.common_color_f8f8f8)
                .sizeResId(R.dimen.common_dp_10).build()
        )
    }

    private fun openSearchPage(i: Unit) {
        Router.openContactSearch()
    }

    override fun lazyLoad() {
        // Shows the loading state before subscribing; finishLoading in refreshList ends it.
        onLoadingStart()
        configManager.observeBusinessesMissing()
            .distinctUntilChanged { t1, t2 ->
                if (isRefreshing) {
                    false
                } else {
                    t1 == t2
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    // Clearing first keeps the search entry from being doubled when the stream
                    // emits again.
                    fixedItems.clear()
                    fixedItems.add(SearchEntry(R.color.common_color_ffffff))
                    presenter.loadDepartments(true)
                }, Throwable::printStackTrace
            )
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        super.onAdapterReady(adapter)
        adapter.register(SearchEntry::class.java, CommonSearchItemBinder {
            Router.openContactSearch()
        })
        adapter.register(EmptyData::class.java, EmptyViewHolder())
        adapter.register(AddressBookContactDataModel::class.java, AddressBookContractViewHolder {
            Router.openContactCardByUserId(it.id)
        })
        adapter.register(String::class.java, ContactTitleViewHolder())
        // User units open a contact card. Any other unit with no children stops here, with a toast
        // only for departments and organisations. Units that have children are entered through the
        // presenter.
        adapter.register(DeptUnit::class.java, DeptViewHolder {
            if (it.dataType == DeptUnitType.user) {
                Router.openContactCardByUserId(it.id)
            } else {
                if (it.children.isEmpty()) {
                    if (it.dataType == DeptUnitType.dept) {
                        showToast(null, requireContext(), "该部门下没有成员")
                    } else if (it.dataType == DeptUnitType.org) {
                        showToast(null, requireContext(), "该单位下没有部门")
                    }
                    return@DeptViewHolder
                }
                presenter.enterDepartment(it)
            }
        })

        adapter.register(
            AddressBookBreadcrumbItemDataModel::class.java,
            AddressBookBreadcrumbViewHolder { item, index ->
                presenter.openBreadcrumb(item, index)
            })
    }

    /**
     * Rebuilds the whole list in a fixed order: fixed rows, then the title and contacts row only
     * when contacts exist, then one breadcrumb row, then the current departments. Because items is
     * cleared and refilled, it uses notifyDataSetChanged and not range notifications.
     */
    override fun refreshList() {
        finishLoading()
        items.clear()
        items.addAll(fixedItems)

        // 添加常用联系人
        val contactData = presenter.contactDataModel
        if (contactData.contacts.isNotEmpty()) {
            items.add("常用联系人")
            items.add(contactData)
        }

        items.add(
            AddressBookBreadcrumbItemDataModel(
                presenter.breadcrumbs
            )
        )

        val depts = presenter.departments
        items.addAll(depts)
        rvAdapter.notifyDataSetChanged()
        // Cleared only after the rebuild, so the whole refresh round trip counts as refreshing for
        // the distinct check in lazyLoad.
        isRefreshing = false
    }

    fun getListView(): View {
        return binding.recyclerView
    }

    /**
     * Appends one page of results to the current items and does not rebuild them. On page 1, a
     * nonzero total with an empty list adds the empty placeholder, and a non-empty list adds the
     * title row first. A zero total adds no header row at all.
     */
    fun onDataLoaded(
        data: IApiPage<*>,
        page: Int,
        isRefresh: Boolean
    ) {
        val oldCount = items.size

        if (page == 1) {
            if (data.totalCount > 0) {
                if (data.list.isNullOrEmpty()) {
                    items.add(emptyData)
                } else {
                    contactsHeaderPosition = items.size
                    items.add("常用联系人")
                }
            }
        }

        if (!data.list.isNullOrEmpty()) {
            items.addAll(data.list)
        }

        // Every page inserts only the new rows. For example, 20 rows growing to 35 inserts 15 at
        // index 20.
        rvAdapter.notifyItemRangeInserted(oldCount, items.size - oldCount)

        // Only the first page resets the scroll, so later pages keep the user's position.
        if (page == 1) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onAttach(context: Context) {
        // Dagger fields and routed services are filled before super.onAttach, so they are already
        // set when onCreate calls initService.
        AndroidSupportInjection.inject(this)
        Router.injectObject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With ?. nothing is started when no contact service provider was injected.
        contactService?.initService()
    }

    override fun shouldLoadData(): Boolean {
        return false
    }

    private fun bindConfigLifecycle() {
        configManager.fetchMenus(scopeProvider)
    }

    override fun loadData() {
        // Both requests are bound to scopeProvider, so they end with the fragment's scope.
        bindConfigLifecycle()
        presenter.loadContacts(scopeProvider)
    }

    /** Pull to refresh: reloads with the same businesses value let through once more. */
    override fun loadData2() {
        isRefreshing = true
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
