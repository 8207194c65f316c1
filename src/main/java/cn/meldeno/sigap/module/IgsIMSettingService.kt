/*
 * Passes the hide-notification-detail setting to the IM client. The getter reads ChatManager
 * directly, and the setter adapts ChatManager's GeneralCallback to the caller's two lambdas.
 */
package cn.meldeno.sigap.module

import android.content.Context
import cn.meldeno.sigap.service.IgsIMSettingProvider
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.GeneralCallback
import com.alibaba.android.arouter.facade.annotation.Route

/** The IM's notification settings for the other parts; the IM keeps them for the signed-in user. */
@Route(path = "/igsim/service/message/setting")
class IgsIMSettingService : IgsIMSettingProvider {

    /**
     * Nothing to prepare, because every call goes straight to ChatManager.Instance().
     */
    override fun init(context: Context) {
    }

    override fun isHiddenNotificationDetail(): Boolean = ChatManager.Instance().isHiddenNotificationDetail

    override fun setHiddenNotificationDetail(hidden: Boolean, onSuccess: () -> Unit, onError: () -> Unit) {
        ChatManager.Instance().setHiddenNotificationDetail(hidden, object : GeneralCallback {
            override fun onSuccess() = onSuccess()

            // The IM's error code is dropped, so the caller learns only that the change failed.
            override fun onFail(errorCode: Int) = onError()
        })
    }
}
