/*
 * Stand-in for RuntimeUtil of the private quick hybrid framework (com.quick.core, no artifact
 * anywhere): the app's own launch intent.
 */
package com.quick.core.util.common

import android.content.Context
import android.content.Intent

object RuntimeUtil {

    /** The intent that starts the app at its launcher screen, as a new task. */
    @JvmStatic
    fun getLaunchIntent(context: Context): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
