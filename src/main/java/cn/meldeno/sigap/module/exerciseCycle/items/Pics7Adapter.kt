/*
 * Shows seven pictures in a three-column vlayout grid: one full-width banner on the first row,
 * then two rows of three squares. onCreateLayoutHelper builds the grid, gives the first item all
 * three spans and stores the helper. bindPicture sets each image's aspect ratio, rounds the outer
 * corners, calls updateBackground and loads the image at a size matching its cell.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.GridLayoutHelperFix
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.facebook.drawee.generic.RoundingParams

class Pics7Adapter(context: Context, exerciseCycle: ExerciseCycle?) : BasePicsAdapter(context, exerciseCycle) {
    private var layoutHelper: GridLayoutHelperFix? = null

    override fun getItemCount(): Int {
        return 7
    }

    override fun bindPicture(holder: PicsViewHolder, position: Int, type: Int) {
        super.bindPicture(holder, position, type)

        val imageView: AsyncImageView = holder.imageView
        // The banner spans all three columns, so it gets a ratio of 2, while every other cell
        // stays at 1.
        if (position == 0) {
            imageView.aspectRatio = 2f
        } else {
            imageView.aspectRatio = 1f
        }

        val params = RoundingParams()
        // Radii run top-left, top-right, bottom-right, bottom-left, so the banner rounds both top
        // corners, position 4 its bottom-left and position 6 its bottom-right, leaving the middle
        // row square.
        when (position) {
            0     //顶部
            -> params.setCornersRadii(baseCornerRadius, baseCornerRadius, 0f, 0f)
            1     //左中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            2     //正中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            3     //右中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            4    //左下
            -> params.setCornersRadii(0f, 0f, 0f, baseCornerRadius)
            5     //中下
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            6     //右下
            -> params.setCornersRadii(0f, 0f, baseCornerRadius, 0f)
        }

        imageView.hierarchy.setRoundingParams(params)
        updateBackground()

        val media = medias.getOrNull(position)
        val uri = media?.media?.url

        // The banner is requested at the full screen width by two thirds of it, and the six small
        // images at one third square.
        if (position == 0) {
            imageView.loadImage(uri, width = screenWidth, height = screenWidth / 3 * 2)
        } else {
            imageView.loadImage(uri, width = screenWidth / 3, height = screenWidth / 3)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = GridLayoutHelperFix(3)
        helper.setMargin(itemPadding, baseMarginTop, baseMarginHorizontal, 0)

        if (isCompleted) {
            helper.setBackgroundRes(android.R.color.white)
        } else if (isReady) {
            helper.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
        }

        helper.setHGap(baseGap)
        helper.setVGap(baseGap)
        helper.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Subtracting startPosition turns the global position into this section's index,
                // so only the first item spans 3 columns and the rest take 1 each: row one holds 3
                // spans, rows two and three hold 1+1+1.
                val n = position - startPosition
                return when (n) {
                    0 -> {
                        3
                    }
                    else -> {
                        1
                    }
                }
            }
        })

        layoutHelper = helper
        return helper
    }

    /**
     * Restyles the stored helper only while isPending is true, using the same completed-or-ready
     * choice as onCreateLayoutHelper.
     */
    private fun updateBackground() {
        if (isPending) {
            if (isCompleted) {
                layoutHelper?.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                layoutHelper?.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
        }
    }
}
