/*
 * Dagger binding that injects the picker activity wherever the department contract's View is
 * needed.
 */
package cn.meldeno.sigap.module.contact.choose.department

import dagger.Binds
import dagger.Module

@Module
abstract class ContactResultSelectModule {
    @Binds
    abstract fun bindView(activity: ContactResultSelectActivity): ContactDepPerContract.View
}
