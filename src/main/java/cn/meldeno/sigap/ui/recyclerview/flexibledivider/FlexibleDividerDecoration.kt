package cn.meldeno.sigap.ui.recyclerview.flexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of one colour and size after each item of a list, except after the last one
 * (unless asked) and after those the [VisibilityProvider] hides. Subclasses decide the direction.
 */
abstract class FlexibleDividerDecoration protected constructor(builder: Builder<*>) :
    RecyclerView.ItemDecoration() {

    /**
     * Decides, item by item, whether the divider after it is drawn. A list answers under one of the
     * names: whether it is left out, or whether it shows.
     */
    interface VisibilityProvider {
        fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean = !shouldShowDivider(position, parent)

        fun shouldShowDivider(position: Int, parent: RecyclerView): Boolean = isDividerVisible(position, parent)

        fun isDividerVisible(position: Int, parent: RecyclerView): Boolean = true
    }

    protected val paint = Paint().apply { color = builder.color }
    protected val size = builder.size
    private val showLastDivider = builder.showLastDivider
    private val visibilityProvider = builder.visibilityProvider

    /** The divider's rectangle after [child], which [parent] shows. */
    protected abstract fun dividerBounds(parent: RecyclerView, child: View, bounds: Rect)

    /** Reserves the divider's room after an item, in [outRect]. */
    protected abstract fun setOffset(outRect: Rect)

    private fun hasDivider(position: Int, parent: RecyclerView): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        if (!showLastDivider && position >= count - 1) return false
        return visibilityProvider?.shouldHideDivider(position, parent) != true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) setOffset(outRect)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) continue
            dividerBounds(parent, child, bounds)
            c.drawRect(bounds, paint)
        }
    }

    /** Collects the settings; every setter returns the builder itself. */
    @Suppress("UNCHECKED_CAST")
    abstract class Builder<T : Builder<T>>(protected val context: Context) {
        internal var color = Color.LTGRAY
        internal var size = 2
        internal var showLastDivider = false
        internal var visibilityProvider: VisibilityProvider? = null

        fun color(@ColorInt color: Int): T {
            this.color = color
            return this as T
        }

        fun colorResId(@ColorRes colorId: Int): T = color(ContextCompat.getColor(context, colorId))

        /** The thickness in pixels. */
        fun size(size: Int): T {
            this.size = size
            return this as T
        }

        fun sizeResId(@DimenRes sizeId: Int): T = size(context.resources.getDimensionPixelSize(sizeId))

        fun visibilityProvider(provider: VisibilityProvider): T {
            visibilityProvider = provider
            return this as T
        }

        fun showLastDivider(): T {
            showLastDivider = true
            return this as T
        }
    }
}
