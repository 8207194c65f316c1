/*
 * Shows a post's two images side by side as the two cells of one grid row. Binding gives each cell
 * square proportions, rounds only its outer corners and loads a half-screen-width image. The grid
 * helper from onCreateLayoutHelper is kept so applyLineBackground can switch its background
 * between white and the timeline line drawable while the item is pending.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.GridLayoutHelperFix

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.facebook.drawee.generic.RoundingParams

class Pics2Adapter(
        context: Context,
        exerciseCycle: ExerciseCycle?
) : BasePicsAdapter(context, exerciseCycle) {

    private var gridLayoutHelper: GridLayoutHelperFix? = null

    /**
     * Does nothing until onCreateLayoutHelper has stored the helper. Only a pending item is
     * restyled, and any state other than completed or ready keeps its background.
     */
    private fun applyLineBackground() {
        if (isPending) {
            if (isCompleted) {
                gridLayoutHelper?.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                gridLayoutHelper?.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
        }
    }

    override fun onBindViewHolderWithOffset(holder: PicsViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        holder.imageView.run {
            aspectRatio = 1f
            hierarchy.roundingParams = RoundingParams().apply {
                // RoundingParams takes radii in the order top-left, top-right, bottom-right,
                // bottom-left. The left cell rounds its left corners and the right cell its right
                // corners, so the pair reads as one rounded block.
                when (position) {
                    0 -> {
                        setCornersRadii(
                                baseCornerRadius,
                                0f,
                                0f,
                                baseCornerRadius
                        )
                    }
                    else -> {
                        setCornersRadii(
                                0f,
                                baseCornerRadius,
                                baseCornerRadius,
                                0f
                        )
                    }
                }
            }
            applyLineBackground()
            // A missing media loads a null url. The request size is half the screen width on both
            // sides, for example 540×540 on a 1080 px screen.
            loadImage(
                    medias.getOrNull(position)?.media?.url,
                    width = screenWidth / 2,
                    height = screenWidth / 2
            )
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Two columns, each item spanning one, place both images on a single row separated by
        // baseGap.
        return GridLayoutHelperFix(2).apply {
            this.setMargin(
                    itemPadding,
                    baseMarginTop,
                    baseMarginHorizontal,
                    0
            )
            if (isCompleted) {
                this.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                this.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
            this.setHGap(
                    baseGap
            )
            this.setSpanSizeLookup(
                    object : GridLayoutHelper.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = 1
                    }
            )
            gridLayoutHelper = this
        }
    }

    /**
     * Always two cells, reading medias at indices 0 and 1.
     */
    override fun getItemCount(): Int = 2
}
