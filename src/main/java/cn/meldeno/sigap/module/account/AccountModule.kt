package cn.meldeno.sigap.module.account

import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.account.login.LoginModule
import cn.meldeno.sigap.module.account.login.pwd.ForgetPwdActivity
import cn.meldeno.sigap.module.account.login.pwd.TelephoneCheckActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The account screens that are injected through the app's graph; each injector gets the module
 * that binds the screen to its contract's view.
 */
@Module
abstract class AccountModule {

    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindLoginActivity(): LoginActivity

    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindTelephoneCheckActivity(): TelephoneCheckActivity

    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindForgetPwdActivity(): ForgetPwdActivity
}
