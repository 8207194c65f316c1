/*
 * Binds one fixed row whose view is shown only when the cycle's isTop flag is true; a
 * SingleLayoutHelper lays it out alone.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.setVisible

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleTopAdapter(exerciseCycle: ExerciseCycle) : BaseExerciseCycleAdapter<TopViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_top, parent, false))
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        // A null cycle counts as not top; the item count stays 1, so the row is hidden rather than
        // removed.
        holder.itemView.setVisible(exerciseCycle?.isTop ?: false)
    }

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.TOP.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1

}
