/*
 * Defines what the exercise-cycle detail screen and its presenter say to each other. The presenter
 * loads a cycle, likes it, unlikes it, deletes it and pages through its praise list. It reports
 * each result back through the View callbacks.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

interface ExerciseCycleDetailContract {
    /**
     * Tied to one View type by its generic parameter. A concrete presenter implements every
     * abstract action here and answers only through that view.
     */
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadCycle(id: String, praise: Boolean)

        abstract fun unlike(exerciseCycle: ExerciseCycle)

        abstract fun like(exerciseCycle: ExerciseCycle)

        abstract fun loadPraises(exerciseCycle: ExerciseCycle, page: Int)

        abstract fun delete(exerciseCycle: ExerciseCycle)

    }

    interface View : BaseView {

        fun removeCycle(exerciseCycle: ExerciseCycle)

        fun showCycleDetail(exerciseCycle: ExerciseCycle, praiseMode: Boolean)

        fun showLiked(exerciseCycle: ExerciseCycle, user: User)

        fun showUnliked(exerciseCycle: ExerciseCycle, user: User)

        fun showPraisePage(data: ApiPage<ExerciseCycle>, page: Int)

        fun showErrorMessage(message: String?)

        /**
         * The presenter reads this and attaches it as the current page to its analytics events.
         */
        val pageName: String
    }
}
