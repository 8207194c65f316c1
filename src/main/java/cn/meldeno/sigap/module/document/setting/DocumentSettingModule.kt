/*
 * Binds DocumentSettingActivity as the settings contract View for the presenter's injection.
 */
package cn.meldeno.sigap.module.document.setting

import dagger.Binds
import dagger.Module

@Module
abstract class DocumentSettingModule {
    @Binds
    abstract fun bindView(view: DocumentSettingActivity): DocumentSettingContract.View
}
