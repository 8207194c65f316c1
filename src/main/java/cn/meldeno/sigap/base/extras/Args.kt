package cn.meldeno.sigap.base.extras

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Hands objects to an activity that is about to start, without putting them into its intent:
 * put them under the activity's class (or class name), read them from the started activity.
 * [ArgsInjector] drops an activity's objects when it finishes.
 */
object Args {
    private val store = mutableMapOf<String, MutableMap<String, Any?>>()

    private fun keyOf(target: Any?): String = when (target) {
        is Class<*> -> target.name
        is Activity -> target.javaClass.name
        else -> target.toString()
    }

    @Synchronized
    fun put(target: Any?, name: String, value: Any?) {
        store.getOrPut(keyOf(target)) { mutableMapOf() }[name] = value
    }

    @Synchronized
    fun has(activity: Activity, name: String): Boolean = store[keyOf(activity)]?.containsKey(name) == true

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(activity: Activity, name: String): T = store[keyOf(activity)]?.get(name) as T

    fun <T> getExtra(activity: Activity, name: String): T = get(activity, name)

    @Synchronized
    fun clear(activity: Activity) {
        store.remove(keyOf(activity))
    }
}

/**
 * Drops the objects handed to an activity through [Args] once it finishes.
 */
class ArgsInjector : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (activity.isFinishing) {
            Args.clear(activity)
        }
    }
}

/**
 * A fragment property kept in the fragment's arguments under the property's name.
 */
fun <T> args(): ReadWriteProperty<Fragment, T?> = object : ReadWriteProperty<Fragment, T?> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? =
        thisRef.arguments?.get(property.name) as T?

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putAll(bundleOf(property.name to value))
    }
}
