/*
 * Shows nine equal square pictures as a three-by-three vlayout grid. onCreateLayoutHelper creates
 * a three-column grid in which every item takes one span, and keeps the helper for
 * updateBackground. bindPicture rounds the grid's four outer corners, restyles the background and
 * loads each image at one third of the screen width.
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

class Pics9Adapter(context: Context, exerciseCycle: ExerciseCycle?) : BasePicsAdapter(context, exerciseCycle) {
    private var layoutHelper: GridLayoutHelperFix? = null

    override fun getItemCount(): Int {
        return 9
    }

    override fun bindPicture(holder: PicsViewHolder, position: Int, type: Int) {
        super.bindPicture(holder, position, type)
        val imageView: AsyncImageView = holder.imageView

        imageView.aspectRatio = 1f

        val params = RoundingParams()
        // Radii run top-left, top-right, bottom-right, bottom-left, so positions 0, 2, 6 and 8
        // each round the one corner they place on the grid's edge; all other cells stay square.
        when (position) {
            0
            -> params.setCornersRadii(baseCornerRadius, 0f, 0f, 0f)
            1
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            2
            -> params.setCornersRadii(0f, baseCornerRadius, 0f, 0f)
            3
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            4
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            5
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            6
            -> params.setCornersRadii(0f, 0f, 0f, baseCornerRadius)
            7
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            8
            -> params.setCornersRadii(0f, 0f, baseCornerRadius, 0f)

        }

        imageView.hierarchy.setRoundingParams(params)

        updateBackground()

        // getItemCount is fixed at nine, so with fewer media getOrNull yields null and the cell is
        // loaded with a null uri.
        val media = medias.getOrNull(position)
        val uri = media?.media?.url

        imageView.loadImage(uri, width = screenWidth / 3, height = screenWidth / 3)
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
        layoutHelper = helper
        // Every cell takes one of three spans, so positions 0-2, 3-5 and 6-8 form the three rows.
        helper.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        })

        return helper
    }

    /**
     * Acts only while isPending is true, and only once onCreateLayoutHelper has stored a helper.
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
