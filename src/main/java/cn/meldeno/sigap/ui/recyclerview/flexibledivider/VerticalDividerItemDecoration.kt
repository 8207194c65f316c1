/*
 * Places a divider strip of the base's size just right of each item, after its right margin and
 * horizontal translation. The strip spans the parent's height inside its padding, and that width
 * is reserved after every item.
 */
package cn.meldeno.sigap.ui.recyclerview.flexibledivider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers after the items of a horizontal list, as tall as the list.
 */
class VerticalDividerItemDecoration private constructor(builder: Builder) :
    FlexibleDividerDecoration(builder) {

    override fun dividerBounds(parent: RecyclerView, child: View, bounds: Rect) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // Example: right edge 300, margin 4 and no translation give a left edge of 304.
        val left = child.right + params.rightMargin + child.translationX.toInt()
        bounds.set(left, parent.paddingTop, left + size, parent.height - parent.paddingBottom)
    }

    override fun setOffset(outRect: Rect) {
        outRect.set(0, 0, size, 0)
    }

    class Builder(context: Context) : FlexibleDividerDecoration.Builder<Builder>(context) {
        fun build() = VerticalDividerItemDecoration(this)
    }
}
