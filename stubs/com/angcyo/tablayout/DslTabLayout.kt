/*
 * Stand-in for DslTabLayout (com.angcyo.tablayout, published only on JitPack): a row of tab views
 * that marks one selected, draws an indicator under it and reports selections.
 */
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** Each child is a tab; tapping one selects it. */
class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)

    private var drawIndicator = true
    /**
     * The indicator takes its colour only from the theme's colorAccent and has a fixed height of
     * 3dp. This stub reads none of the library's own tab_indicator attributes, which in
     * DslTabLayout set the indicator's colour, height and style from XML.
     */
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val typed = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        color = typed.getColor(0, 0xFF1845BF.toInt())
        typed.recycle()
    }
    private val indicatorHeight = (3 * resources.displayMetrics.density).toInt().coerceAtLeast(1)

    /** Index of the selected tab, -1 while none is. */
    var currentItemIndex = -1
        private set

    internal val selectListeners = mutableListOf<(Int) -> Unit>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setWillNotDraw(false)
    }

    fun setDrawIndicator(draw: Boolean) {
        drawIndicator = draw
        invalidate()
    }

    /** Selects the tab at [index]; [notify] tells the listeners (a pager follows them). */
    fun setCurrentItem(index: Int, notify: Boolean = true) {
        if (index !in 0 until childCount) return
        val changed = index != currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        invalidate()
        if (changed && notify) selectListeners.forEach { it(index) }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it)) }
        if (currentItemIndex < 0) setCurrentItem(0, notify = false)
        else child.isSelected = indexOfChild(child) == currentItemIndex
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentItemIndex >= childCount) currentItemIndex = childCount - 1
        for (i in 0 until childCount) getChildAt(i).isSelected = i == currentItemIndex
    }

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = getChildAt(currentItemIndex) ?: return
        if (drawIndicator && tab.visibility == View.VISIBLE) {
            canvas.drawRect(
                tab.left.toFloat(), (height - indicatorHeight).toFloat(),
                tab.right.toFloat(), height.toFloat(), indicatorPaint
            )
        }
    }
}
