/*
 * Holds the one image view of a submit picture item, found once when the holder is built, with an
 * AutoDispose scope inherited from its base class.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.View
import android.widget.ImageView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R

class PicTagBarViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val picView: ImageView = itemView.findViewById(R.id.iv_exerciseCycle_item_submit_pic)
}
