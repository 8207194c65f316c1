package cn.meldeno.sigap.module.ui

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import com.uber.autodispose.ScopeProvider

interface NotificationContract {

    interface View : BaseView {

        fun setUnreadVisible(visible: Boolean)
    }

    abstract class Presenter<T : NotificationContract.View> constructor(view: T) : BasePresenter<T>(view) {

        /**
         * The request is disposed when scopeProvider's scope ends.
         */
        abstract fun loadNotice(scopeProvider: ScopeProvider)
    }
}
