/*
 * Defines the view and presenter contract for the tag screen. The presenter loads tags in a
 * caller-given scope and sends the list to `showTags`.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag

import com.uber.autodispose.ScopeProvider

interface ExerciseCycleTagContract {

    interface View : BaseView {
        fun showTags(tags: List<ExerciseCycleTag>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /**
         * The ScopeProvider ends the load when its scope ends.
         */
        abstract fun loadTags(scopeProvider: ScopeProvider)
    }
}
