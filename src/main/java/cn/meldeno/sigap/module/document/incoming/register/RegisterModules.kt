/*
 * Two Dagger modules, each binding one register screen's activity as its contract View.
 * RegisterActivity serves the field form and ProcessSettingActivity the process setting step, so
 * their presenters receive the activity itself.
 */
package cn.meldeno.sigap.module.document.incoming.register

import cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity
import cn.meldeno.sigap.module.document.incoming.register.field.RegisterContract
import cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity
import cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingContract
import dagger.Binds
import dagger.Module

@Module
abstract class RegisterModule {
    @Binds
    abstract fun bindView(view: RegisterActivity): RegisterContract.View
}

@Module
abstract class ProcessSettingModule {
    @Binds
    abstract fun bindView(view: ProcessSettingActivity): ProcessSettingContract.View
}
