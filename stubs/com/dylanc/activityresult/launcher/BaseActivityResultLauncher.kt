/*
 * Stand-in for ActivityResultLauncher's base class (com.dylanc.activityresult.launcher, DylanCai's
 * library, JitPack only): an Activity Result API launcher that takes a callback per launch.
 */
package com.dylanc.activityresult.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/** Must be created before the caller is started (e.g. in onCreate), as the Activity Result API needs. */
open class BaseActivityResultLauncher<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    private var callback: ActivityResultCallback<O>? = null
    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(contract) { result ->
        callback?.onActivityResult(result)
        callback = null
    }

    /** Starts the contract's activity with [input]; [callback] gets its parsed result. */
    fun launch(input: I, callback: ActivityResultCallback<O>) {
        this.callback = callback
        launcher.launch(input)
    }
}
