@file:JvmName("TextViewExtensions")

package cn.meldeno.sigap.ui.extensions

import android.os.Build
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import cn.meldeno.sigap.ui.util.DateUtils

/** Lets at most [maxLength] characters be typed or set. */
fun TextView.limitLength(maxLength: Int) {
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
}

fun TextView.setMaxLength(maxLength: Int) = limitLength(maxLength)

/** Puts [res] at the start of the text; 0 removes it. */
fun TextView.setLeftIcon(@DrawableRes res: Int) {
    setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
}

/** Sets the progress, animated where the platform can (API 24+). */
fun ProgressBar.setProgressCompat(progress: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progress, true)
    } else {
        this.progress = progress
    }
}

/** This text with every occurrence of [keyword] (ignoring case) drawn in [color]. */
fun String.highlight(@ColorInt color: Int, keyword: String?): CharSequence {
    val spannable = SpannableString(this)
    if (keyword.isNullOrEmpty()) return spannable
    var start = indexOf(keyword, ignoreCase = true)
    while (start >= 0) {
        val end = start + keyword.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(keyword, end, ignoreCase = true)
    }
    return spannable
}

/** See [DateUtils.formatTime]. */
fun String?.formatTime(): String = DateUtils.formatTime(this)
