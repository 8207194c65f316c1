package cn.meldeno.sigap.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.meldeno.sigap.base.annotation.SkipVersionUpdatePopupPage
import cn.meldeno.sigap.router.Router

/**
 * Shows a pending notice of a newer app version when a screen comes to the front, except on
 * screens marked @SkipVersionUpdatePopupPage.
 */
class ActivityWatcher : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (!activity.javaClass.isAnnotationPresent(SkipVersionUpdatePopupPage::class.java)) {
            Router.getAppUpdateService()?.showUpdateTips()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
