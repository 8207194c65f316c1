/*
 * SDK init provider in which init stores a context and initSdk then sets up crash reporting. If
 * init was never called with a context, initSdk does nothing.
 */
package cn.meldeno.sigap

import android.app.Application
import android.content.Context
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.service.IgsSdkInitSensorProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.bugly.crashreport.CrashReport

@Route(path = "/sensorInit/init")
class SaInit : IgsSdkInitSensorProvider {
    private var context: Context? = null

    private fun initBugly(application: Application) {
        // 仅 Prod 渠道初始化 Bugly
        if ("Prod" == "Prod") {
            // The last argument passes false as the crash reporter's debug flag.
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)
        }
        if (!BuildConfig.SILENT_MODE) {
        }
    }

    override fun initSdk(application: Application) {
        context?.let {
            initBugly(application)
        }
    }

    override fun init(context: Context) {
        this.context = context
    }
}
