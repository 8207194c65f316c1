package cn.meldeno.sigap.module.meeting.di

import javax.inject.Scope

/** A binding with this scope is created once per [MeetingComponent]. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MeetingScope
