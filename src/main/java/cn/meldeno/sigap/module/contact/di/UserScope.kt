package cn.meldeno.sigap.module.contact.di

import javax.inject.Scope

/** Lifetime of [UserComponent]: the signed-in user's session, rebuilt with the core graph on logout. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
