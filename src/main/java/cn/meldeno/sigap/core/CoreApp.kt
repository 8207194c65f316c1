/*
 * Base application that starts the core dependency graph, Fresco, ARouter and the activity
 * lifecycle watchers in onCreate, and also serves as the global auth listener. The component in
 * CoreComponentHolder is shared state: the channel string, cache clearing and Fresco setup all
 * read from it, so it must be set up before any of them run.
 */
package cn.meldeno.sigap.core

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.common.ActivityTracker
import cn.meldeno.sigap.base.component.BaseApplication
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.extras.ArgsInjector
import cn.meldeno.sigap.di.ContainerAndroidInjector
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.init.FrescoInit

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.tencent.smtt.sdk.CookieManager

import jonathanfinerty.once.Once

import me.drakeet.support.toast.ToastCompat

import org.jetbrains.anko.runOnUiThread

abstract class CoreApp: BaseApplication(), AuthManager.GlobalAuthListener{

    val containerAndroidInjector = ContainerAndroidInjector()

    /**
     * Wraps each value in parentheses, so account info A and server URL B give "(A)(B)".
     */
    override val haChannel: String
        get() = with(CoreComponentHolder) {
            "(${component.haConfig.accountInfo})(${component.haServerUrl})"
        }

    /**
     * Runs the base cleanup first, then wipes the Fresco and Glide disk caches, empties the global
     * preferences and drops all cookies.
     */
    override fun clearCache() {
        super.clearCache()
        with(Fresco.getImagePipeline()) {
            clearDiskCaches()
        }
        with(Glide.get(this)) {
            clearDiskCache()
        }
        CoreComponentHolder.component.globalPreferences.edit().clear().apply()

        // No callback is passed, so completion is not reported back.
        CookieManager.getInstance().removeAllCookies(null)
    }

    protected fun initFresco() {
        FrescoInit.init(this, CoreComponentHolder.component.imagePipelineConfig.build())
    }

    var toast: ToastCompat? = null

    /**
     * Drops the message when no activity is in the foreground; otherwise shows it on the UI thread
     * and keeps the returned toast to pass into the next call.
     */
    fun foregroundToast(message: String) {
        if (ActivityTracker.getInstance().isForeground) {
            runOnUiThread {
                toast = toast(toast, this, message)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        Once.initialise(this)

        // Must come before initFresco, which reads the image pipeline config from the component
        // set up here.
        CoreComponentHolder.run { holderInit(this@CoreApp, this@CoreApp) }

        initFresco()

        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        registerActivityLifecycleCallbacks(LoginDaemon())
        registerActivityLifecycleCallbacks(ActivityWatcher())
        registerActivityLifecycleCallbacks(ArgsInjector())

        ARouter.init(this)

    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance())
    }


}
