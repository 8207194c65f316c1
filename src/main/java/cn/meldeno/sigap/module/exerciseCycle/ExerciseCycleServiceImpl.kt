/*
 * Exposes exercise-circle actions to other modules through an ARouter service registered at
 * "/exerciseCycle/service". Opening builds a tag and hands it to `Router`, and teardown closes the
 * module's database.
 */
package cn.meldeno.sigap.module.exerciseCycle

import android.content.Context

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.di.ExerciseCycleComponentHolder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.ExerciseCycleServiceProvider

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/exerciseCycle/service")
class ExerciseCycleServiceImpl : ExerciseCycleServiceProvider {

    override fun init(context: Context?) = Unit

    override fun openExerciseCycle(id: String, detail: String, title: String) {
        // The three strings are packed positionally into `ExerciseCycleTag`, so the argument order
        // must match that constructor.
        Router.navigateToTagTimeline(
            ExerciseCycleTag(id, detail, title)
        )
    }

    override fun destroy() {
        ExerciseCycleComponentHolder.exerciseCycleComponent.database.close()
    }
}
