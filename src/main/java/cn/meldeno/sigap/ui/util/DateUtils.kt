package cn.meldeno.sigap.ui.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date parsing and formatting with explicit patterns (device time zone, lenient off).
 */
object DateUtils {

    /** The pattern the server sends times in. */
    const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** The pattern times are shown in: the server's without seconds. */
    const val DISPLAY_PATTERN = "yyyy-MM-dd HH:mm"

    /** [text] read with [pattern], or null when it is blank or does not match. */
    fun parse(text: String?, pattern: String): Date? {
        if (isBlank(text)) return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }.parse(text!!.trim())
        } catch (e: ParseException) {
            null
        }
    }

    fun parseDate(text: String?, pattern: String): Date? = parse(text, pattern)

    fun stringToDate(text: String?, pattern: String): Date? = parse(text, pattern)

    fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun formatDate(millis: Long, pattern: String): String = format(Date(millis), pattern)

    /** [date] in [pattern], or "" without one. */
    fun formatDate(date: Date?, pattern: String): String = date?.let { format(it, pattern) }.orEmpty()

    /**
     * A server time ("2023-05-04 08:30:15") as shown in lists ("2023-05-04 08:30"); text in any
     * other form is returned as it is, null as "".
     */
    fun formatTime(time: String?): String {
        val date = parse(time, SERVER_PATTERN) ?: return time ?: ""
        return format(date, DISPLAY_PATTERN)
    }

    fun formatPraiseTime(time: String?): String = formatTime(time)

    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    fun getYear(date: Date): Int = field(date, Calendar.YEAR)

    /** The month from 1 (January) to 12. */
    fun getMonth(date: Date): Int = field(date, Calendar.MONTH) + 1

    fun getDay(date: Date): Int = field(date, Calendar.DAY_OF_MONTH)

    fun getHour(date: Date): Int = field(date, Calendar.HOUR_OF_DAY)

    fun getMinute(date: Date): Int = field(date, Calendar.MINUTE)

    private fun field(date: Date, field: Int): Int =
        Calendar.getInstance().apply { time = date }.get(field)
}
