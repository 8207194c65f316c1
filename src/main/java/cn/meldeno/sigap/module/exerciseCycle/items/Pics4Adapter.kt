/*
 * Shows a post's four images in a three-column grid: the first image spans the full row, and the
 * other three share the row below. Binding sets a wide ratio for the first image and square ratios
 * for the rest. It rounds only the corners on the block's outer edge and loads each image at the
 * size of its cell. The grid helper is kept so the background can be restyled on later binds.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.GridLayoutHelperFix

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.facebook.drawee.generic.RoundingParams

class Pics4Adapter(
        context: Context,
        exerciseCycle: ExerciseCycle?
) : BasePicsAdapter(context, exerciseCycle) {

    private var gridLayoutHelper: GridLayoutHelperFix? = null

    /**
     * Does nothing until onCreateLayoutHelper has run and only acts while pending; states other
     * than completed or ready keep their background.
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
            // The full-width first image uses 1.51, close to the 3:2 of its load size; the three
            // below are square.
            if (position == 0) {
                aspectRatio = 1.51f
            } else {
                aspectRatio = 1f
            }
            hierarchy.roundingParams = RoundingParams().apply {
                // Radii run top-left, top-right, bottom-right, bottom-left. The top image rounds
                // the top edge, and the lower-left and lower-right cells round their outer bottom
                // corners.
                when (position) {
                    0 -> {
                        setCornersRadii(
                                baseCornerRadius,
                                baseCornerRadius,
                                0f,
                                0f
                        )
                    }
                    1 -> {
                        setCornersRadii(
                                0f,
                                0f,
                                0f,
                                baseCornerRadius
                        )
                    }
                    // The middle cell of the lower row touches no outer corner, so its radii are
                    // all zero.
                    2 -> {
                        setCornersRadii(
                                0f,
                                0f,
                                0f,
                                0f
                        )
                    }
                    3 -> {
                        setCornersRadii(
                                0f,
                                0f,
                                baseCornerRadius,
                                0f
                        )
                    }
                }
            }
            applyLineBackground()
            // On a 1080 px screen the first image loads at 1080 × 720, and each lower image at 360
            // × 360.
            loadImage(
                    medias.getOrNull(position)?.media?.url,
                    width = if (position == 0) screenWidth else screenWidth / 3,
                    height = if (position == 0) screenWidth / 3 * 2 else screenWidth / 3
            )
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // baseGap is applied both between columns and between the two rows.
        return GridLayoutHelperFix(3).apply {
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
            this.setHGap(baseGap)
            this.setVGap(baseGap)
            this.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 第一张图占满整行
                    if (position - startPosition == 0) {
                        return 3
                    }
                    return 1
                }
            })
            gridLayoutHelper = this
        }
    }

    /**
     * Always four cells, reading medias at indices 0 to 3.
     */
    override fun getItemCount(): Int = 4
}
