/*
 * Places one divider rectangle just below each list item and reserves the same strip under the
 * item, so the divider fills the gap between neighbours. The rectangle spans the parent's width
 * minus its padding and the builder's two margins. The Builder takes those margins in pixels or as
 * dimension resources.
 */
package cn.meldeno.sigap.ui.recyclerview.flexibledivider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers under the items of a vertical list, inset by a left and right margin.
 */
class HorizontalDividerItemDecoration private constructor(builder: Builder) :
    FlexibleDividerDecoration(builder) {

    /**
     * Copied once from the Builder, so changing the Builder after build() leaves this decoration
     * unchanged.
     */
    private val leftMargin = builder.leftMargin
    private val rightMargin = builder.rightMargin

    override fun dividerBounds(parent: RecyclerView, child: View, bounds: Rect) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The translation is included so the divider follows an item that is being moved. Example:
        // bottom 200, margin 8 and no translation give a top of 208.
        val top = child.bottom + params.bottomMargin + child.translationY.toInt()
        // Example: width 1080, no padding, margins 16 and 16, top 208 and size 2 give (16, 208,
        // 1064, 210).
        bounds.set(parent.paddingLeft + leftMargin, top, parent.width - parent.paddingRight - rightMargin, top + size)
    }

    override fun setOffset(outRect: Rect) {
        outRect.set(0, 0, 0, size)
    }

    class Builder(context: Context) : FlexibleDividerDecoration.Builder<Builder>(context) {
        internal var leftMargin = 0
        internal var rightMargin = 0

        /** Insets in pixels. */
        fun margin(leftMargin: Int, rightMargin: Int): Builder {
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            return this
        }

        fun marginResId(@DimenRes leftMarginId: Int, @DimenRes rightMarginId: Int): Builder =
            margin(pixels(leftMarginId), pixels(rightMarginId))

        fun marginResId(@DimenRes marginId: Int): Builder = marginResId(marginId, marginId)

        fun build() = HorizontalDividerItemDecoration(this)

        private fun pixels(@DimenRes id: Int) = context.resources.getDimensionPixelSize(id)
    }
}
