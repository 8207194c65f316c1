/*
 * Defines the contract between the list of exercise cycles for a tag and its presenter. The
 * presenter loads pages and runs delete, like and unlike actions, then calls back into the view to
 * show a page, drop an item or update the like state.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

interface TagExerciseCycleContract {
    interface View : BaseView {
		/**
		 * The presenter copies this name into the currentPage of each analytics event it tracks.
		 */
		val pageName: String
        fun showExerciseCyclePage(page: ApiPage<ExerciseCycle>, isRefresh: Boolean)
        fun removeExerciseCycle(exerciseCycle: ExerciseCycle)
        fun onLiked(exerciseCycle: ExerciseCycle, currentUser: User)
        fun onUnliked(exerciseCycle: ExerciseCycle, currentUser: User)
    }

    abstract class  Presenter< T : View> internal constructor(view : T) : BasePresenter<T>(view) {

        abstract fun deleteExerciseCycle(exerciseCycle: ExerciseCycle)
        abstract fun unlikeExerciseCycle(exerciseCycle: ExerciseCycle)
        abstract fun likeExerciseCycle(exerciseCycle: ExerciseCycle)
        abstract fun loadPage(id : String, page :Int)
        abstract fun loadExerciseCycles(tagId : String,maxId:String,isRefresh:Boolean)
    }
}
