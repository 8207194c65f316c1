/*
 * Event that carries a notification unread status; postUnRead posts it through EventManager.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleNotifyStatus

class ExerciseCycleEventUnRead(unReadStatusResult: ExerciseCycleNotifyStatus) {
    val status: ExerciseCycleNotifyStatus

    init {
        status = unReadStatusResult
    }
}
