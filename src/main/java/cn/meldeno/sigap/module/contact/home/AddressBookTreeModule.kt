/*
 * Dagger module binding the tree activity as AddressBookDept.View.
 */
package cn.meldeno.sigap.module.contact.home

import dagger.Binds
import dagger.Module

@Module
abstract class AddressBookTreeModule {
    @Binds
    abstract fun bindView(activity: AddressBookTreeActivity): AddressBookDept.View
}
