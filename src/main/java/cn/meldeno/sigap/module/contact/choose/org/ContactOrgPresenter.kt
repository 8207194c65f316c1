package cn.meldeno.sigap.module.contact.choose.org

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.ContactGroupUserInformation
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.module.contact.toDepartmentInformation
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The unit tree of the picker a level at a time (v2/dept/findDept: the units under a parent, or
 * one unit by its id), the user's own organisations, and the picker's user and unit searches.
 */
class ContactOrgPresenter @Inject constructor(
    view: ContactOrgContract.View,
    private val contactRepo: ContactRepo
) : ContactOrgContract.Presenter<ContactOrgContract.View>(view) {

    private var search: Disposable? = null

    /** The top units, or with [orgId] that one unit; the first is opened. */
    fun loadOrganization(orgId: String, scope: ScopeProvider) {
        contactRepo.findDepartmentInformation(orgId = orgId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ units ->
                units.forEachIndexed { index, unit -> unit.checked = index == 0 }
                view?.showDepartments(units)
            }, errorHandler)
    }

    fun loadMyOrganizations(scope: ScopeProvider) {
        contactRepo.findMyOrganizations()
            .map { orgs -> orgs.distinctBy { it.id }.map { it.toDepartmentInformation() } }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showMyOrganizations(it) }, errorHandler)
    }

    /** The children of [department] for the right pane; an organisation also offers its people. */
    fun loadChildren(department: DepartmentInformation, isOrganization: Boolean, scope: ScopeProvider) {
        contactRepo.findDepartmentInformation(deptTreeId = department.id)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showChildren(it, isOrganization) }, errorHandler)
    }

    /** Goes to the level of [department]: its siblings on the left, itself checked. */
    fun enterDepartment(department: DepartmentInformation, scope: ScopeProvider) {
        contactRepo.findDepartmentInformation(deptTreeId = department.parentId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ units ->
                units.forEach { it.checked = it.id == department.id }
                view?.showDepartments(units)
            }, errorHandler)
    }

    fun hasChildren(department: DepartmentInformation): Boolean = department.hasChildren

    /**
     * Users by [property], a page at a time, grouped by organisation; a later page is shown with
     * the groups of the pages before it ([shown]).
     */
    fun searchUsers(property: SearchProperty, page: Int, shown: List<ContactGroupUserInformation>) {
        search?.dispose()
        view?.showLoading()
        search = contactRepo.searchGroupResults(property, page)
            .subscribe({ result ->
                val groups = shown + result.list.map { ContactGroupUserInformation(it, property.keyword) }
                view?.showSearchResult(ApiPage(groups, result.total, result.pageSize, result.page), page)
            }, { error ->
                view?.hideLoading()
                errorHandler(error)
            })
    }

    /** Units whose name holds [keyword], from the cached unit table. */
    fun searchUnits(keyword: String) {
        search?.dispose()
        view?.showLoading()
        search = contactRepo.searchDepartments(keyword)
            .take(1)
            .subscribe({ units ->
                val list: List<Any> = units.map { it.toDepartmentInformation() }
                view?.showSearchResult(ApiPage(list, list.size, list.size, 1), 1)
            }, { error ->
                view?.hideLoading()
                errorHandler(error)
            })
    }

    fun clearSearch() {
        search?.dispose()
        search = null
    }

    fun trackSearch(range: String, keyword: String) {
        SaOnEvent("AppContactSearch", mapOf("search_range" to range, "keyword" to keyword)).track()
    }

    override fun dispose() {
        clearSearch()
        super.dispose()
    }
}
