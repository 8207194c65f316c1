/*
 * Contract between the screen that lists who received an announcement and its presenter. The
 * presenter loads the receivers for an announcement id within the given scope and hands the list
 * to showReceivers.
 */
package cn.meldeno.sigap.module.announcement.ui

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.announcement.data.AnnouncementReceiver
import com.uber.autodispose.ScopeProvider

interface AReceivedDetailContract {

    interface View : BaseView {

        fun showReceivers(receivers: List<AnnouncementReceiver>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadReceivers(id: String, scopeProvider: ScopeProvider)
    }
}
