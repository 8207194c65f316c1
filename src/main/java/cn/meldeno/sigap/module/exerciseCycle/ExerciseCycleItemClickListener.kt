/*
 * Callbacks for taps on a list item, each given the tapped entry: the item itself, its comment,
 * praise and more actions.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

interface ExerciseCycleItemClickListener {
    fun onItemClick(data: ExerciseCycle)
    fun onCommentClick(data: ExerciseCycle)
    fun onPraiseClick(data: ExerciseCycle)
    fun onMoreClick(data: ExerciseCycle)
}
