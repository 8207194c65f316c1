/*
 * Lays out six pictures with a one-plus-N helper: a large image two thirds wide at top-left, two
 * small ones stacked on its right and three across the bottom. Instead of grid gaps, bindPicture
 * pads each image by thirds of baseGap so that facing paddings add up to one gap. The helper is
 * kept in a field so that updateBackground can restyle it on later binds.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.OnePlusNLayoutHelperExFix
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.facebook.drawee.generic.RoundingParams

class Pics6Adapter(context: Context, exerciseCycle: ExerciseCycle?) : BasePicsAdapter(context, exerciseCycle) {
    private var layoutHelper: OnePlusNLayoutHelperExFix? = null

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.PICS.value
    }

    override fun getItemCount(): Int {
        return 6
    }

    override fun bindPicture(holder: PicsViewHolder, position: Int, type: Int) {
        super.bindPicture(holder, position, type)
        val imageView: AsyncImageView = holder.imageView

        imageView.aspectRatio = 1f

        val params = RoundingParams()
        // Each branch sets all four paddings because holders are reused across positions, so
        // nothing stale may remain. Facing sides sum to baseGap, such as position 0's right 2/3
        // plus position 1's left 1/3; with baseGap 9 that is 6 + 3 = 9, and integer division makes
        // baseGap 10 give 6 + 3 = 9 as well.
        when (position) {
            0     //左上
            -> {
                params.setCornersRadii(baseCornerRadius, 0f, 0f, 0f)
                holder.imageView.setPadding(0, 0, baseGap / 3 * 2, baseGap / 3)
            }
            1     //右上
            -> {
                params.setCornersRadii(0f, baseCornerRadius, 0f, 0f)
                holder.imageView.setPadding(baseGap / 3, 0, 0, baseGap / 3 * 2)
            }
            2     //右中
            -> {
                params.setCornersRadii(0f, 0f, 0f, 0f)
                holder.imageView.setPadding(baseGap / 3, baseGap / 3, 0, baseGap / 3)
            }
            3     //左下
            -> {
                params.setCornersRadii(0f, 0f, 0f, baseCornerRadius)
                holder.imageView.setPadding(0, baseGap / 3 * 2, baseGap, 0)
            }
            4    //中下
            -> {
                params.setCornersRadii(0f, 0f, 0f, 0f)
                holder.imageView.setPadding(0, baseGap / 3 * 2, baseGap / 3 * 2, 0)
            }
            5     //右下
            -> {
                params.setCornersRadii(0f, 0f, baseCornerRadius, 0f)
                holder.imageView.setPadding(baseGap / 3, baseGap / 3 * 2, 0, 0)
            }
        }

        val media = medias.getOrNull(position)
        val uri = media?.media?.url

        // Only the large top-left image is decoded at two thirds of the screen width; the other
        // five use one third.
        if (position == 0) {
            imageView.loadImage(uri, width = screenWidth / 3 * 2, height = screenWidth / 3 * 2)
        } else {
            imageView.loadImage(uri, width = screenWidth / 3, height = screenWidth / 3)
        }

        imageView.hierarchy.setRoundingParams(params)

        updateBackground()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = OnePlusNLayoutHelperExFix(6)
        helper.setMargin(itemPadding, baseMarginTop, baseMarginHorizontal, 0)
        // The weights split the width into columns of 2/3 and 1/3, matching the decode sizes
        // chosen in bindPicture.
        helper.setColWeights(floatArrayOf(66.66667f, 33.333336f))

        if (isCompleted) {
            helper.setBackgroundRes(android.R.color.white)
        } else if (isReady) {
            helper.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
        }

        layoutHelper = helper
        return helper
    }

    /**
     * Restyles the stored helper only while isPending is true and only once a helper exists,
     * repeating the choice from onCreateLayoutHelper.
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
