/*
 * Dagger module that binds each concrete activity to the View interface of its contract. A
 * presenter that injects a View therefore gets that activity; for example, LoginPresenter receives
 * LoginActivity.
 */
package cn.meldeno.sigap.module.account.login

import cn.meldeno.sigap.module.account.login.pwd.ForgetPwdActivity
import cn.meldeno.sigap.module.account.login.pwd.ForgetPwdContract
import cn.meldeno.sigap.module.account.login.pwd.PhoneCheckContract
import cn.meldeno.sigap.module.account.login.pwd.TelephoneCheckActivity

import dagger.Binds
import dagger.Module

@Module
abstract class LoginModule {

    @Binds
    abstract fun bindLoginView(activity: LoginActivity): LoginContract.View

    @Binds
    abstract fun bindPhoneCheckView(activity: TelephoneCheckActivity): PhoneCheckContract.View

    @Binds
    abstract fun bindForgetPwdView(activity: ForgetPwdActivity): ForgetPwdContract.View
}
