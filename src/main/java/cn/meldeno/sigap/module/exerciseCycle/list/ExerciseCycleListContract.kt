/*
 * Defines the contract for the exercise-cycle list screen: the presenter pushes loaded pages, like
 * and unlike results and removals into the View, and the view exposes a page name for event
 * tracking.
 */
package cn.meldeno.sigap.module.exerciseCycle.list

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

/**
 * 动态列表
 */
interface ExerciseCycleListContract {

    interface View : BaseView {

        /**
         * isRefresh is passed through unchanged from the presenter's loadPage call.
         */
        fun showPage(page: ApiPage<ExerciseCycle>, isRefresh: Boolean)

        /** 移除动态 */
        fun removeExerciseCycle(exerciseCycle: ExerciseCycle)

        /**
         * Used by the presenter as currentPage on every tracked content event.
         */
        val pageName: String

        fun showUnliked(exerciseCycle: ExerciseCycle, newUser: User)

        fun showLiked(exerciseCycle: ExerciseCycle, newUser: User)

    }

    abstract class Presenter<V : View>(view: V) : BasePresenter<V>(view) {

        /**
         * id is sent to the repository as userId and maxId as the paging cursor.
         */
        abstract fun loadPage(id:String,maxId: String, isRefresh: Boolean)

        abstract fun likeExerciseCycle(exerciseCycle: ExerciseCycle)

        abstract fun unlikeExerciseCycle(exerciseCycle: ExerciseCycle)

        /** 删除动态 */
        abstract fun deleteExerciseCycle(exerciseCycle: ExerciseCycle)

    }
}
