/*
 * Declares the presenter and view pair for the notification list: the presenter loads a page for a
 * lastTime and page number, and the view receives that page back.
 */
package cn.meldeno.sigap.module.exerciseCycle.praise

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

interface ExerciseCyclePraiseListContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadCycles(lastTime: String, page: Int)
    }

    interface View : BaseView {
        fun onApiPageLoaded(apiPage: ApiPage<ExerciseCycle>, page: Int)
    }
}
