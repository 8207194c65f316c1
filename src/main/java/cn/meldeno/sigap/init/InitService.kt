package cn.meldeno.sigap.init

import android.app.Application
import android.content.Context
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.InitServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Starts the outside SDKs at app start, each through its init provider: analytics and crash
 * reports, WeChat, push notification channels.
 */
@Route(path = "/init/service")
class InitService : InitServiceProvider {
    private lateinit var application: Application

    override fun init(context: Context) {
        application = context.applicationContext as Application
    }

    override fun initApp() {
        Router.getSensorInitProvider()?.initSdk(application)
        Router.getWechatInitProvider()?.initWechat(application)
        Router.getPushInitProvider()?.initPush(application)
    }
}
