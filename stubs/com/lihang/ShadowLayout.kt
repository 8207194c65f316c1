/*
 * Stand-in for ShadowLayout (com.lihang, lihangleo2's library, published only on JitPack): a frame
 * with a rounded, stroked background and a soft elevation shadow.
 */
package com.lihang

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val shape = GradientDrawable().apply {
        cornerRadius = 8 * density
        setColor(0xFFFFFFFF.toInt())
    }

    init {
        background = shape
        elevation = 2 * density
    }

    /** Outlines the layout in [color]. */
    fun setStrokeColor(@ColorInt color: Int) {
        shape.setStroke(density.toInt().coerceAtLeast(1), color)
        invalidate()
    }
}
