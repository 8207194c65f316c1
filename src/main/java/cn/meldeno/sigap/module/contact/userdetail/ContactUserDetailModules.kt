/*
 * Dagger bindings that supply each activity as the View its presenter's constructor asks for.
 */
package cn.meldeno.sigap.module.contact.userdetail

import dagger.Binds
import dagger.Module

@Module
abstract class ContactPersonalCardModule {
    @Binds
    abstract fun bindView(activity: ContactPersonalCardActivity): ContactPersonalCardContract.View
}

@Module
abstract class ContactRemarkModule {
    @Binds
    abstract fun bindView(activity: ContactPersonRemarkActivity): ContactReMarkContract.View
}
