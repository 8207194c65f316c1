/*
 * Binds TagTimelineActivity as the View the presenter receives.
 */
package cn.meldeno.sigap.module.timeline.tag

import dagger.Binds
import dagger.Module

@Module
abstract class TagTimelineModule {
  @Binds
  abstract fun bindView(view: TagTimelineActivity): TagTimelineContract.View

}
