/*
 * Dagger module that supplies BindPhoneActivity wherever BindPhoneContract.View is injected.
 */
package cn.meldeno.sigap.module.account.bindphone

import dagger.Binds
import dagger.Module

@Module
abstract class BindPhoneModule {
    @Binds
    abstract fun bindView(view: BindPhoneActivity): BindPhoneContract.View
}
