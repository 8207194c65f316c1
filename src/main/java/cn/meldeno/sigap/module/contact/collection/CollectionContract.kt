/*
 * Defines the view and presenter pair for the collection list. The presenter fetches pages by
 * keyword and type and cancels collections by id. The view receives each page and refresh state
 * tagged with that same type.
 */
package cn.meldeno.sigap.module.contact.collection

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.core.data.CollectionPlayLoad

class CollectionContract {
    interface View : BaseView {

        /**
         * 显示分页[page]
         * */
        fun showPage(page: ApiPage<CollectionPlayLoad>, type: Int)

        /**
         * 显示刷新状态[refreshing]
         * */
        fun showRefreshState(refreshing: Boolean, type: Int)

    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        /**
         * 加载分页数据
         * */
        abstract fun fetchPage(keyword: String, type: Int)

        /**
         * Cancels the collections whose ids are listed, within the list identified by type.
         */
        abstract fun cancelCollections(type: Int, ids: List<String>)
    }
}
