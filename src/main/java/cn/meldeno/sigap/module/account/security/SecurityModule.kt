/*
 * Lets Dagger supply ThirdPartLoginActivity wherever a ThirdPartLoginContract.View is injected.
 */
package cn.meldeno.sigap.module.account.security

import dagger.Binds
import dagger.Module

@Module
abstract class SecurityModule {

    @Binds
    abstract fun bindThirdPartLoginView(activity: ThirdPartLoginActivity): ThirdPartLoginContract.View
}
