/*
 * Registers the app with the WeChat Open SDK and registers it again each time WeChat broadcasts
 * its refresh action, but only in builds where VERBOSE_MODE is set. init only stores the context;
 * initWechat works from the Application it is given.
 */
package cn.meldeno.sigap.core

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.service.IgsSdkInitWechatProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * wechat配置
 */
@Route(path = "/wechatInit/init")
class WechatInit : IgsSdkInitWechatProvider {
    /**
     * lateinit, so reading it before init has run throws.
     */
    private lateinit var context: Context

    override fun initWechat(application: Application) {
        if (!BuildConfig.VERBOSE_MODE) {
            return
        }

        val api = WXAPIFactory.createWXAPI(application, "", true)
        api.registerApp("")

        // The receiver is tied to the application context and never unregistered, so it stays
        // active for the life of the process.
        application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                api.registerApp("")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun init(context: Context) {
        this.context = context
    }
}
