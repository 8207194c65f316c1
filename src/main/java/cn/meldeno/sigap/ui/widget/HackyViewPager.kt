/*
 * Pager that remembers whether a child has asked it not to intercept touches. For multi-finger
 * events under that request, it re-allows interception only for the dispatch and then restores the
 * request. Any IllegalArgumentException thrown while deciding whether to intercept is swallowed
 * and treated as no interception.
 */
package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackyViewPager : ViewPager {
    private var touchDisallowed: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.pointerCount > 1 && this.touchDisallowed) {
            requestDisallowInterceptTouchEvent(false)
            val rawEvent = super.dispatchTouchEvent(ev)
            requestDisallowInterceptTouchEvent(true)
            rawEvent
        } else super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
        }
        return false
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Stored before delegating, so dispatchTouchEvent sees the most recent request.
        this.touchDisallowed = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
