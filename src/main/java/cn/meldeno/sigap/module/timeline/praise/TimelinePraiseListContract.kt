package cn.meldeno.sigap.module.timeline.praise

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.data.Timeline

interface TimelinePraiseListContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /** One page of my notices, counting from 1. */
        abstract fun loadNotifies(page: Int)
    }

    interface View : BaseView {
        /** Each item carries one notice in timelineNotify. */
        fun onNotifiesLoaded(apiPage: ApiPage<Timeline>, page: Int)
    }
}
