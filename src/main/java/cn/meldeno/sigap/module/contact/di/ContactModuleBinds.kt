package cn.meldeno.sigap.module.contact.di

import dagger.Module

/** The contact screens that are injected through the user's graph. */
@Module
abstract class ContactModuleBinds
