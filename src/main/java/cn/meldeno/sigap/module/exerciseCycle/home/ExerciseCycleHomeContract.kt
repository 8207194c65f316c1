/*
 * Defines the home screen's view and presenter pair. The presenter receives events such as praise,
 * unpraise, refresh and tag changes, and answers by calling the View's show methods. The view is
 * passed to the presenter's constructor and forwarded to BasePresenter.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

interface ExerciseCycleHomeContract {
    interface View : BaseView {
        val title: String

        /**
         * Takes a whole ApiPage of cycles and a separate ads list, so combining them is left to
         * the view.
         */
        fun showExerciseCycles(datas: ApiPage<ExerciseCycle>, ads: List<FeedAds>, refresh: Boolean)

        fun showCycle(exerciseCycle: ExerciseCycle)

        fun showCycleDetail(exerciseCycle: ExerciseCycle)

        fun showPraised(exerciseCycle: ExerciseCycle, user: User)
        fun showUnpraised(exerciseCycle: ExerciseCycle, user: User)
    }

    /**
     * Bounded by View so a subclass can require a richer view type while still receiving it
     * through the constructor.
     */
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun onCycleLoad(exerciseCycle: ExerciseCycle)

        abstract fun onPraise(exerciseCycle: ExerciseCycle)
        abstract fun onUnpraise(exerciseCycle: ExerciseCycle)

        abstract fun onRefresh()

        abstract fun onTagsChanged(maxId: String, isRefresh: Boolean)
    }
}
