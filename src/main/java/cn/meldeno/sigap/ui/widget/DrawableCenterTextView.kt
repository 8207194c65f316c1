package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose start drawable and one-line text are centred together, as on a wide button.
 */
class DrawableCenterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Puts [drawable] at the start of the text, at its own size; null removes it. */
    fun setDrawable(drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    override fun onDraw(canvas: Canvas) {
        val start = compoundDrawablesRelative[0]
        if (start == null) {
            super.onDraw(canvas)
            return
        }
        // Text and drawable are drawn from the start edge, then shifted by half the free width.
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val contentWidth = paint.measureText(text.toString()) + start.bounds.width() + compoundDrawablePadding
        val free = width - paddingLeft - paddingRight - contentWidth
        canvas.save()
        canvas.translate(free.coerceAtLeast(0f) / 2, 0f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
