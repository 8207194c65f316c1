/*
 * Holds the RecyclerView for a submit item's tag content, found once at construction so that
 * binding code can reuse it without further lookups.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R

class SubmitTagsViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val tagsRecyclerView: RecyclerView = itemView.findViewById(R.id.rvTagContent)
}
