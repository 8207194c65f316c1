/*
 * Shows eight square pictures in a six-span vlayout grid: two half-width cells on the first row,
 * then two rows of three third-width cells. onCreateLayoutHelper sets the spans and stores the
 * helper so that updateBackground, called from every bind, can restyle it. bindPicture rounds only
 * the four outer corners and decodes each image at its cell width.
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

class Pics8Adapter(context: Context, exerciseCycle: ExerciseCycle?) : BasePicsAdapter(context, exerciseCycle) {
    private var layoutHelper: GridLayoutHelperFix? = null

    override fun getItemCount(): Int {
        return 8
    }

    override fun bindPicture(holder: PicsViewHolder, position: Int, type: Int) {
        super.bindPicture(holder, position, type)
        val imageView: AsyncImageView = holder.imageView

        imageView.aspectRatio = 1f

        val params = RoundingParams()
        // Rounded corners go to position 0 top-left, 1 top-right, 5 bottom-left and 7
        // bottom-right; the middle row, position 6 and any position past 7 stay square.
        when (position) {
            0     //左上
            -> params.setCornersRadii(baseCornerRadius, 0f, 0f, 0f)
            1     //右上
            -> params.setCornersRadii(0f, baseCornerRadius, 0f, 0f)
            2     //左中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            3     //正中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            4     //右中
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            5    //左下
            -> params.setCornersRadii(0f, 0f, 0f, baseCornerRadius)
            6     //中下
            -> params.setCornersRadii(0f, 0f, 0f, 0f)
            7     //右下
            -> params.setCornersRadii(0f, 0f, baseCornerRadius, 0f)

        }

        val media = medias.getOrNull(position)
        val uri = media?.media?.url

        // The first two cells are half the screen wide, so they are requested at screenWidth / 2,
        // and the rest at one third.
        if (position == 0 || position == 1) {
            imageView.loadImage(uri, width = screenWidth / 2, height = screenWidth / 2)
        } else {
            imageView.loadImage(uri, width = screenWidth / 3, height = screenWidth / 3)
        }

        imageView.hierarchy.setRoundingParams(params)

        updateBackground()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = GridLayoutHelperFix(6)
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
                // n is the index inside this section: items 0 and 1 take 3 of 6 spans and the rest
                // take 2, giving rows of 3+3, 2+2+2 and 2+2+2.
                val n = position - startPosition
                return when (n) {
                    0, 1 -> 3
                    else -> 2
                }
            }
        })

        layoutHelper = helper
        return helper
    }

    /**
     * Does nothing unless isPending is true or before a helper exists; otherwise it repeats the
     * background choice from onCreateLayoutHelper.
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
