package cn.meldeno.sigap.module.timeline.di

import javax.inject.Scope

/**
 * A binding with this scope is created once per TimelineComponent instance.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TimelineScope
