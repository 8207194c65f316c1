package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list nested in a vertically scrolling one: it never scrolls vertically and leaves vertical
 * drags to its parent; horizontal drags and taps are its own.
 */
class VerticalScrollDisabledRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    override fun canScrollVertically(direction: Int): Boolean = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        !isVerticalDrag(e) && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean =
        !isVerticalDrag(e) && super.onTouchEvent(e)

    private fun isVerticalDrag(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            return false
        }
        return e.actionMasked == MotionEvent.ACTION_MOVE && abs(e.y - downY) > abs(e.x - downX)
    }
}
