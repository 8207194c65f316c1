/*
 * Dagger binding that serves the org fragment as the org contract's View.
 */
package cn.meldeno.sigap.module.contact.choose.org

import dagger.Binds
import dagger.Module

@Module
abstract class ContactOrgModule {
    @Binds
    abstract fun bindView(fragment: ContactOrgFragment): ContactOrgContract.View
}
