/*
 * Builds outgoing shares from the card registered for a URL: `forward` wraps it in a
 * `ForwardPayload` for the forward picker, and `shareToWeiXin` in a WeChat webpage message.
 * `collect` sends an item through the config manager and shows the outcome as a toast. `share`
 * does the same as `collect`. A single shared instance is reached through `instance`,
 * `getInstance()` or `instance()`.
 */
package cn.meldeno.sigap.core

import android.app.Activity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.ui.AppControlManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

/**
 * Hands a page on: to an IM conversation (the forward picker) or to WeChat; collects an item. The
 * card that AppControlManager.putWebJsControl registered under the page's URL gives its title, text
 * and pictures.
 */
class CoreShareHelper private constructor() {

    fun forward(activity: Activity, source: String, url: String) {
        // With no card registered for the URL, every field but `link` and `source` is null.
        val control = AppControlManager.getInstance().getWebJsControl(url)
        val payload = ForwardPayload(
            cover = control?.image,
            title = control?.title,
            link = url,
            source = source,
            sourceIcon = control?.icon,
            desc = control?.desc
        )
        // The picker's result reaches the activity under `REQUEST_FORWARD`.
        Router.run { forwardMessage(activity, REQUEST_FORWARD, payload) }
    }

    fun shareToWeiXin(activity: Activity, source: String, url: String, shareType: AppControlManager.FunctionControl) {
        val api = WXAPIFactory.createWXAPI(activity, "", true)
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled) {
            activity.toast("您未安装微信，请先安装微信")
            return
        }
        val control = AppControlManager.getInstance().getWebJsControl(url)
        val message = WXMediaMessage(WXWebpageObject(url)).apply {
            // The title falls back to `source`. The description takes the summary, else the desc,
            // and may stay null.
            title = control?.title ?: source
            description = control?.summary ?: control?.desc
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // The millisecond time makes each transaction string differ from the last.
            transaction = "webpage${System.currentTimeMillis()}"
            this.message = message
            // `WEI_XIN_CIRCLE` posts to the timeline; any other control sends to a chat.
            scene = if (shareType == AppControlManager.FunctionControl.WEI_XIN_CIRCLE) {
                SendMessageToWX.Req.WXSceneTimeline
            } else {
                SendMessageToWX.Req.WXSceneSession
            }
        })
    }

    /** Collects [data] for the signed-in user (collect/collect) and says how it went. */
    fun collect(activity: Activity, data: CollectionPlayLoad, scopeProvider: ScopeProvider) {
        // The subscription ends with the scope. A false result and an error without a message both
        // show "收藏失败".
        CoreComponentHolder.coreComponent.configManager().collect(data)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ done -> activity.toast(if (done) "收藏成功" else "收藏失败") }, { error -> activity.toast(error.message ?: "收藏失败") })
    }

    /**
     * Collects the item; it does not share it.
     */
    fun share(activity: Activity, data: CollectionPlayLoad, scopeProvider: ScopeProvider) = collect(activity, data, scopeProvider)

    companion object {
        /** The request code of the forward picker. */
        const val REQUEST_FORWARD = 104

        // `@JvmField` exposes the field to Java; both functions below return this same object.
        @JvmField
        val instance = CoreShareHelper()

        fun getInstance(): CoreShareHelper = instance

        fun instance(): CoreShareHelper = instance
    }
}
