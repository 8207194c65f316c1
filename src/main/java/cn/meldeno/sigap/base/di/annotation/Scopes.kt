package cn.meldeno.sigap.base.di.annotation

import javax.inject.Scope

/** Lifetime of CoreComponent: from app start to logout. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreScope

/** Lifetime of AppComponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
