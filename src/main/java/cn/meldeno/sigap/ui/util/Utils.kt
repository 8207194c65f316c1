package cn.meldeno.sigap.ui.util

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.TypedValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Small helpers shared by the screens: JSON to map, dp to px, date and time pickers.
 */
object Utils {

    /** Called with the picked date; [month] runs from 1 to 12. */
    interface OnDatePickerListener {
        fun onDateSet(year: Int, month: Int, day: Int)
        fun onCancel()
    }

    /** Called with the picked time of day (24-hour). */
    interface OnTimePickerListener {
        fun onTimeSet(hour: Int, minute: Int)
        fun onCancel()
    }

    /**
     * The JSON object in [json] as a map in the object's key order: nested objects become maps,
     * arrays lists, JSON null null. Null when [json] is blank or not a JSON object.
     */
    fun jsonToMap(json: String?): MutableMap<String, Any?>? {
        if (json.isNullOrBlank()) return null
        return try {
            toMap(JSONObject(json))
        } catch (e: JSONException) {
            null
        }
    }

    fun parseMap(json: String?): Map<String, Any?>? = jsonToMap(json)

    private fun toMap(obj: JSONObject): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in obj.keys()) map[key] = toValue(obj.opt(key))
        return map
    }

    private fun toValue(value: Any?): Any? = when (value) {
        JSONObject.NULL, null -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.opt(it)) }
        else -> value
    }

    /** [dp] in pixels for [context]'s display, rounded. */
    fun dp2px(context: Context, dp: Int): Int = Math.round(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    )

    /**
     * A date picker (not yet shown) opened on [year]-[month]-[day], [month] from 0; [minDate] and
     * [maxDate] in epoch milliseconds bound the choice, 0 for no bound.
     */
    fun showDatePicker(
        context: Context,
        minDate: Long,
        maxDate: Long,
        year: Int,
        month: Int,
        day: Int,
        listener: OnDatePickerListener
    ): DatePickerDialog {
        val dialog = DatePickerDialog(context, { _, y, m, d -> listener.onDateSet(y, m + 1, d) }, year, month, day)
        if (minDate > 0) dialog.datePicker.minDate = minDate
        if (maxDate > 0) dialog.datePicker.maxDate = maxDate
        dialog.setOnCancelListener { listener.onCancel() }
        return dialog
    }

    fun createDatePickerDialog(
        context: Context,
        minDate: Long,
        year: Int,
        month: Int,
        day: Int,
        listener: OnDatePickerListener
    ): DatePickerDialog = showDatePicker(context, minDate, 0L, year, month, day, listener)

    /** A 24-hour time picker (not yet shown) opened on [hour]:[minute]. */
    fun showTimePicker(context: Context, hour: Int, minute: Int, listener: OnTimePickerListener): TimePickerDialog {
        val dialog = TimePickerDialog(context, { _, h, m -> listener.onTimeSet(h, m) }, hour, minute, true)
        dialog.setOnCancelListener { listener.onCancel() }
        return dialog
    }
}
