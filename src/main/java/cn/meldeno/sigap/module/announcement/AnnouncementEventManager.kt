package cn.meldeno.sigap.module.announcement

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Tells the announcement lists that an announcement's read state changed or a detail failed to load. */
object AnnouncementEventManager {
    const val LIST_CHANGED = "listChanged"
    const val LOAD_FAILED = "loadFailed"

    private val subject = PublishSubject.create<String>()

    val events: Observable<String> get() = subject

    fun notifyListChanged() = subject.onNext(LIST_CHANGED)

    fun notifyLoadFailed() = subject.onNext(LOAD_FAILED)
}
