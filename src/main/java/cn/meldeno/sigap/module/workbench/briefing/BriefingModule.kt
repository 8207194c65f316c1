/*
 * Lets Dagger supply BriefingListActivity wherever BriefingListPresenter asks for its view.
 */
package cn.meldeno.sigap.module.workbench.briefing

import dagger.Binds
import dagger.Module

@Module
abstract class BriefingModule {
    @Binds
    abstract fun bindView(activity: BriefingListActivity): BriefingListContract.View
}
