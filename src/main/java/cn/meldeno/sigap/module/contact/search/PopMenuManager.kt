package cn.meldeno.sigap.module.contact.search

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import java.time.LocalDate

/**
 * The time filter of the work circle search: a menu of periods under its anchor; a period is
 * sent as the first day it covers ("" for any time).
 */
class PopMenuManager(private val context: Context) {

    interface PopStatusChange {
        fun getSelectedTime(): String
        fun onTimeSelected(content: String)
        fun onDismiss()
    }

    private val periods = linkedMapOf<String, () -> LocalDate?>(
        "全部时间" to { null },
        "最近一周" to { LocalDate.now().minusWeeks(1) },
        "最近一月" to { LocalDate.now().minusMonths(1) },
        "最近一年" to { LocalDate.now().minusYears(1) }
    )
    private var listener: PopStatusChange? = null

    fun setPopStatusChange(listener: PopStatusChange) {
        this.listener = listener
    }

    fun getDefaultTime(): String = periods.keys.first()

    fun show(anchor: View) {
        PopupMenu(context, anchor).apply {
            periods.keys.forEach { menu.add(it).isChecked = it == listener?.getSelectedTime() }
            setOnMenuItemClickListener { item ->
                listener?.onTimeSelected(item.title.toString())
                true
            }
            setOnDismissListener { listener?.onDismiss() }
            show()
        }
    }

    fun toRequestDate(time: String): String = periods[time]?.invoke()?.toString() ?: ""
}
