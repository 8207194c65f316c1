/*
 * Supplies one fixed end-of-list row for a vlayout list. It inflates the no-more-items layout,
 * reports the NO_MORE view type and lays itself out with a single-item helper. It passes null to
 * the base adapter, so it holds no exercise cycle.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleNoMoreItemAdapter : BaseExerciseCycleAdapter<ItemNoMoreItemViewHolder>(null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemNoMoreItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_no_more_item, parent, false)
        return ItemNoMoreItemViewHolder(view)
    }

    /**
     * Nothing to bind, because the inflated layout is static.
     */
    override fun onBindViewHolder(holder: ItemNoMoreItemViewHolder, position: Int) {

    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.NO_MORE.value
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

}
