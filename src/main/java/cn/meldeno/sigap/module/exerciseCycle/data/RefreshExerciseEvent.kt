/*
 * A class with no fields, so any instance carries only its type.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

class RefreshExerciseEvent
