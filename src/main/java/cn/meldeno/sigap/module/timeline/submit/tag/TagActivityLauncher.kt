package cn.meldeno.sigap.module.timeline.submit.tag

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import com.dylanc.activityresult.launcher.BaseActivityResultLauncher

/**
 * Opens the topic picker with the chosen topics; gives back the new choice, or null on cancel.
 */
class TagActivityLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<ArrayList<TimelineTag>?, ArrayList<TimelineTag>?>(caller, TagActivityResultContract())

/** One key, key_selected, carries the chosen topics both ways. */
class TagActivityResultContract : ActivityResultContract<ArrayList<TimelineTag>?, ArrayList<TimelineTag>?>() {

    override fun createIntent(context: Context, input: ArrayList<TimelineTag>?): Intent =
        Intent(context, TimelineTagsActivity::class.java).putParcelableArrayListExtra("key_selected", input)

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<TimelineTag>? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableArrayListExtra("key_selected") else null
}
