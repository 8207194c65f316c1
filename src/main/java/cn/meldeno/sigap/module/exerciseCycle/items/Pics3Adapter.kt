/*
 * Shows a post's three images as one large cell on the left and two smaller cells stacked on its
 * right, using a one-plus-N vlayout helper. Binding rounds only the corners that face outward and
 * adds padding that acts as the gap between cells. It also requests a larger load size for the
 * first image. The helper from onCreateLayoutHelper is kept so the background can be restyled on
 * later binds.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.OnePlusNLayoutHelperFix

import com.alibaba.android.vlayout.LayoutHelper
import com.facebook.drawee.generic.RoundingParams

class Pics3Adapter(
        context: Context,
        exerciseCycle: ExerciseCycle?
) : BasePicsAdapter(context, exerciseCycle) {

    private var onePlusNLayoutHelper: OnePlusNLayoutHelperFix? = null

    /**
     * Does nothing until onCreateLayoutHelper runs and only acts while pending; states other than
     * completed or ready are left unchanged.
     */
    private fun applyLineBackground() {
        if (isPending) {
            if (isCompleted) {
                onePlusNLayoutHelper?.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                onePlusNLayoutHelper?.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
        }
    }

    override fun onBindViewHolderWithOffset(holder: PicsViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        holder.imageView.run {
            aspectRatio = 1f
            hierarchy.roundingParams = RoundingParams().apply {
                when (position) {
                    // The large left cell rounds its top-left and bottom-left corners. Its right
                    // padding of baseGap separates it from the right column.
                    0 -> {
                        setCornersRadii(
                                baseCornerRadius,
                                0f,
                                0f,
                                baseCornerRadius
                        )
                        holder.imageView.setPadding(
                                0, 0, baseGap, 0
                        )
                    }
                    // The upper-right cell rounds only its top-right corner.
                    1 -> {
                        setCornersRadii(
                                0f,
                                baseCornerRadius,
                                0f,
                                0f
                        )
                        // Half a gap here plus half a gap on the cell below adds up to one baseGap
                        // between the stacked cells.
                        holder.imageView.setPadding(
                                0, 0, 0, baseGap / 2
                        )
                    }
                    // The lower-right cell rounds only its bottom-right corner and takes the other
                    // half gap as top padding.
                    2 -> {
                        setCornersRadii(
                                0f,
                                0f,
                                baseCornerRadius,
                                0f
                        )
                        holder.imageView.setPadding(
                                0, baseGap / 2, 0, 0
                        )
                    }
                }
            }
            applyLineBackground()
            // Division comes before multiplication, so on a 1080 px screen the first image loads
            // at 360 × 2 = 720 px square and the others at 360 px square.
            this.loadImage(
                    medias.getOrNull(position)?.media?.url,
                    width = if (position == 0) {
                        screenWidth / 3 * 2
                    } else {
                        screenWidth / 3
                    },
                    height = if (position == 0) {
                        screenWidth / 3 * 2
                    } else {
                        screenWidth / 3
                    }
            )
        }
    }

    /**
     * Reports the same PICS view type for all three cells.
     */
    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.PICS.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // The column weights 66 and 34 give the large cell about two thirds of the width, matching
        // the 720 and 360 px load sizes.
        return OnePlusNLayoutHelperFix().apply {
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
            this.setColWeights(
                    floatArrayOf(66f, 34f)
            )
            onePlusNLayoutHelper = this
        }
    }

    /**
     * Always three cells, reading medias at indices 0 to 2.
     */
    override fun getItemCount(): Int = 3
}
