package cn.meldeno.sigap.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out like words in a paragraph: left to right, wrapping to a new line when the next
 * item does not fit, with the given spacing, up to [setMaxLines] lines (the rest are not shown).
 * Lines run downward (the callers pass RecyclerView.VERTICAL as orientation); the list does not
 * scroll.
 */
class FLMFlowLayoutManager(@Suppress("UNUSED_PARAMETER") orientation: Int) : RecyclerView.LayoutManager() {

    private var maxLines = Int.MAX_VALUE
    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        requestLayout()
    }

    fun setMaxLine(maxLines: Int) = setMaxLines(maxLines)

    /** The gap between items of a line, in pixels. */
    fun setHorizontalSpacing(spacing: Int) {
        horizontalSpacing = spacing
        requestLayout()
    }

    /** The gap between lines, in pixels. */
    fun setVerticalSpacing(spacing: Int) {
        verticalSpacing = spacing
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var line = 1
        var lineHeight = 0
        for (position in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(position)
            measureChildWithMargins(child, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(child)
            val childHeight = getDecoratedMeasuredHeight(child)
            if (x > paddingLeft && x + childWidth > right) {
                if (line == maxLines) {
                    recycler.recycleView(child)
                    break
                }
                line++
                x = paddingLeft
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            addView(child)
            layoutDecorated(child, x, y, x + childWidth, y + childHeight)
            x += childWidth + horizontalSpacing
            lineHeight = maxOf(lineHeight, childHeight)
        }
    }
}
