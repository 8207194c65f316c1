/*
 * Holds the views of a content row, each looked up once by id when the holder is built. An
 * expandable text view and a plain text view are kept for the content.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

/**
 * Each findViewById result is assigned to a non-null property, so a layout missing any of these
 * ids fails at construction.
 */
class ContentViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val container: ConstraintLayout = itemView.findViewById(R.id.exerciseCycle_cst_item_content)
    val content: ExpandableTextView = itemView.findViewById(R.id.exerciseCycle_tv_item_content)
    val normalContent: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_item_content_normal)

}
