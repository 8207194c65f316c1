/*
 * Registers at /file/control as a share provider that keeps one callback and forwards sendEvent,
 * collect and share to it with unchanged arguments. Until bindCallback supplies a non-null
 * callback, each of these calls is dropped without effect. init does nothing here.
 */
package cn.meldeno.sigap.common.preview

import android.app.Activity
import android.content.Context
import android.net.Uri

import cn.meldeno.sigap.common.service.ShareControlProvider
import cn.meldeno.sigap.ui.AppControlManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

@Route(path = "/file/control")
class ControlPreviewShareImpl : ShareControlProvider {

    /**
     * Set by bindCallback or by direct assignment; a new binding replaces the old callback, and
     * binding null stops all forwarding.
     */
    var callback: ShareControlProvider.Callback? = null

    override fun sendEvent(key: String, map: Map<String, Any>?) {
        callback?.onEvent(key, map)
    }

    override fun collect(
        activity: Activity,
        uri: Uri,
        source: String,
        type: Int,
        fileName: kotlin.String?,
        size: kotlin.String?,
        untilDestroyScopeProvider: AndroidLifecycleScopeProvider
    ) {
        callback?.onCollect(activity, uri, source, type, fileName, size, untilDestroyScopeProvider)
    }

    override fun share(
        activity: Activity,
        uri: Uri,
        function: AppControlManager.FunctionControl,
        type: Int
    ) {
        callback?.onShare(activity, uri, function, type)
    }

    override fun init(context: Context?) {
    }

    override fun bindCallback(callback: ShareControlProvider.Callback?) {
        this.callback = callback
    }

}
