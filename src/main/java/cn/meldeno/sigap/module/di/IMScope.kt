/*
 * Scope for bindings kept once per IMComponent instance, such as IgsIMApi.
 */
package cn.meldeno.sigap.module.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class IMScope
