/*
 * Holds the description text view for a division content row.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.module.exerciseCycle.R

/**
 * 分割内容viewholder
 */
class ItemDivisionContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once; a layout lacking this id fails construction on the non-null type.
     */
    val descriptionView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_division_content_describe)
}
