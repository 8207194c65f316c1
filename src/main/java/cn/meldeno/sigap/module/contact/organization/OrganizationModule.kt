/*
 * Dagger binding that supplies OrganizationActivity wherever OrganizationContract.View is
 * injected.
 */
package cn.meldeno.sigap.module.contact.organization

import dagger.Binds
import dagger.Module

@Module
abstract class OrganizationModule{
    @Binds
    abstract fun bindView(activity: OrganizationActivity): OrganizationContract.View
}
