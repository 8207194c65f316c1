/*
 * Lists four settings rows that bind or unbind WeChat and DingTalk sign-in for the signed-in
 * account. Binding takes three steps. A row checks that the app is installed and asks the
 * presenter for a server state. onStateReceived then sends that state into the chosen app's
 * sign-in request. When the dispatcher hands the app's answer to onArgsReady, the presenter sends
 * it to the server. Unbinding goes straight to the presenter, and each bind or unbind result comes
 * back as a toast through onBindChanged.
 */
package cn.meldeno.sigap.module.account.security

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType
import cn.meldeno.sigap.module.account.login.bind.IThirdPartLoginArgsReadyCallback
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgs
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgsDispatcher
import cn.meldeno.sigap.module.account.viewbinder.SettingLayoutItem
import cn.meldeno.sigap.module.account.viewbinder.SettingLayoutItemViewBinder
import cn.meldeno.sigap.ui.widget.CommonHintDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.dingtalk.openauth.AuthLoginParam
import com.android.dingtalk.openauth.DDAuthApiFactory
import com.android.dingtalk.openauth.utils.DDAuthUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.android.AndroidInjection

/**
 * 第三方快捷登录: binds the signed-in account to WeChat or DingTalk sign-in, or unbinds it. The
 * third party's answer comes back through [ThirdPartLoginArgsDispatcher].
 */
@Route(path = "/account/login_third_part")
class ThirdPartLoginActivity : BaseMVPActivity<ThirdPartLoginContract.View, ThirdPartLoginPresenter>(),
    ThirdPartLoginContract.View, IThirdPartLoginArgsReadyCallback {

    /**
     * Holds the four rows set in onCreate; the row binder runs a row's action when that row is
     * tapped.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Created on first use, that is, when a WeChat bind is first started.
     */
    private val wxApi by lazy { WXAPIFactory.createWXAPI(this, "") }

    override fun getLayoutId(): Int = R.layout.m_account_activity_security

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the usual order for dagger-android activities, so
        // the presenter is set before any row action can reach it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        adapter.register(SettingLayoutItem::class, SettingLayoutItemViewBinder(scopeProvider))
        adapter.items = listOf(
            SettingLayoutItem(name = "绑定微信", action = { startBind(ThirdPartyLoginType.Wechat) }),
            SettingLayoutItem(name = "解除微信绑定", action = { presenter.unbind(ThirdPartyLoginType.Wechat) }),
            SettingLayoutItem(name = "绑定钉钉", action = { startBind(ThirdPartyLoginType.DingTalk) }),
            SettingLayoutItem(name = "解除钉钉绑定", action = { presenter.unbind(ThirdPartyLoginType.DingTalk) })
        )
        findViewById<RecyclerView>(R.id.m_account_rv_security).adapter = adapter
        // Subscribes this screen to the third party's sign-in answers for as long as scopeProvider
        // lives; each answer arrives in onArgsReady.
        ThirdPartLoginArgsDispatcher.subscribe(this, scopeProvider)
    }

    private fun startBind(loginType: ThirdPartyLoginType) {
        // Only two cases are told apart: any type other than Wechat is checked as DingTalk.
        val installed = if (loginType == ThirdPartyLoginType.Wechat) wxApi.isWXAppInstalled else DDAuthUtil.isDDAppInstalled(this)
        if (!installed) {
            val name = if (loginType == ThirdPartyLoginType.Wechat) "微信" else "钉钉"
            // Without the app, no state is requested and the bind stops here.
            CommonHintDialog(this, "", "确定", "您未安装${name}，请先安装${name}").showHint()
            return
        }
        presenter.requestState(loginType)
    }

    /**
     * The state from the server goes into the sign-in request as its OAuth state, so it comes back
     * with the app's answer that bind later sends on.
     */
    override fun onStateReceived(state: String, loginType: ThirdPartyLoginType) {
        if (loginType == ThirdPartyLoginType.Wechat) {
            wxApi.sendReq(SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                this.state = state
            })
        } else {
            // DingTalk is asked for an authorization code with the openid scope and a consent
            // prompt; every type other than Wechat takes this branch.
            val builder = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
            builder.appId("YOUR_DINGTALK_APP_ID")
            builder.redirectUri("https://oa.example")
            builder.responseType("code")
            builder.scope("openid")
            builder.prompt("consent")
            builder.state(state)
            DDAuthApiFactory.createDDAuthApi(this, builder.build()).authLogin()
        }
    }

    override fun onArgsReady(args: ThirdPartLoginArgs) {
        presenter.bind(args)
    }

    override fun onBindChanged(message: String) {
        toast(message)
    }
}
