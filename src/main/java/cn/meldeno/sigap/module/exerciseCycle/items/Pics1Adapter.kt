/*
 * Shows a post's only image as one rounded cell in a vlayout section. The cell's height comes from
 * the screen width, and its width comes from the image's aspect ratio. When the media already has
 * a width and height, binding sizes the view and loads the image directly. Otherwise it loads with
 * a listener that resizes the view once the image is decoded and writes the decoded size back onto
 * the media, so the next bind of that item takes the direct path. The layout helper from
 * onCreateLayoutHelper is kept in a field so binding can restyle its background.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.ViewGroup

import cn.meldeno.sigap.ui.extensions.screenWidth
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.vlayout.SingleLayoutHelperFix
import cn.meldeno.sigap.ui.widget.AsyncImageView

import com.alibaba.android.vlayout.LayoutHelper
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo

import kotlin.math.max

import org.jetbrains.anko.dimen

class Pics1Adapter(
        context: Context,
        exerciseCycle: ExerciseCycle?
) : BasePicsAdapter(context, exerciseCycle) {
    private var singleLayoutHelper: SingleLayoutHelperFix? = null

    /**
     * Fixes the view's height and lets the aspect ratio (width over height) decide its width. With
     * a 1080 px screen and a 96 px margin dimension, the height is (1080 − 96) / 1.33 = 739 px,
     * and a 1200×800 image gives a ratio of 1.5, about 1108 px wide.
     */
    private fun applyImageSize(view: AsyncImageView, width: Int, height: Int) {
        view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams.height = ((view.context.screenWidth() -
                context.dimen(R.dimen.common_dp_32)) / 1.33).toInt()
        if (width > 0 && height > 0) {
            // 宽高比不小于 0.4
            view.aspectRatio = max(width.toFloat() / height, 0.4f)
        } else {
            // An unknown size, such as 0 from a missing media, falls back to the same 1.33 ratio
            // that the height is derived from.
            view.aspectRatio = 1.33f
        }
    }

    /**
     * Restyles only when isPending. Completed gets plain white, ready gets the timeline line
     * drawable, and any other state keeps the current background. The helper is null until
     * onCreateLayoutHelper runs, so earlier calls do nothing.
     */
    private fun applyLineBackground() {
        if (isPending) {
            if (isCompleted) {
                singleLayoutHelper?.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                singleLayoutHelper?.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
        }
    }

    override fun onBindViewHolder(holder: PicsViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.context.run {
            holder.imageView.apply {
                hierarchy.roundingParams = RoundingParams().apply {
                    setCornersRadius(this@run.dimen(R.dimen.common_dp_10).toFloat())
                }
            }.also {
                // 获取到设置圆角的AsyncImageView实例后设置宽高比

                val attachment = medias.getOrNull(position)

                // A missing attachment or media yields 0, which sends both applyImageSize and the
                // branch below down the unknown-size path.
                val width = attachment?.media?.width ?: 0
                val height = attachment?.media?.height ?: 0

                applyImageSize(it, width, height)

                // This is read after applyImageSize, so iHeight is the layout height times the
                // ratio, the shown width (739 × 1.5 = 1108). iWidth is the layout height, and the
                // two are passed in that order as the load size.
                val iHeight = (it.layoutParams.height * it.aspectRatio).toInt()
                val iWidth = it.layoutParams.height

                if (width > 0 && height > 0) {

                    it.loadImage(
                            attachment?.media?.url,
                            R.color.white,
                            iHeight,
                            iWidth
                    )

                } else {

                    // With no known size, the view starts at ratio 1.33 and is corrected once the
                    // final image arrives.
                    it.loadImageWithListener(
                            attachment?.media?.url,
                            R.color.transparent,
                            iHeight,
                            iWidth,
                            object : BaseControllerListener<ImageInfo>() {
                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    super.onFailure(id, throwable)
                                }

                                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                                    super.onIntermediateImageFailed(id, throwable)
                                }

                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    // A null info keeps the 1.33 fallback. Storing the decoded
                                    // size on the media makes a later bind of this position use
                                    // the plain loadImage branch.
                                    imageInfo ?: return
                                    applyImageSize(it, imageInfo.width, imageInfo.height)
                                    attachment?.media?.width = imageInfo.width
                                    attachment?.media?.height = imageInfo.height
                                }

                                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                    super.onIntermediateImageSet(id, imageInfo)
                                }
                            }
                    )

                }
                // Runs on every bind, so the helper's background can follow a state change made
                // after the helper was created.
                applyLineBackground()
            }
        }
    }

    /**
     * Sets the margins and the initial background from the completed or ready state, then keeps
     * this instance so applyLineBackground restyles the same helper.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelperFix().apply {
            this.setMargin(
                    itemPadding,
                    baseMarginTop,
                    baseMarginHorizontal, 0
            )
            if (isCompleted) {
                this.setBackgroundRes(android.R.color.white)
            } else if (isReady) {
                this.setBackgroundRes(R.drawable.bg_item_timeline_line_white)
            }
            singleLayoutHelper = this
        }
    }

    override fun getItemCount(): Int = 1
}
