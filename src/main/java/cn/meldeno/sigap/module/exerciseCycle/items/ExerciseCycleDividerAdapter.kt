/*
 * Supplies one divider row to the vlayout list. The view comes wholly from the
 * exercise_item_divider layout and binding sets nothing, so the cycle passed to the base adapter
 * is never read here.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleDividerAdapter(exerciseCycle: ExerciseCycle) :
    BaseExerciseCycleAdapter<DividerViewHolder>(exerciseCycle) {
    override fun getItemViewType(position: Int) = ExerciseCycleItemType.DIVIDER.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_divider, parent, false)
        return DividerViewHolder(view)
    }

    /**
     * Nothing to bind; the inflated layout is the whole content.
     */
    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
    }
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}
