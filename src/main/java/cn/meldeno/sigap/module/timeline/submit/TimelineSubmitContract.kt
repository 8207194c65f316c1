/*
 * Pairs the view and presenter interfaces for two screens: publishing a timeline post and picking
 * its topics. Each presenter wraps its view type through BasePresenter. Each request method takes
 * an AutoDispose ScopeProvider, so the caller's scope decides when the request is dropped. For
 * publish, the view hears onPublishing before the request and onPublishSuccess with the stored
 * Timeline after it.
 */
package cn.meldeno.sigap.module.timeline.submit

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelinePayload
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import com.uber.autodispose.ScopeProvider

/**
 * The publish screen and its presenter.
 */
interface TimelineSubmitContract {

    interface View : BaseView {
        fun onTagsLoaded(list: List<TimelineTag>)

        /** The request went out. */
        fun onPublishing()

        /** The server stored the post. */
        fun onPublishSuccess(timeline: Timeline)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun publish(payload: TimelinePayload, scopeProvider: ScopeProvider)
    }
}

/**
 * The topic picker and its presenter.
 */
interface TimelineTagContract {

    interface View : BaseView {
        fun showTags(tags: List<TimelineTag>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadTags(scopeProvider: ScopeProvider)
    }
}
