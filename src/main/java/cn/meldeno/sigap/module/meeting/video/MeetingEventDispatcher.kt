package cn.meldeno.sigap.module.meeting.video

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Tells the meeting lists that a meeting was created or changed, so they load again. */
object MeetingEventDispatcher {
    private val changes = PublishSubject.create<Unit>()

    fun notifyChanged() = changes.onNext(Unit)

    fun notifyCreated() = changes.onNext(Unit)

    fun changes(): Observable<Unit> = changes
}
