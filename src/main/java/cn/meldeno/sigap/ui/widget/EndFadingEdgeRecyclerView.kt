package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ui.extensions.dp

/**
 * A horizontal list that fades out at its end edge only, hinting that more items follow.
 */
class EndFadingEdgeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength(context.dp(24))
    }

    override fun getLeftFadingEdgeStrength(): Float = 0f
}
