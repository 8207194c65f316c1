/*
 * Sets up process-wide services when the application starts. onCreate first stores the singleton
 * so any later code can reach it. It then routes RxJava's global errors to Timber and starts MMKV
 * with its logs sent to Timber and damaged files discarded. Last, it sets the default load-more
 * footer and calls the debugger hook. initHa is not called from onCreate, so subclasses call it
 * themselves and can override haChannel to set the reported user nick.
 */
package cn.meldeno.sigap.base.component

import android.app.Application
import android.util.Log
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.util.ProcessUtils
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.AliHaConfig
import com.alibaba.ha.adapter.Plugin
import com.alibaba.ha.adapter.service.tlog.TLogLevel
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

abstract class BaseApplication : Application() {
    open fun clearCache() {}

    override fun onCreate() {
        //单例
        instance = this
        //调用父类
        super.onCreate()
        //rx错误处理
        RxJavaPlugins.setErrorHandler { handleRxError(it) }
        //mmkv
        initMMKV()
        //刷新控件的加载更多footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        //debug
        BaseDebugger.init(this)
    }

    private fun initMMKV() {
        MMKV.initialize(this)
        // Registered right after initialize, so that MMKV's later log and file-error callbacks use
        // this handler.
        MMKV.registerHandler(object : MMKVHandler {
            override fun mmkvLog(
                level: MMKVLogLevel,
                file: String?,
                line: Int,
                function: String?,
                message: String?
            ) {
                val msg = "<$file:$line::$function> $message"
                // Timber's tag applies only to the next log call on this thread, which is the one
                // chosen in the when below.
                Timber.tag("mmkv")
                when (level) {
                    MMKVLogLevel.LevelDebug -> Timber.d(msg)
                    MMKVLogLevel.LevelInfo -> Timber.i(msg)
                    MMKVLogLevel.LevelError -> Timber.e(msg)
                    // LevelNone is still written out, at info level.
                    MMKVLogLevel.LevelNone -> Timber.i(msg)
                    MMKVLogLevel.LevelWarning -> Timber.w(msg)
                    else -> {
                    }
                }
            }

            // Returning true makes MMKV pass its log lines to mmkvLog above.
            override fun wantLogRedirecting(): Boolean {
                return true
            }

            // When a file fails its CRC check, its data is discarded rather than recovered, so the
            // stored values are lost.
            override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
                return MMKVRecoverStrategic.OnErrorDiscard
            }

            // Same policy for a file with a bad length: discard its contents.
            override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
                return MMKVRecoverStrategic.OnErrorDiscard
            }
        })
    }

    open fun initHa() {
        // Other processes return at once, so HA is set up at most in the main process.
        if (!ProcessUtils.isMainProcess(this)) {
            return
        }
        try {

            var packageInfo = packageManager.getPackageInfo(packageName, 16384)

            val config = AliHaConfig()
            config.appKey = "YOUR_ALIHA_APP_KEY"
            config.appSecret = "YOUR_ALIHA_APP_SECRET"
            // The "-Prod" suffix is added whatever the build mode, e.g. versionName "1.2.0"
            // becomes "1.2.0-Prod".
            config.appVersion = "${packageInfo.versionName}-Prod"
            config.application = this
            config.channel = if (BuildConfig.debugMode) "develop" else "official"
            // Takes the overridable haChannel, which is empty unless a subclass overrides it.
            config.userNick = haChannel
            config.context = applicationContext
            config.rsaPublicKey = "YOUR_ALIHA_RSA_PUBLIC_KEY"
            Log.i("=======config===", config.toString())
            AliHaAdapter.getInstance().openDebug(BuildConfig.debugMode)
            // All plugins are added before start so they are part of the started session.
            AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter)
            AliHaAdapter.getInstance().addPlugin(Plugin.tlog)
            AliHaAdapter.getInstance().addPlugin(Plugin.apm)
            AliHaAdapter.getInstance().start(config)
            TLogService.updateLogLevel(TLogLevel.DEBUG)
        } catch (e: Exception) {
            // Any failure, such as a missing package, is logged and the app keeps running without
            // HA.
            Timber.e(e)
        }

    }

    protected open val haChannel: String
        get() = ""

    companion object {
        lateinit var instance: BaseApplication
            private set

        private fun handleRxError(throwable: Throwable) {
            Timber.tag("RxJavaErrorHandler")
            Timber.e(throwable)
        }
    }
}
