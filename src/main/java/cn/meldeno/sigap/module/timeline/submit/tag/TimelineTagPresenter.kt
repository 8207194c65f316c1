/*
 * Loads the timeline topics from TimelineRepo for the topic picker and hands them to its view. A
 * non-empty result is written to shared preferences first; failures go to errorHandler.
 */
package cn.meldeno.sigap.module.timeline.submit.tag

import cn.meldeno.sigap.base.common.saveList
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.submit.TimelineTagContract
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class TimelineTagPresenter @Inject constructor(
    view: TimelineTagContract.View,
    private val timelineRepo: TimelineRepo,
) : TimelineTagContract.Presenter<TimelineTagContract.View>(view) {

    /** The topics from the server; a non-empty list is kept as timeline_tags for the next time. */
    override fun loadTags(scopeProvider: ScopeProvider) {
        timelineRepo.tags()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ list ->
                if (list.isNotEmpty()) {
                    // An empty response leaves the stored list as it was, so a blank answer does
                    // not wipe the topics kept from an earlier load.
                    CoreComponentHolder.coreComponent.sharedPreferences().saveList("timeline_tags", list)
                }
                // The view gets the list even when it is empty.
                view?.showTags(list)
            }, errorHandler)
    }
}
