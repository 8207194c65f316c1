/*
 * Static helpers for the soft keyboard, dp and pixel conversion from display metrics, image tint
 * and merging character boxes. The JvmName and @JvmStatic let Java callers use them as plain
 * static methods.
 */
@file:JvmName("UtilsKt")

package com.evtania.app.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.evtania.app.pdf.viewer.page.text.PdfTextRect

object UIHelper {
    @JvmStatic
    fun hideSoftKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyboard(context: Context, view: View) {
        // Requests focus first, because the input method only shows for a focused view.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the system resources' density. At 1.5, 15 dp is 22.5, which rounds to 23 px.
     */
    @JvmStatic
    fun convertDpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun convertPxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)
}

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Float): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics))
}

object ApiCompatibilityUtils {
    @JvmStatic
    fun setImageTintList(view: ImageView, tint: ColorStateList?) {
        view.imageTintList = tint
    }
}

object RectHelper {
    /** The smallest box around all the characters' boxes. */
    @JvmStatic
    fun mergeRects(rects: List<PdfTextRect>): RectF = RectF(rects.first().rect).apply {
        // An empty list throws from first(). The first box is copied, so the inputs stay
        // unchanged, and union ignores any character box with zero width or height.
        rects.forEach { union(it.rect) }
    }
}
