package cn.meldeno.sigap.module.contact.di

import cn.meldeno.sigap.module.contact.choose.ContactChooseActivity
import cn.meldeno.sigap.module.contact.choose.org.ContactOrgFragment
import cn.meldeno.sigap.module.contact.choose.org.ContactOrgModule
import cn.meldeno.sigap.module.contact.collection.CollectionActivity
import cn.meldeno.sigap.module.contact.collection.CollectionFragment
import cn.meldeno.sigap.module.contact.collection.CollectionModule
import cn.meldeno.sigap.module.contact.home.AddressBookFragment
import cn.meldeno.sigap.module.contact.home.AddressBookModule
import cn.meldeno.sigap.module.contact.home.AddressBookTreeActivity
import cn.meldeno.sigap.module.contact.home.AddressBookTreeModule
import cn.meldeno.sigap.module.contact.organization.OrganizationActivity
import cn.meldeno.sigap.module.contact.organization.OrganizationModule
import cn.meldeno.sigap.module.contact.search.ContactSearchActivity
import cn.meldeno.sigap.module.contact.userdetail.AddContactActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonRemarkActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardModule
import cn.meldeno.sigap.module.contact.userdetail.ContactRemarkModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The contact screens that are injected through the user's graph. */
@Module
abstract class ContactModuleBinds {
    @ContributesAndroidInjector(modules = [AddressBookModule::class])
    abstract fun contributeAddressBookFragment(): AddressBookFragment

    @ContributesAndroidInjector(modules = [AddressBookTreeModule::class])
    abstract fun contributeAddressBookTreeActivity(): AddressBookTreeActivity

    @ContributesAndroidInjector
    abstract fun contributeCollectionActivity(): CollectionActivity

    @ContributesAndroidInjector(modules = [CollectionModule::class])
    abstract fun contributeCollectionFragment(): CollectionFragment

    @ContributesAndroidInjector(modules = [ContactPersonalCardModule::class])
    abstract fun contributeContactPersonalCardActivity(): ContactPersonalCardActivity

    @ContributesAndroidInjector(modules = [ContactRemarkModule::class])
    abstract fun contributeContactPersonRemarkActivity(): ContactPersonRemarkActivity

    @ContributesAndroidInjector
    abstract fun contributeAddContactActivity(): AddContactActivity

    @ContributesAndroidInjector
    abstract fun contributeContactSearchActivity(): ContactSearchActivity

    @ContributesAndroidInjector
    abstract fun contributeContactChooseActivity(): ContactChooseActivity

    @ContributesAndroidInjector(modules = [ContactOrgModule::class])
    abstract fun contributeContactOrgFragment(): ContactOrgFragment

    @ContributesAndroidInjector(modules = [OrganizationModule::class])
    abstract fun contributeOrganizationActivity(): OrganizationActivity
}
