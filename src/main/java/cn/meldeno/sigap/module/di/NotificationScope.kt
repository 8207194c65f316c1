package cn.meldeno.sigap.module.di

import javax.inject.Scope

/**
 * Bindings with this scope live as long as the NotificationComponent held by
 * NotificationComponentHolder.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NotificationScope
