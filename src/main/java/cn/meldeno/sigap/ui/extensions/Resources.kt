@file:JvmName("ResourceExtensions")

package cn.meldeno.sigap.ui.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [res] resolves to in this view's theme. */
@ColorInt
fun View.color(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

@ColorInt
fun View.colorOf(@ColorRes res: Int): Int = color(res)

@ColorInt
fun View.getColorCompat(@ColorRes res: Int): Int = color(res)

@ColorInt
fun View.getCompatColor(@ColorRes res: Int): Int = color(res)

/** [this] many dp in pixels, rounded to the nearest pixel. */
fun Int.dp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics
).let { Math.round(it) }

/** [value] dp in pixels for this context's display. */
fun Context.dp(value: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
).let { Math.round(it) }

/** The display width in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenWidth(): Int = screenWidth()

/** The display height in pixels. */
fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels
