/*
 * Sends a post through TimelineRepo for the publish screen. The view hears onPublishing first,
 * then onPublishSuccess with the stored Timeline; failures go to errorHandler.
 */
package cn.meldeno.sigap.module.timeline.submit

import cn.meldeno.sigap.base.extensions.bindToView
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.data.TimelinePayload
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class TimelineSubmitPresenter @Inject constructor(
    view: TimelineSubmitContract.View,
    private val timelineRepo: TimelineRepo
) : TimelineSubmitContract.Presenter<TimelineSubmitContract.View>(view) {

    override fun publish(payload: TimelinePayload, scopeProvider: ScopeProvider) {
        view?.onPublishing()
        // AutoDispose ends the subscription with scopeProvider's scope, and the view?. calls do
        // nothing once view is null.
        timelineRepo.publish(payload)
            .bindToView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onPublishSuccess(it) }, errorHandler)
    }
}
