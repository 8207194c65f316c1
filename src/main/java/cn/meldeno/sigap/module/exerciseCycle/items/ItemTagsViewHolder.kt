/*
 * Holds the nested list of tags shown inside a row.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.module.exerciseCycle.R

class ItemTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once when the holder is created.
     */
    val tagsView: RecyclerView = itemView.findViewById(R.id.exerciseCycle_rv_item_tags)
}
