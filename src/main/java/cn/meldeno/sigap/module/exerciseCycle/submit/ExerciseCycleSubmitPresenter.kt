/*
 * Presenter for the submit screen that forwards repository results to the view. Both requests are
 * scoped by the caller's ScopeProvider, and errors go to the inherited `errorHandler`. Loaded tags
 * are also cached in the app preferences.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import cn.meldeno.sigap.base.common.putObject
import cn.meldeno.sigap.base.extensions.bindToView
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePayload

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.functions.Consumer

import javax.inject.Inject

class ExerciseCycleSubmitPresenter @Inject constructor(
    view: ExerciseCycleSubmitContract.View,
    private val repo: ExerciseCycleRepo
) : ExerciseCycleSubmitContract.Presenter<ExerciseCycleSubmitContract.View>(view) {
    /**
     * The view is always told about the result, even when the list is empty.
     */
    override fun loadTags(scopeProvider: ScopeProvider) {
        repo.loadTags()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                Consumer {

                    // Only non-empty lists are stored under "exerciseCycle_tags", so an empty
                    // result leaves any earlier cached list in place.
                    if (it.isNotEmpty()) {
                        CoreComponentHolder.coreComponent.appPreferences().putObject("exerciseCycle_tags", it)
                    }
                    // `view?` skips the call if the base presenter no longer holds a view.
                    view?.showTags(it)
                },
                Consumer { errorHandler(it) }
            )
    }

    override fun loadCycle(payload: ExerciseCyclePayload, scopeProvider: ScopeProvider) {
        // Sends the payload through `publishCycle`. The cycle it returns goes to `showCycle`, and
        // any failure goes to `errorHandler`.
        repo.publishCycle(payload)
            .bindToView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { view?.showCycle(it) }, Consumer { errorHandler(it) })
    }
}
