/*
 * Event that carries an exercise cycle; postPraiseUpdate posts it.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

class ExerciseCycleEventUpdatePraise(
    val exerciseCycle: ExerciseCycle
)
