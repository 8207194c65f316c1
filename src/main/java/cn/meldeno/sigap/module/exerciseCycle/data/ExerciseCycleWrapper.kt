/*
 * Holds one ExerciseCycle in a mutable field, so the cycle can be replaced.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

data class ExerciseCycleWrapper(var exerciseCycle: ExerciseCycle)
