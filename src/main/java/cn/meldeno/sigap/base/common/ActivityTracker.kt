package cn.meldeno.sigap.base.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the app's live activities in start order and how many are started, so the app can tell
 * whether it is in the foreground and which activity is on top.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<WeakReference<Activity>>()
    private var startedCount = 0

    /** Whether some activity of the app is started (visible). */
    val isForeground: Boolean
        get() = startedCount > 0

    fun isInBackground(): Boolean = !isForeground

    fun hasActivities(): Boolean = live().isNotEmpty()

    /** The most recently created activity that is still alive. */
    fun topActivity(): Activity? = live().lastOrNull()

    fun getTopActivity(): Activity? = topActivity()

    /** The live activity whose class name ends with [className] (e.g. "module.home.HomeActivity"). */
    fun findActivity(className: String): Activity? =
        live().lastOrNull { it.javaClass.name.endsWith(className) }

    private fun live(): List<Activity> {
        activities.removeAll { it.get() == null }
        return activities.mapNotNull { it.get() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    companion object {
        @get:JvmName("trackerInstance")
        val instance: ActivityTracker by lazy { ActivityTracker() }

        fun getInstance(): ActivityTracker = instance
    }
}
