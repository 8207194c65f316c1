/*
 * Declares the presenter and view contracts for the search tabs, as one presenter and view pair
 * per tab nested in GlobalSearchInject. Each abstract presenter is generic over its view interface
 * and hands that view to BasePresenter. Every presenter declares search and clearResults, and the
 * view interfaces declare the callbacks that receive results. Most of those callbacks take an
 * ApiPage plus an Int type.
 */
package cn.meldeno.sigap.module.contact.search

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.contact.search.hloder.AllInfoMode
import cn.meldeno.sigap.module.contact.search.hloder.AreaMode
import cn.meldeno.sigap.module.contact.search.hloder.DepartmentResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.contact.search.hloder.OrgMode
import cn.meldeno.sigap.module.contact.search.hloder.SearchResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.TalkMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicMode
import cn.meldeno.sigap.module.contact.search.hloder.WorkCircleMode

class GlobalSearchInject {
    /**
     * Besides searching, declares loading of history and topics for AllView; getDepartment returns
     * a Department directly for an org id instead of going through the view.
     */
    abstract class AllPresenter<T : AllView>(view: T) :
        BasePresenter<T>(view) {

        abstract fun loadHistory()

        abstract fun loadTopics()

        abstract fun search(request: GlobalRequest)

        abstract fun getDepartment(orgId: String): Department

        abstract fun clearResults()
    }

    abstract class ContactPresenter<T : ContactView>(view: T) :
        BasePresenter<T>(view) {
        /**
         * Takes a GlobalRequest, as the All, Work, Department and Talk presenters also do.
         */
        abstract fun search(request: GlobalRequest)
        abstract fun clearResults()
    }

    abstract class WorkPresenter<T : WorkView>(view: T) :
        BasePresenter<T>(view) {
        abstract fun search(request: GlobalRequest)
        abstract fun clearResults()
    }

    abstract class DepartmentPresenter<T : DepartmentView>(view: T) :
        BasePresenter<T>(view) {
        abstract fun search(request: GlobalRequest)
        abstract fun clearResults()
        /**
         * Same direct Department lookup by org id as in AllPresenter.
         */
        abstract fun getDepartment(orgId: String): Department
    }

    abstract class TalkPresenter<T : TalkView>(view: T) : BasePresenter<T>(view) {
        abstract fun search(request: GlobalRequest)
        abstract fun clearResults()
    }

    abstract class ImGroupPresenter<T : ImGroupView>(view: T) :
        BasePresenter<T>(view) {
        /**
         * Unlike the other presenters, takes a raw type code and keyword instead of a
         * GlobalRequest.
         */
        abstract fun search(type: Int, key: String)
        abstract fun clearResults()
    }

    interface AllView : BaseView {
        fun showTopics(topics: List<TopicMode>)
        fun showHistory(history: List<String>)
        /**
         * Receives a plain list, not an ApiPage with a type code as the other tab views do.
         */
        fun showAllInfo(result: List<AllInfoMode>)
    }

    interface ContactView : BaseView {
        fun onSearchResult(result: ApiPage<SearchResultInfo>, type: Int)
    }

    interface DepartmentView : BaseView {
        fun onDepartmentResult(result: ApiPage<DepartmentResultInfo>, type: Int)
    }

    interface WorkView : BaseView {
        /**
         * One callback per result kind, each with its own ApiPage element type and the Int type
         * code.
         */
        fun showAreaResult(result: ApiPage<AreaMode>, type: Int)
        fun showOrgResult(result: ApiPage<OrgMode>, type: Int)
        fun showTopicResult(result: ApiPage<TopicMode>, type: Int)
        fun showWorkCircleResult(result: ApiPage<WorkCircleMode>, type: Int)
    }

    interface TalkView : BaseView {
        fun showTalkResult(result: ApiPage<TalkMode>, type: Int)
    }

    interface ImGroupView : BaseView {
        fun onGroupResult(result: ApiPage<GroupSearchResult>, type: Int)
    }
}
