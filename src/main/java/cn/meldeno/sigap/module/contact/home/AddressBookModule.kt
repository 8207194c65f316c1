/*
 * Dagger module that binds AddressBookFragment as the AddressBookDept.View wherever that contract
 * is injected.
 */
package cn.meldeno.sigap.module.contact.home

import dagger.Binds
import dagger.Module

@Module
abstract class AddressBookModule {
    @Binds
    abstract fun bindView(view: AddressBookFragment): AddressBookDept.View
}
