/*
 * Loads a unit's manager into the view and runs paged people searches, keeping only the latest
 * search alive. Keyword searches are also sent as an analytics event.
 */
package cn.meldeno.sigap.module.contact.choose.department

import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/** The department picker's unit manager (user/admin_org) and its search of the unit's people. */
class ContactResultSelectPresenter @Inject constructor(
    view: ContactDepPerContract.View,
    private val contactRepo: ContactRepo
) : ContactDepPerContract.Presenter<ContactDepPerContract.View>(view) {

    /**
     * The running people search; dispose and clearResults end it.
     */
    private var search: Disposable? = null

    fun loadDepartment(orgId: String) {
        // Without a view there is no lifecycle scope, so nothing is loaded.
        val scope = view?.scopeProvider ?: return
        // A manager with an empty id counts as none, so the view gets null and no reason. On error
        // it gets null and the error's message.
        contactRepo.findOrganizationManager(orgId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showManagerEntry(it.takeIf { user -> user.id.isNotEmpty() }, null) },
                { view?.showManagerEntry(null, it.message) })
    }

    fun searchByProperty(property: SearchProperty, page: Int) {
        // Disposing the earlier search first stops an older page from arriving after a newer one.
        search?.dispose()
        view?.onLoadingStart()
        search = contactRepo.searchUsersByProperty(property, page)
            .subscribe({ result ->
                view?.finishLoading()
                view?.onSearchResult(result, result.total)
            }, { error ->
                view?.finishLoading()
                errorHandler(error)
            })
    }

    /** Tracks a search; [selectable]: made while picking. */
    fun searchKeyword(range: String, keyword: String, selectable: Boolean) {
        SaOnEvent("AppContactSearch", mapOf("search_range" to range, "keyword" to keyword, "is_select" to selectable)).track()
    }

    fun clearResults() {
        search?.dispose()
        search = null
    }

    override fun dispose() {
        clearResults()
        super.dispose()
    }
}
