/*
 * Defines the view and presenter pair for IM search. The presenter runs user, group, combined and
 * recent-contact queries, and the view receives each result through a matching callback.
 */
package cn.meldeno.sigap.module.conversation.search

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.group.data.IMSearchAllResult
import cn.meldeno.sigap.module.group.data.SimpleUserInfo

import com.uber.autodispose.ScopeProvider

class IMSearchContract
{
    interface View : BaseView {

        fun onUserSearchResult(page: ApiPage<SimpleUserInfo>, type: Int)
        /**
         * refresh defaults to false, so callers that omit it do not ask the view to replace its
         * current list.
         */
        fun onRecentSearchReady(list: MutableList<SimpleUserInfo>, refresh: Boolean = false)
        fun onUserSearchLoaded(page: ApiPage<SimpleUserInfo>, type: Int)
        fun onGroupSearchResult(page: ApiPage<GroupSearchResult>, type: Int)

        fun onSearchAllResult(result: IMSearchAllResult)
    }

    // The view passed here goes to BasePresenter, which result callbacks are delivered through.
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view)
    {
        /**
         * Paged searches take a ScopeProvider, which ties each request to the caller's lifecycle.
         * searchAll takes none.
         */
        abstract fun searchUsers(page: Int, keyword: String,provider: ScopeProvider)
        abstract fun searchGroups(page: Int, keyword: String,provider: ScopeProvider)

        abstract fun searchAll(keyword:String)

        abstract fun loadRecentSearch(page: Int,provider: ScopeProvider)

    }


}
