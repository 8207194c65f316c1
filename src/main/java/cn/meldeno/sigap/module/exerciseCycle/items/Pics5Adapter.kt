/*
 * Shows exactly five square pictures in one vlayout section, with two half-width cells over three
 * third-width cells. onCreateLayoutHelper builds a six-span grid and keeps it in a field.
 * bindPicture then rounds only the outer corners of the corner images and requests a decode size
 * that matches each cell. Through updateBackground, bindPicture may also restyle that stored grid.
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

class Pics5Adapter(context: Context, exerciseCycle: ExerciseCycle?) : BasePicsAdapter(context, exerciseCycle) {
    private var layoutHelper: GridLayoutHelperFix? = null

    override fun getItemCount(): Int {
        return 5
    }

    override fun bindPicture(holder: PicsViewHolder, position: Int, type: Int) {
        super.bindPicture(holder, position, type)

        val imageView: AsyncImageView = holder.imageView
        imageView.aspectRatio = 1f

        val params = RoundingParams()
        // Radii run top-left, top-right, bottom-right, bottom-left, so position 2 rounds only its
        // bottom-left corner and position 4 only its bottom-right; position 3 stays square.
        when (position) {
            0 -> params.setCornersRadii(baseCornerRadius, 0f, 0f, 0f)
            1 -> params.setCornersRadii(0f, baseCornerRadius, 0f, 0f)
            2//左下
            -> params.setCornersRadii(0f, 0f, 0f, baseCornerRadius)
            3//中下
            -> params.setCornersRadii(0f, 0f, 0f, 0f)

            4//右下
            -> params.setCornersRadii(0f, 0f, baseCornerRadius, 0f)
        }

        // The count is fixed at five, so with fewer media getOrNull yields null and a null uri is
        // passed on rather than the lookup throwing.
        val media = medias.getOrNull(position)
        val uri = media?.media?.url

        if (position == 0 || position == 1) {
            imageView.loadImage(uri, width = screenWidth / 2, height = screenWidth / 2)
        } else {
            imageView.loadImage(uri, width = screenWidth / 3, height = screenWidth / 3)
        }
        imageView.hierarchy.setRoundingParams(params)

        updateBackground()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Six spans fit both rows: spans of 3 fill the first row as 3+3, and spans of 2 fill the
        // second as 2+2+2.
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
                // vlayout passes global positions, and subtracting startPosition gives the index
                // within this section; a section starting at 10 sees position 11 as n = 1, which
                // gets span 3.
                val n = position - startPosition
                return when (n) {
                    0, 1 -> {
                        3
                    }
                    else -> {
                        2
                    }
                }
            }
        })

        layoutHelper = helper
        return helper
    }

    /**
     * Acts only while isPending is true, reapplying the completed-or-ready background to the
     * stored helper, and does nothing before onCreateLayoutHelper has run.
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
