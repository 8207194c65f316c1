/*
 * Defines the view and presenter contract for the submit screen. The presenter loads the tag list
 * and sends a cycle payload, and the view receives the results through `showTags` and `showCycle`.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag

import com.uber.autodispose.ScopeProvider

interface ExerciseCycleSubmitContract {

    interface View : BaseView {
        fun showTags(tags: List<ExerciseCycleTag>)
        /**
         * Receives the cycle returned after a payload is sent.
         */
        fun showCycle(cycle: ExerciseCycle)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /**
         * Callers pass a ScopeProvider so the request is disposed when that scope ends.
         */
        abstract fun loadTags(scopeProvider: ScopeProvider)
        abstract fun loadCycle(payload: ExerciseCyclePayload, scopeProvider: ScopeProvider)
    }
}
