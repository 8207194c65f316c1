/*
 * A screen that can reload its content on demand.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

interface RefreshableFragment {
    fun refresh()
}
