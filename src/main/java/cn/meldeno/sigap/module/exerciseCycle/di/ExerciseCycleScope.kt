/*
 * Scope annotation marking bindings that live once per ExerciseCycleComponent instance.
 */
package cn.meldeno.sigap.module.exerciseCycle.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ExerciseCycleScope
