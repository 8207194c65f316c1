package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 没有更多ViewHolder
 */
class ItemNoMoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
