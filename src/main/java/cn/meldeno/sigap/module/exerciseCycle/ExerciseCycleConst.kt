/*
 * Holds the module's display label and the cover image URL used in collection payloads.
 */
package cn.meldeno.sigap.module.exerciseCycle

class ExerciseCycleConst {
    companion object {
        const val label: String = "运动圈"
        const val coverImageUrl = "https://static.example/system/icon/icon_tail_gongzuoquan.png"
    }
}
