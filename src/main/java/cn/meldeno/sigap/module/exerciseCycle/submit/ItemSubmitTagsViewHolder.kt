/*
 * Holds the views of a submit-tags item: an entry layout, a tags container, and a FlexboxLayout
 * whose children can wrap across lines.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.View
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import com.google.android.flexbox.FlexboxLayout

class ItemSubmitTagsViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val tagEntryLayout: View = itemView.findViewById(R.id.layoutTagEntry)
    val tagsLayout: View = itemView.findViewById(R.id.layoutTags)
    val flexLayout: FlexboxLayout = itemView.findViewById(R.id.flexLayout)
}
