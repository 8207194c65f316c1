/*
 * Fetches the tag list from the repository and hands it to the view, while also caching a
 * non-empty result in shared preferences. The activity reads that cache before the fetch returns.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag

import cn.meldeno.sigap.base.common.saveList
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleTagContract

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import javax.inject.Inject

class ExerciseCycleTagPresenter @Inject constructor(
    view: ExerciseCycleTagContract.View,
    private val exerciseCycleRepo: ExerciseCycleRepo,
) : ExerciseCycleTagContract.Presenter<ExerciseCycleTagContract.View>(view) {
    /**
     * The subscription is tied to scopeProvider, so it is disposed when that scope ends, and
     * errors go to the inherited errorHandler.
     */
    override fun loadTags(scopeProvider: ScopeProvider) {
        exerciseCycleRepo
            .loadTags()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { onTagsLoaded(it) },
                { onTagsError(errorHandler, it) }
            )
    }

    private fun onTagsLoaded(list: List<ExerciseCycleTag>) {
        // An empty result still reaches the view but leaves the earlier cached list in place.
        if(list.isNotEmpty()){
            CoreComponentHolder.coreComponent.sharedPreferences().saveList("exerciseCycle_tags", list)
        }
        view?.showTags(list)
    }

    /**
     * This passes the error on unchanged and adds no handling of its own.
     */
    private fun onTagsError(handler: (Throwable) -> Unit, e: Throwable) {
        handler(e)
    }
}
