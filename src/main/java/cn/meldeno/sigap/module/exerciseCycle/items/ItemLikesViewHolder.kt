/*
 * Holds the nested list that shows the like icons inside a row.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.module.exerciseCycle.R

/**
 * 点赞图标ViewHolder
 */
class ItemLikesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once when the holder is created.
     */
    val likeListView: RecyclerView = itemView.findViewById(R.id.exerciseCycle_rv_item_like_list)
}
