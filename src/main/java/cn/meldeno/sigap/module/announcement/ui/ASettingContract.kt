/*
 * The presenter loads the notice setting into showNoticeEnabled and saves a new value with
 * saveNotice.
 */
package cn.meldeno.sigap.module.announcement.ui

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

/** The announcement settings: whether the user gets announcement notices. */
interface ASettingContract {

    interface View : BaseView {

        fun showNoticeEnabled(enabled: Boolean)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadNotice()

        abstract fun saveNotice(enabled: Boolean)
    }
}
