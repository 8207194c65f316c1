/*
 * Wraps one ExerciseCycleItemType, fixed at construction.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

class ExerciseCycleListItem(
    val itemType: ExerciseCycleItemType
)
