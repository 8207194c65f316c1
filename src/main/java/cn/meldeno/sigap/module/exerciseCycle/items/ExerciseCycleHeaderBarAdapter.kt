/*
 * Adds a single header-bar row whose look comes wholly from the exercise_item_header_bar layout.
 * It holds no cycle and binds no data, so only its view type and one-item count set it apart.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleHeaderBarAdapter : BaseExerciseCycleAdapter<HeaderBarViewHolder>(null) {
    override fun getItemViewType(position: Int) = ExerciseCycleItemType.HEADER_BAR.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderBarViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_header_bar, parent, false)
        return HeaderBarViewHolder(view)
    }

    /**
     * Empty bind: this row has no per-item data.
     */
    override fun onBindViewHolder(holder: HeaderBarViewHolder, position: Int) {
    }

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}
