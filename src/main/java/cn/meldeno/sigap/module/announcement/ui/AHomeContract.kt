package cn.meldeno.sigap.module.announcement.ui

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import com.uber.autodispose.ScopeProvider

interface AHomeContract {

    interface View : BaseView {

        /** A loaded page of [kind]: page 1 replaces the list, later pages add to it. */
        fun showAnnouncements(kind: String, page: ApiPage<AnnouncementDetail>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        /** Loads [page] of the announcements the user received ([kind] "0") or sent ("1"). */
        abstract fun load(kind: String, page: Int, scopeProvider: ScopeProvider)
    }
}
