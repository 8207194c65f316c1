/*
 * Pairs the meeting-choosing view with its presenter. The presenter loads a numbered page under a
 * ScopeProvider, and the view receives it with the same page number so that page 1 can reset the
 * list.
 */
package cn.meldeno.sigap.module.meeting.choose

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.meeting.data.MeetingChooseRes

import com.uber.autodispose.ScopeProvider

interface MeetingChooseContract {
    interface View : BaseView {
        fun showMeetings(datas: ApiPage<MeetingChooseRes>, page: Int)
    }

    abstract class Presenter<T : MeetingChooseContract.View>(view: T) :
        BasePresenter<T>(view) {

        /**
         * The activity passes 1 for a fresh load and the base class's page number for each
         * load-more.
         */
        abstract fun loadPage(
            page: Int,
            scopeProvider: ScopeProvider
        )
    }
}
