/*
 * Carries timeline changes between screens within one TimelineScope. The publish, like, dislike
 * and delete methods each push a tagged event into one shared subject. Subscribe routes each event
 * by its tag to the matching callback. The subject is a PublishSubject, so a subscriber sees only
 * events emitted after it subscribed.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.di.TimelineScope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

@TimelineScope
class TimelineSource @Inject constructor(private val schedulers: SchedulersProvider) {

    // Event name paired with (timeline, acting user or null, position)
    private val subject: Subject<Pair<String, Triple<Timeline, User?, Int>>> = PublishSubject.create<Pair<String, Triple<Timeline, User?, Int>>>().toSerialized()

    fun subscribe(
        scopeProvider: ScopeProvider,
        onPublish: (Timeline) -> Unit,
        onLike: (Timeline, User, Int) -> Unit,
        onDislike: (Timeline, User, Int) -> Unit,
        onDelete: (Timeline, Int) -> Unit
    ) {
        // Events are observed on the UI scheduler whatever thread emitted them. AutoDispose ends
        // the subscription with the given ScopeProvider.
        subject.observeOn(schedulers.ui()).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
            when (it.first) {
                "publish" -> onPublish(it.second.first)
                "like" -> onLike(it.second.first, it.second.second?:return@subscribe, it.second.third)
                "dislike" -> onDislike(it.second.first, it.second.second?:return@subscribe, it.second.third)
                "delete" -> onDelete(it.second.first, it.second.third)
            }
        }
    }

    fun publish(timeline: Timeline) {
        // The null user and the position -1 are never read, because the publish branch passes only
        // the timeline to onPublish.
        subject.onNext("publish" to (Triple(timeline, null, -1)))
    }

    fun like(timeline: Timeline, user: User, page: Int) {
        subject.onNext("like" to Triple(timeline, user, page))
    }

    fun dislike(timeline: Timeline, user: User, page: Int) {
        subject.onNext("dislike" to Triple(timeline, user, page))
    }

    fun delete(timeline: Timeline, page: Int) {
        subject.onNext("delete" to Triple(timeline, null, page))
    }
}
