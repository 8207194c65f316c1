/*
 * Shows one fixed block of text in a single-item vlayout section. The content string is captured
 * at construction and written to descriptionView on every bind. The base adapter gets a null cycle
 * because none is read.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * Content is immutable, so changing the text means creating a new adapter.
 */
class ExerciseCycleDivisionContentAdapter(private val content: String) :
    BaseExerciseCycleAdapter<ItemDivisionContentViewHolder>(null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemDivisionContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_division_content_item, parent, false)
        return ItemDivisionContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemDivisionContentViewHolder, position: Int) {
        holder.descriptionView.text = content
    }

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.DIVISION_CONTENT.value
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()
    override fun getItemCount() = 1
}
