/*
 * Sets the settings screen's MVP contract: a view type with no added members, and a presenter base
 * that must supply a version string.
 */
package cn.meldeno.sigap.module.account.setting

import android.content.Context
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

interface SettingsContract {
    interface View : BaseView

    abstract class Presenter<T : View>(view:T) : BasePresenter<T>(view) {
        abstract fun getAppVersion(cxt:Context):String
    }

}
