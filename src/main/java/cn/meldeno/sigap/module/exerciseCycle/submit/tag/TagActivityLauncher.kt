/*
 * Launcher preset with TagActivityResultContract, so callers pass the current selection and get
 * back the chosen tags or null.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag

import androidx.activity.result.ActivityResultCaller

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag

import com.dylanc.activityresult.launcher.BaseActivityResultLauncher

class TagActivityLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<ArrayList<ExerciseCycleTag>?, ArrayList<ExerciseCycleTag>?>(
        caller,
        TagActivityResultContract()
    )
