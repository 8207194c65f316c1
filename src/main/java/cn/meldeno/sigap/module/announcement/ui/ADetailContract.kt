package cn.meldeno.sigap.module.announcement.ui

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import com.uber.autodispose.ScopeProvider

interface ADetailContract {

    interface View : BaseView {

        /** true until a detail has been shown. */
        fun isDetailMissing(): Boolean

        fun showLoading()

        fun updateView(announcementDetail: AnnouncementDetail)

        /** The read mark was set ([success]) or refused, with the server's [message]. */
        fun onDetailUpdated(success: Boolean, message: String?)

        /** Reloading or marking read failed. */
        fun onRefreshFailed(message: String?)

        fun showLoadError(message: String?)

        fun showError(message: String?)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadDetail(kind: String, id: String, scopeProvider: ScopeProvider)

        abstract fun markRead(id: String, scopeProvider: ScopeProvider)
    }
}
