/*
 * Handles push callbacks from the MixPush library. A payload that arrives can mark the
 * notification center as read, and a tapped notification opens either a routed page or the app's
 * launch screen. Payloads are JSON. On arrival only the path of the "action" URI matters, and only
 * "/notification/refresh" has an effect. On a click, "type" and "url" decide where to go. Errors
 * inside runCatching are swallowed on arrival and only printed on click, and in both cases nothing
 * is opened.
 */
package cn.meldeno.sigap.module.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.meldeno.sigap.base.IGSProtocol
import cn.meldeno.sigap.base.common.ActivityTracker
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.mixpush.core.MixPushMessage
import com.mixpush.core.MixPushPlatform
import com.mixpush.core.MixPushReceiver
import com.quick.core.util.common.RuntimeUtil
import org.json.JSONObject
import timber.log.Timber

/**
 * mixpush bind receiver
 */
class IgsMixPushReceiver : MixPushReceiver() {

    init {
        // Asks ARouter to inject this receiver's annotated fields when it is constructed.
        ARouter.getInstance().inject(this)
    }

    /**
     * receive msg and handle.
     */
    override fun onNotificationMessageArrived(context: Context?, message: MixPushMessage?) {
        if (message != null)  {
            kotlin.runCatching {
                val jsonOption = JSONObject(message.payload)
                val url = Uri.parse(jsonOption.optString("action"))
                when (url.path) {
                    "/notification/refresh" -> {
                        val notificationService = Router.getNotificationCenterService()
                        // If no notification center service is routed, nothing happens.
                        notificationService?.markAllRead()
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * 推送消息点击回调
     */
    override fun onNotificationMessageClicked(context: Context, message: MixPushMessage) {
        Timber.d("onNotificationMessageClicked() called with: context = $context, message = $message")
        // A push without a payload just opens the app's launch screen.
        if (message.payload == null) {
            context.startActivity(RuntimeUtil.getLaunchIntent(context))
        } else message.payload?.let {
            runCatching {
                // 消息体格式：{"type": "...", "url": "..."}
                val jsonOption = JSONObject(it)
                val urlTyp = jsonOption.optString("type", "")
                val path = jsonOption.optString("url", "")
                Timber.d("push path is: $path")

                // "page" is followed only for URIs that IGSProtocol accepts, while "web" is
                // followed for any non-empty url.
                val isNeedRefresh = IGSProtocol.isIgsUri(Uri.parse(path)) && urlTyp == "page"
                // Any url containing "/igsim/home" falls to the plain launch intent, as does an
                // empty url or any other type.
                if (path.isNotEmpty() && (urlTyp == "web" || isNeedRefresh) && !path.contains("/igsim/home")) {
                    // 判断基座模块的HomeActivity是否存在，存在则走homeActivity接受的方式进行跳转，不存在则直接干脆的启动主页
                    val activityTracker = ActivityTracker.getInstance().findActivity("module.home.HomeActivity")
                    if (activityTracker != null) {
                        Timber.d("navigateTo$path")
                        Router.routeUri(context, path)
                    } else {
                        val intentHome = RuntimeUtil.getLaunchIntent(context)
                        intentHome.action = Intent.ACTION_VIEW
                        intentHome.data = Uri.parse(path)
                        context.startActivity(intentHome)
                    }
                } else {
                    context.startActivity(RuntimeUtil.getLaunchIntent(context))
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * 注册成功后由SDK回调
     */
    override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {
        Timber.d("onRegisterSucceed() called with: context = $context, platform = $platform")
    }
}
