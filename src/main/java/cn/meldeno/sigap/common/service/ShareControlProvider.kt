package cn.meldeno.sigap.common.service

import android.app.Activity
import android.net.Uri
import cn.meldeno.sigap.ui.AppControlManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * The share controls of the file preview (/file/control): collecting, forwarding and sharing a
 * previewed file, carried out by the [Callback] that the app binds.
 */
interface ShareControlProvider : IProvider {
    fun sendEvent(key: String, map: Map<String, Any>?)

    fun collect(
        activity: Activity, uri: Uri, source: String, type: Int, fileName: String?, size: String?,
        untilDestroyScopeProvider: AndroidLifecycleScopeProvider
    )

    fun share(activity: Activity, uri: Uri, function: AppControlManager.FunctionControl, type: Int)

    fun bindCallback(callback: Callback?)

    interface Callback {
        fun onEvent(key: String, map: Map<String, Any>?)

        fun onCollect(
            activity: Activity, uri: Uri, source: String, type: Int, fileName: String?, size: String?,
            untilDestroyScopeProvider: AndroidLifecycleScopeProvider
        )

        fun onShare(activity: Activity, uri: Uri, function: AppControlManager.FunctionControl, type: Int)
    }
}
