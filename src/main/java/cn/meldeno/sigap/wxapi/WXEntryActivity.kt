/*
 * Receives WeChat's replies: each incoming intent, first or new, goes to the SDK's handleIntent,
 * which calls back onReq or onResp, and the activity then finishes since it shows nothing. Only a
 * successful sign-in response is passed on, as ThirdPartLoginArgs.
 */
package cn.meldeno.sigap.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgs
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgsDispatcher
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Where WeChat returns (the SDK's fixed <package>.wxapi.WXEntryActivity): a granted sign-in hands
 * its code and state to the screen that asked, through [ThirdPartLoginArgsDispatcher].
 */
@NoNeedLoginActivity
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "", false).handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the one being handled.
        setIntent(intent)
        WXAPIFactory.createWXAPI(this, "", false).handleIntent(intent, this)
        finish()
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A missing code or state becomes an empty string; failed, cancelled and non-sign-in
            // responses post nothing.
            ThirdPartLoginArgsDispatcher.post(ThirdPartLoginArgs(resp.code.orEmpty(), resp.state.orEmpty(), ThirdPartyLoginType.Wechat))
        }
    }
}
