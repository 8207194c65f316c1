/*
 * Holds the views of an ad item. Each view is looked up once by id when the holder is created, so
 * binding code reads plain fields without repeating findViewById.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class AdViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val categoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
    val categoryIcon: AsyncImageView = itemView.findViewById(R.id.ivCategoryIcon)
    val contentText: TextView = itemView.findViewById(R.id.tvContent)
    val contentImage: AsyncImageView = itemView.findViewById(R.id.ivContent)
    val closeLayout: View = itemView.findViewById(R.id.layoutClose)
}
