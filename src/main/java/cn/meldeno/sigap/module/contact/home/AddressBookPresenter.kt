/*
 * Presenter for an organisation address book screen: it loads the department tree, optionally with
 * the contacts from one `fetchUserInformations(1)` call, and works out which departments to show
 * from a breadcrumb path. Data flows from `loadDepartments` through `fetchOrganizationContacts`,
 * the error fallback and `applyLoadedData` into `rebuildDepartmentList`, which refreshes the view.
 * Navigation does not change this screen's state; it builds a new breadcrumb list and hands it to
 * `Router.openContactTree`. `loadDepartments` and `onBusinessesChanged` dereference `view` with
 * `!!`, so they need an attached view.
 */
package cn.meldeno.sigap.module.contact.home

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.extensions.bindToView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.AddressBookTreeManager
import cn.meldeno.sigap.module.contact.ContactManager
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.home.view.AddressBookContactDataModel
import cn.meldeno.sigap.module.contact.home.view.ContractModel
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import javax.inject.Inject
import timber.log.Timber

class AddressBookPresenter @Inject constructor(
    view: AddressBookDept.View,
    private val contactRepo: ContactRepo,
    private val contactManager: ContactManager,
    private val authManager: AuthManager


) : AddressBookDept.Presenter<AddressBookDept.View>(view) {

    /**
     * Root of the loaded tree; it stays null until the first `applyLoadedData`, and
     * `rebuildDepartmentList` reads it.
     */
    private var currentDept :DeptUnit? = null
    var departments: List<DeptUnit> = emptyList()

    /**
     * 面包屑导航栈，从根到当前节点路径上的各级部门
     */
    var breadcrumbs: List<AddressBookBreadcrumbItem> = emptyList()

    /**
     * With no breadcrumbs this is the top level: it shows the root's children and seeds the path
     * with the root (empty id and name if the root is null). Otherwise `AddressBookTreeManager`
     * resolves the list from the root's children and the existing path.
     */
    private fun rebuildDepartmentList() {
        if (breadcrumbs.isEmpty()) {
            departments = currentDept?.children ?: emptyList()
            breadcrumbs = listOf(
                AddressBookBreadcrumbItem(
                    id = currentDept?.id ?: "",
                    name = currentDept?.name ?: ""
                )
            )
        } else {
            val children = currentDept?.children
            departments = if (children != null)
                AddressBookTreeManager.shared.resolveBreadcrumb(children, breadcrumbs)
            else
                emptyList()

        }
        view?.refreshList()
    }

    var contactDataModel = AddressBookContactDataModel()
    override fun loadContacts(provide: ScopeProvider) {
        contactManager.syncDepartments(provide) {
        }
    }
    /**
     * Maps each emitted department count to count > 0 and calls `onComplete` once per emission,
     * e.g. 3 gives true and 0 gives false. A stream error reports false, and the subscription ends
     * with the view's scope.
     */
    override fun onBusinessesChanged(onComplete: (Boolean) -> Unit) {
        contactRepo
            .streamDepartmentCount()
            .map(::isCountPositive)
            .`as`(AutoDispose.autoDisposable<Boolean>(view!!.scopeProvider))
            .subscribe(
                { result -> notifyCompletion(onComplete, result) },
                { err -> notifyFailure(onComplete, err) }
            )
    }

    /**
     * 获取组织通讯录
     */
    fun loadDepartments(showContacts: Boolean) {
        AddressBookTreeManager.shared.loadDeptTree(contactRepo)
            .flatMap { group ->
                fetchOrganizationContacts(
                    showContacts,
                    this, group
                )
            }
            .onErrorReturn(::fallbackOnError)
            .bindToView(view)
            .`as`(AutoDispose.autoDisposable<Pair<DeptUnit, List<ContractModel>>>(view!!.scopeProvider))
            .subscribe(
                { result -> applyLoadedData(this, result) },
                { err -> showLoadError(this, err) }
            )
    }

    /**
     * Tapping the last crumb, the current level, does nothing. Otherwise the path is cut after the
     * tapped index, e.g. [A, B, C] at index 1 opens [A, B] titled B.
     */
    fun openBreadcrumb(item: AddressBookBreadcrumbItem, index: Int) {
        if (index + 1 == breadcrumbs.size) {
            return
        }
        val remaining = breadcrumbs.take(index + 1)
        Router.openContactTree(remaining.last().name, remaining)
    }

    /**
     * Appends to a copy, so this screen's breadcrumbs stay unchanged; [A] entering X opens [A, X]
     * titled X.
     */
    fun enterDepartment(util: DeptUnit) {
        val updated = breadcrumbs.toMutableList()
        updated.add(AddressBookBreadcrumbItem(id = util.id, name = util.name))
        Router.openContactTree(util.name, updated)
    }

    companion object {
        private fun isCountPositive(count: Int) = count > 0

        private fun notifyCompletion(onComplete: (Boolean) -> Unit, result: Boolean) {
            onComplete(result)
        }

        private fun notifyFailure(onComplete: (Boolean) -> Unit, error: Throwable?) {
            onComplete(false)
        }

        private fun fetchOrganizationContacts(
            showContacts: Boolean, self: AddressBookPresenter,
            root: DeptUnit,
        ): Flowable<Pair<DeptUnit, List<ContractModel>>> =
            if (showContacts) {
                // Only the `list` of this single page is used; no further pages are requested.
                self.contactRepo.fetchUserInformations(1)
                    .map { contactList -> toContactPair(root, contactList) }
            } else {
                Flowable.just(root to emptyList())
            }

        private fun toContactPair(root: DeptUnit, contactList: ApiPage<UserInformation>) =
            root to contactList.list.map {
                ContractModel(it.userId, it.name, it.avatar)
            }

        private fun fallbackOnError(err: Throwable): Pair<DeptUnit, List<ContractModel>> {
            Timber.e(err)
            return DeptUnit.createEmpty() to emptyList()
        }

        private fun applyLoadedData(
            self: AddressBookPresenter,
            pair: Pair<DeptUnit, List<ContractModel>>
        ) {
            // `currentDept` must be set before `rebuildDepartmentList`, which reads it; the
            // `departments` assigned here may be replaced by that rebuild.
            val (root, contacts) = pair
            self.contactDataModel = AddressBookContactDataModel(contacts = contacts)
            self.departments = root.children
            self.currentDept = root
            self.rebuildDepartmentList()
            self.view?.refreshList()
        }

        private fun showLoadError(self: AddressBookPresenter, err: Throwable?) {
            Timber.e(err)
            // Falls back to the fixed text when the error or its message is null.
            self.view?.onError(err?.message ?: "加载失败")
        }
    }
}
