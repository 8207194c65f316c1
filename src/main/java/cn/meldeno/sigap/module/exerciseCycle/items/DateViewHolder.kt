/*
 * Caches the views of a date row: the date and its name, the expandable content inside its layout,
 * and a link section with its cover image, title and card view. All of them are found by id once,
 * when the holder is created.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

class DateViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val date: TextView = itemView.findViewById(R.id.exerciseCycle_tv_item_date)
    val dateName: TextView = itemView.findViewById(R.id.exerciseCycle_tv_item_date_name)
    val content: ExpandableTextView = itemView.findViewById(R.id.exerciseCycle_tv_item_content)
    val contentLayout: RelativeLayout = itemView.findViewById(R.id.exerciseCycle_rel_item_content)
    /**
     * These properties are declared non-null, so an inflated layout that lacks layoutThirdLink,
     * ivCover, tvTitle or cardItem fails here at construction.
     */
    val thirdLink: View = itemView.findViewById(R.id.layoutThirdLink)
    val cover: AsyncImageView = itemView.findViewById(R.id.ivCover)
    val title: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
    val card: View = itemView.findViewById(R.id.cardItem)
}
