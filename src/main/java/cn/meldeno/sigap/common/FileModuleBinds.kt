package cn.meldeno.sigap.common

import dagger.Module

/**
 * The file screens that the app's injector fills (attachment preview and its fragments).
 */
@Module
abstract class FileModuleBinds
