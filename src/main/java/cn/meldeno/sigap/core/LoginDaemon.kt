package cn.meldeno.sigap.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.meldeno.sigap.base.annotation.LoginPage
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.router.Router

/**
 * Keeps signed-out users away from the app's screens: a screen that needs a signed-in user
 * (one not marked @NoNeedLoginActivity or @LoginPage) opens the sign-in screen and closes.
 */
class LoginDaemon : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val type = activity.javaClass
        if (type.isAnnotationPresent(NoNeedLoginActivity::class.java) || type.isAnnotationPresent(LoginPage::class.java)) {
            return
        }
        // Only the app's own screens are guarded, not those of libraries.
        if (!type.name.startsWith(activity.packageName)) {
            return
        }
        if (!CoreComponentHolder.coreComponent.authManager().isLoggedIn()) {
            Router.openLogin()
            activity.finish()
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
