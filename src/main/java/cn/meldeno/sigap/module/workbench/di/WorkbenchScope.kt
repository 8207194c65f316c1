/*
 * Scope annotation that ties bindings to the lifetime of one WorkbenchComponent instance.
 */
package cn.meldeno.sigap.module.workbench.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkbenchScope
