/*
 * A RecyclerView that moves itself forward about one dp every 16 ms while it is idle and can still
 * scroll forward. The poll runnable re-posts itself only while canScroll holds. restart runs after
 * each layout and whenever scrolling settles to idle, so a user drag pauses the ticker and it
 * resumes once the list comes to rest. Detaching removes the pending callback.
 */
package cn.meldeno.sigap.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ui.extensions.dp

/**
 * A list that scrolls itself slowly, like a ticker, while it is attached and has room to scroll;
 * it stops at the end and while the user touches it.
 */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val step = context.dp(1)
    private val poll = object : Runnable {
        override fun run() {
            if (canScroll()) {
                // Only the axes the layout manager scrolls get the step. With no layout manager,
                // both offsets are 0.
                scrollBy(if (layoutManager?.canScrollHorizontally() == true) step else 0,
                    if (layoutManager?.canScrollVertically() == true) step else 0)
                postDelayed(this, POLL_MILLIS)
            }
        }
    }

    private fun canScroll() = scrollState == SCROLL_STATE_IDLE &&
        (canScrollVertically(1) || canScrollHorizontally(1))

    private fun restart() {
        // Removing the callback first keeps at most one poll queued, since repeated layouts call
        // restart many times.
        removeCallbacks(poll)
        if (isAttachedToWindow && canScroll()) postDelayed(poll, POLL_MILLIS)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        restart()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(poll)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val POLL_MILLIS = 16L
    }
}
