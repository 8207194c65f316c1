package cn.meldeno.sigap.module

import android.app.Application
import android.content.Context
import cn.wildfirechat.remote.ChatManager

/**
 * The IM UI kit's entry: keeps the application and starts the IM client once.
 */
class WfcUIKit private constructor() {
    private var application: Application? = null

    fun init(app: Application) {
        if (application != null) return
        application = app
        ChatManager.Instance()
    }

    fun getContext(): Context? = application

    companion object {
        private val kit by lazy { WfcUIKit() }

        @JvmStatic
        fun getInstance(): WfcUIKit = kit
    }
}
