/*
 * Runs the IM search pages' requests and hands their results back to the page. Contacts and groups
 * come from ContactRepo, page by page, and are bound to the view and auto-disposed. For contacts,
 * page 1 goes to onUserSearchResult and later pages to onUserSearchLoaded. The all page zips the
 * first page of each into one result. Recent searches are read synchronously from
 * RecentSearchHelper.
 */
package cn.meldeno.sigap.module.conversation.search

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.extensions.bindView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.IgsIMRepo
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.group.data.IMSearchAllResult
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * Searches users (by name) and the user's group chats (by name) for the IM search pages, and
 * reads the user's recent searches.
 */
class IMSearchPresenter @Inject constructor(
    view: IMSearchContract.View,
    private val me: UserMe,
    private val gson: Gson,
    private val contactRepo: ContactRepo,
    private val igsimRepo: IgsIMRepo,
) : IMSearchContract.Presenter<IMSearchContract.View>(view) {

    /**
     * Maps the repo's items to SimpleUserInfo and keeps its total, page size and page number.
     */
    private fun users(page: Int, keyword: String): Flowable<ApiPage<SimpleUserInfo>> =
        contactRepo.searchUsersByName(keyword, page, PAGE_SIZE)
            .map { found -> ApiPage(found.list.map(SimpleUserInfo::of), found.total, found.pageSize, found.page) }

    override fun searchUsers(page: Int, keyword: String, provider: ScopeProvider) {
        users(page, keyword).bindView(view)
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe({
                // Page 1 replaces what the page shows; any later page is appended.
                if (page == 1) view?.onUserSearchResult(it, IMSearchFragment.PAGE_USERS)
                else view?.onUserSearchLoaded(it, IMSearchFragment.PAGE_USERS)
            }, errorHandler)
    }

    override fun searchGroups(page: Int, keyword: String, provider: ScopeProvider) {
        // Groups only ever go to onGroupSearchResult, whatever the page number.
        contactRepo.searchGroups(page, keyword, PAGE_SIZE).bindView(view)
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe({ view?.onGroupSearchResult(it, IMSearchFragment.PAGE_GROUPS) }, errorHandler)
    }

    override fun searchAll(keyword: String) {
        // zip emits only when both searches return; an error in either goes to errorHandler, and
        // nothing is shown.
        Flowable.zip(users(1, keyword), contactRepo.searchGroups(1, keyword, PAGE_SIZE),
            BiFunction { users: ApiPage<SimpleUserInfo>, groups: ApiPage<cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult> ->
                IMSearchAllResult(users, groups)
            })
            .bindView(view)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onSearchAllResult(it) }, errorHandler)
    }

    override fun loadRecentSearch(page: Int, provider: ScopeProvider) {
        // page == 1 is passed on as the refresh flag.
        view?.onRecentSearchReady(RecentSearchHelper.loadRecent(me.imId, gson).toMutableList(), page == 1)
    }

    companion object {
        /**
         * Rows per request; the all page shows at most 3 of them per section.
         */
        private const val PAGE_SIZE = 20
    }
}
