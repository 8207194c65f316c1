/*
 * Relays exercise-cycle events (publish, delete, like, dislike) from any producer to a listener on
 * the UI thread. Each public emitter pushes a Triple tagged with a string into one shared subject.
 * `subscribe` observes that subject on the `ui()` scheduler and ties the subscription to the given
 * scope through AutoDispose. `dispatch` then routes each Triple by its tag to the matching
 * callback. Because the subject is a PublishSubject, a listener only receives events emitted after
 * it subscribes.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.di.ExerciseCycleScope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

@ExerciseCycleScope
class ExerciseCycleSource @Inject constructor(private val schedulersProvider: SchedulersProvider) {

    /**
     * `toSerialized` allows `onNext` to be called from several threads at once. The third element
     * holds the user and is null for publish and delete.
     */
    private val subject = PublishSubject.create<Triple<String, ExerciseCycle, User?>>().toSerialized()

    fun subscribe(
            scopeProvider: ScopeProvider,
            onPublish: (ExerciseCycle) -> Unit,
            onLike: (ExerciseCycle, User) -> Unit,
            onDislike: (ExerciseCycle, User) -> Unit,
            onDelete: (ExerciseCycle) -> Unit
    ) {
        subject.observeOn(schedulersProvider.ui())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { dispatch(onPublish, onDelete, onLike, onDislike, it) }
    }

    private fun dispatch(
            onPublish: (ExerciseCycle) -> Unit,
            onDelete: (ExerciseCycle) -> Unit,
            onLike: (ExerciseCycle, User) -> Unit,
            onDislike: (ExerciseCycle, User) -> Unit,
            triple: Triple<String, ExerciseCycle, User?>
    ) {
        // An unknown tag matches no branch, so its event is dropped. A like or dislike whose user
        // is null is skipped without any callback.
        when(triple.first) {
            "publish" -> onPublish(triple.second)
            "delete" -> onDelete(triple.second)
            "like" -> triple.third?.let { onLike(triple.second, it) }
            "dislike" -> triple.third?.let { onDislike(triple.second, it) }
        }
    }

    fun publish(exerciseCycle: ExerciseCycle) = subject.onNext(Triple("publish", exerciseCycle, null))

    fun delete(exerciseCycle: ExerciseCycle) = subject.onNext(Triple("delete", exerciseCycle, null))

    fun like(exerciseCycle: ExerciseCycle, user: User) = subject.onNext(Triple("like", exerciseCycle, user))

    fun dislike(exerciseCycle: ExerciseCycle, user: User) = subject.onNext(Triple("dislike", exerciseCycle, user))
}
