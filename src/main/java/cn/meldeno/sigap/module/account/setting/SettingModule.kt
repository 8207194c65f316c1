/*
 * Binds SettingsActivity as the SettingsContract.View that SettingsPresenter's constructor takes.
 */
package cn.meldeno.sigap.module.account.setting

import dagger.Binds
import dagger.Module

@Module
abstract class SettingModule {

    @Binds
    abstract fun bindView(activity: SettingsActivity): SettingsContract.View

}
