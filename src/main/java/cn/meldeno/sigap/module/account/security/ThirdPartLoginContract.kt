package cn.meldeno.sigap.module.account.security

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgs

/** Contract of the screen that binds the account to WeChat or DingTalk sign-in, or unbinds it. */
interface ThirdPartLoginContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /** Asks the server for the state that the third party's sign-in carries. */
        abstract fun requestState(loginType: ThirdPartyLoginType)

        abstract fun bind(args: ThirdPartLoginArgs)

        abstract fun unbind(loginType: ThirdPartyLoginType)
    }

    interface View : BaseView {
        fun onStateReceived(state: String, loginType: ThirdPartyLoginType)

        fun onBindChanged(message: String)
    }
}
