/*
 * Declares one shared ConfigMenu instance built from two string keys, plus a compile-time post key
 * constant.
 */
package unnamed

object ExerciseCycleMenu : ConfigMenu("exercise_circle", "exercise_circle_entry"){
    const val POST_KEY = "exercise_circle_post"

}
