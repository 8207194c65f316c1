/*
 * Holds a row's cover image, title text and the cardItem view. Each is found by id once, when the
 * holder is built, so binding code can fill them later.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class ThirdContentViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val cover: AsyncImageView = itemView.findViewById(R.id.ivCover)
    val title: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
    val cardItem:View = itemView.findViewById(R.id.cardItem)
}
