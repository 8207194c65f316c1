/*
 * Base for the vlayout delegate adapters of an exercise cycle, holding a nullable ExerciseCycle
 * and ready and completed flags.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import com.alibaba.android.vlayout.DelegateAdapter

abstract class BaseExerciseCycleAdapter<T : RecyclerView.ViewHolder>(
    val exerciseCycle: ExerciseCycle?
) : DelegateAdapter.Adapter<T>() {
    // 已就绪
    var isReady = false
    // 已完成
    var isCompleted = false

    /**
     * Ids equal positions, so an item's id shifts when earlier items change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * 设置为完成状态
     */
    fun markCompleted() {
        // Only a ready, uncompleted adapter changes; repeated calls do nothing.
        if (isReady && !isCompleted) {
            isCompleted = true
            isReady = true
            isPending = true
        }
    }

    protected var isPending = false
}
