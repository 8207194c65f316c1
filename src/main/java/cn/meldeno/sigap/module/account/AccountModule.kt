/*
 * Generates a dagger.android subcomponent for each listed account screen through
 * @ContributesAndroidInjector, so AndroidInjection can inject that screen's fields. A screen's
 * injector sees the parent graph's bindings plus any modules listed on its annotation. A screen
 * left out of this list has no injector factory, and injecting it fails.
 */
package cn.meldeno.sigap.module.account

import cn.meldeno.sigap.module.account.avatar.AvatarActivity
import cn.meldeno.sigap.module.account.bindphone.BindPhoneActivity
import cn.meldeno.sigap.module.account.bindphone.BindPhoneModule
import cn.meldeno.sigap.module.account.bindphone.BindPhoneResultActivity
import cn.meldeno.sigap.module.account.home.MeActivity
import cn.meldeno.sigap.module.account.home.MeFragment
import cn.meldeno.sigap.module.account.home.UserInfoActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.account.login.LoginModule
import cn.meldeno.sigap.module.account.login.pwd.ForgetPwdActivity
import cn.meldeno.sigap.module.account.login.pwd.TelephoneCheckActivity
import cn.meldeno.sigap.module.account.password.PasswordModificationActivity
import cn.meldeno.sigap.module.account.security.SecurityActivity
import cn.meldeno.sigap.module.account.security.SecurityModule
import cn.meldeno.sigap.module.account.security.ThirdPartLoginActivity
import cn.meldeno.sigap.module.account.setting.SettingModule
import cn.meldeno.sigap.module.account.setting.SettingsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The account screens that are injected through the app's graph; each injector gets the module
 * that binds the screen to its contract's view.
 */
@Module
abstract class AccountModule {

    /**
     * The login, telephone check and forgot-password screens share LoginModule. Each still gets
     * its own subcomponent, so unscoped instances are not shared between them.
     */
    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindLoginActivity(): LoginActivity

    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindTelephoneCheckActivity(): TelephoneCheckActivity

    @ContributesAndroidInjector(modules = [LoginModule::class])
    abstract fun bindForgetPwdActivity(): ForgetPwdActivity

    @ContributesAndroidInjector(modules = [SettingModule::class])
    abstract fun bindSettingsActivity(): SettingsActivity

    @ContributesAndroidInjector(modules = [BindPhoneModule::class])
    abstract fun bindBindPhoneActivity(): BindPhoneActivity

    /**
     * With no modules, this screen can inject only what the parent graph provides.
     */
    @ContributesAndroidInjector
    abstract fun bindBindPhoneResultActivity(): BindPhoneResultActivity

    @ContributesAndroidInjector
    abstract fun bindSecurityActivity(): SecurityActivity

    /**
     * SecurityModule is attached here and not to SecurityActivity, so only the third-party login
     * screen sees its bindings.
     */
    @ContributesAndroidInjector(modules = [SecurityModule::class])
    abstract fun bindThirdPartLoginActivity(): ThirdPartLoginActivity

    @ContributesAndroidInjector
    abstract fun bindPasswordModificationActivity(): PasswordModificationActivity

    @ContributesAndroidInjector
    abstract fun bindMeActivity(): MeActivity

    /**
     * A fragment rather than an activity; its factory is registered the same way, keyed by its
     * class.
     */
    @ContributesAndroidInjector
    abstract fun bindMeFragment(): MeFragment

    @ContributesAndroidInjector
    abstract fun bindUserInfoActivity(): UserInfoActivity

    @ContributesAndroidInjector
    abstract fun bindAvatarActivity(): AvatarActivity
}
