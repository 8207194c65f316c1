/*
 * Connects a caller to ExerciseCycleTagsActivity, sending the current selection out and reading
 * the chosen tags back, both under resultKey.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag

class TagActivityResultContract :
    ActivityResultContract<ArrayList<ExerciseCycleTag>?, ArrayList<ExerciseCycleTag>?>() {
    companion object {
        const val resultKey = "key_selected"
    }

    /**
     * A null input is stored as a null extra, which the activity turns into an empty selection.
     */
    override fun createIntent(context: Context, input: ArrayList<ExerciseCycleTag>?): Intent {
        return Intent(context, ExerciseCycleTagsActivity::class.java).apply {
            putParcelableArrayListExtra(resultKey, input)
        }
    }

    /**
     * Any code other than RESULT_OK, such as a cancel, yields null, and so does a missing intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<ExerciseCycleTag>? {
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableArrayListExtra(resultKey)
        } else {
            null
        }
    }
}
