/*
 * Lets the user pick a start date, beginning from the date passed in, and returns it on confirm
 * through the title bar's right button. start() launches the screen for a result. The picked day
 * goes back under "startDate", formatted with PATTERN.
 */
package cn.meldeno.sigap.module.document.signing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.meldeno.sigap.ui.util.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Picks a document's start date; the result carries it as "startDate" (yyyy-MM-dd HH:mm:ss, at the
 * start of the day).
 */
class DocDateUpdateActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.document_activity_date_update

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picker = findViewById<DatePicker>(R.id.datePicker)
        // When DateUtils.parse gives null for a missing or unparseable date, the picker starts on
        // today.
        val start = DateUtils.parse(intent.getStringExtra(EXTRA_DATE), PATTERN) ?: Date()
        val calendar = Calendar.getInstance().apply { time = start }
        // Calendar months count from 0, as DatePicker's do, so the month passes through unchanged.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(R.string.document_start_date))
            updateRightTitle(getString(R.string.document_confirm))
            rightView?.setOnClickListener {
                val picked = Calendar.getInstance().apply {
                    // clear() zeroes the time fields before the date is set, so the result always
                    // ends in 00:00:00, whatever the time is now.
                    clear()
                    set(picker.year, picker.month, picker.dayOfMonth)
                }
                setResult(Activity.RESULT_OK, Intent().putExtra("startDate", DateUtils.format(picked.time, PATTERN)))
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_DATE = "date"
        private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

        /** The result comes back to [activity] with request code 1110. */
        fun start(activity: Activity, date: String) {
            // The caller must match request code 1110 in its onActivityResult; it is not exposed
            // as a constant.
            activity.startActivityForResult(
                Intent(activity, DocDateUpdateActivity::class.java).putExtra(EXTRA_DATE, date), 1110
            )
        }
    }
}
