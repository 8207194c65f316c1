package cn.meldeno.sigap.module.document.di

import javax.inject.Scope

/** One instance per document component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentScope
