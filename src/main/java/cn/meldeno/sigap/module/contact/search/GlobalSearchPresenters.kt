/*
 * Presenters for the global search tabs, one per tab. A search first calls view.onLoadingStart and
 * then hands the repository's Flowable to a SearchSlot. On a result or an error, finishLoading
 * runs first, then the page goes back to the view or the error goes to errorHandler. The page
 * number sent back is read from the request, which lets the fragment tell a first page from a
 * later one. clearResults and dispose both clear the slot.
 */
package cn.meldeno.sigap.module.contact.search

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Runs one search of a global search tab at a time: a new search or clearResults drops the one
 * under way, so a late answer for an older keyword is not shown.
 */
private class SearchSlot {
    /**
     * Holds at most the latest subscription of this slot.
     */
    private var running: Disposable? = null

    fun <T : Any> run(source: Flowable<T>, onResult: (T) -> Unit, onError: (Throwable) -> Unit) {
        // Clearing before subscribing keeps no more than one search alive per slot.
        clear()
        // This subscription is not scoped to the view, so it ends when it completes or when clear
        // runs through clearResults or dispose.
        running = source.subscribe(onResult, onError)
    }

    fun clear() {
        running?.dispose()
        // Setting it to null makes a second clear do nothing.
        running = null
    }
}

/** The all tab: the history, the hot topics and each kind's first hits (search-all). */
class AllPresenter @Inject constructor(view: GlobalSearchInject.AllView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.AllPresenter<GlobalSearchInject.AllView>(view) {
    private val slot = SearchSlot()

    override fun loadHistory() {
        view?.showHistory(contactRepo.findHistorySearch())
    }

    override fun loadTopics() {
        // Nothing is asked for once the view is gone.
        val scope = view?.scopeProvider ?: return
        // Topics bypass the slot, so each call adds a subscription bound to the view's scope.
        contactRepo.findTopics(5)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showTopics(it) }, errorHandler)
    }

    override fun search(request: GlobalRequest) {
        view?.onLoadingStart()
        // finishLoading comes before the result and the error alike, so the refresh indicators
        // stop either way.
        slot.run(contactRepo.globalSearchAll(request), { view?.finishLoading(); view?.showAllInfo(it) },
            { view?.finishLoading(); errorHandler(it) })
    }

    /**
     * A direct synchronous lookup in the repository; no Rx and no slot are involved.
     */
    override fun getDepartment(orgId: String): Department = contactRepo.findDepartmentByOrgId(orgId)

    override fun clearResults() = slot.clear()

    override fun dispose() {
        // The slot is cleared before the base class lets go of the view, so no late callback
        // arrives.
        slot.clear()
        super.dispose()
    }
}

/** The people tab (the user template). */
class ContactPresenter @Inject constructor(view: GlobalSearchInject.ContactView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.ContactPresenter<GlobalSearchInject.ContactView>(view) {
    private val slot = SearchSlot()

    override fun search(request: GlobalRequest) {
        view?.onLoadingStart()
        // For example, a request with pageIndex 2 reaches onSearchResult(page, 2), which appends
        // to the shown hits.
        slot.run(contactRepo.globalSearchUsers(request), { view?.finishLoading(); view?.onSearchResult(it, request.params.pageIndex) },
            { view?.finishLoading(); errorHandler(it) })
    }

    override fun clearResults() = slot.clear()

    override fun dispose() {
        slot.clear()
        super.dispose()
    }
}

/** The units tab (the unit template). */
class DepartmentPresenter @Inject constructor(view: GlobalSearchInject.DepartmentView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.DepartmentPresenter<GlobalSearchInject.DepartmentView>(view) {
    private val slot = SearchSlot()

    override fun search(request: GlobalRequest) {
        view?.onLoadingStart()
        slot.run(contactRepo.globalSearchDepartments(request), { view?.finishLoading(); view?.onDepartmentResult(it, request.params.pageIndex) },
            { view?.finishLoading(); errorHandler(it) })
    }

    override fun getDepartment(orgId: String): Department = contactRepo.findDepartmentByOrgId(orgId)

    override fun clearResults() = slot.clear()

    override fun dispose() {
        slot.clear()
        super.dispose()
    }
}

/** The work circle tab: topics, posts, organisations or areas, as the request's template says. */
class WorkPresenter @Inject constructor(view: GlobalSearchInject.WorkView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.WorkPresenter<GlobalSearchInject.WorkView>(view) {
    private val slot = SearchSlot()

    override fun search(request: GlobalRequest) {
        view?.onLoadingStart()
        // Read once here so that each of the four branches reports the page it asked for.
        val page = request.params.pageIndex
        val onError: (Throwable) -> Unit = { view?.finishLoading(); errorHandler(it) }
        // The action picks both the repository call and the view method; any action other than the
        // three listed goes to the area search.
        when (request.action) {
            "tag_index" -> slot.run(contactRepo.globalSearchTopics(request), { view?.finishLoading(); view?.showTopicResult(it, page) }, onError)
            "workcircle_index" -> slot.run(contactRepo.globalSearchWorkCircles(request), { view?.finishLoading(); view?.showWorkCircleResult(it, page) }, onError)
            "workcircle_org_index" -> slot.run(contactRepo.globalSearchOrgs(request), { view?.finishLoading(); view?.showOrgResult(it, page) }, onError)
            else -> slot.run(contactRepo.globalSearchAreas(request), { view?.finishLoading(); view?.showAreaResult(it, page) }, onError)
        }
    }

    override fun clearResults() = slot.clear()

    override fun dispose() {
        slot.clear()
        super.dispose()
    }
}

/** The chat records tab (the talk template). */
class TalkPresenter @Inject constructor(view: GlobalSearchInject.TalkView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.TalkPresenter<GlobalSearchInject.TalkView>(view) {
    private val slot = SearchSlot()

    override fun search(request: GlobalRequest) {
        view?.onLoadingStart()
        slot.run(contactRepo.globalSearchTalks(request), { view?.finishLoading(); view?.showTalkResult(it, request.params.pageIndex) },
            { view?.finishLoading(); errorHandler(it) })
    }

    override fun clearResults() = slot.clear()

    override fun dispose() {
        slot.clear()
        super.dispose()
    }
}

/** The groups tab (group/search); [type] is the page asked for. */
class ImGroupPresenter @Inject constructor(view: GlobalSearchInject.ImGroupView, private val contactRepo: ContactRepo) :
    GlobalSearchInject.ImGroupPresenter<GlobalSearchInject.ImGroupView>(view) {
    private val slot = SearchSlot()

    override fun search(type: Int, key: String) {
        view?.onLoadingStart()
        // Here type is the page number, and it is passed back as such.
        slot.run(contactRepo.searchGroups(type, key), { view?.finishLoading(); view?.onGroupResult(it, type) },
            { view?.finishLoading(); errorHandler(it) })
    }

    override fun clearResults() = slot.clear()

    override fun dispose() {
        slot.clear()
        super.dispose()
    }
}
