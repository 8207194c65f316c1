package cn.meldeno.sigap.ui

import cn.meldeno.sigap.ui.AppControlManager.FunctionControl

/**
 * What a screen hands to [AppControlManager.showShareDialog]: the functions to offer, what the
 * panel shows, and what happens on a tap.
 */
interface ItemClickForShareControl {

    /** The functions offered besides forwarding, in this order. */
    fun getFunctionControls(): List<FunctionControl>

    /** Functions not to offer, forwarding included. */
    fun getHiddenFunctions(): List<FunctionControl> = emptyList()

    /** The panel's title; null for the default one. */
    fun getShareTitle(): String? = null

    /** What is shared, shown above the functions: "name" (text) and "icon" (a drawable resource). */
    fun getShareParams(): Map<String, Any>? = null

    /** Records the panel's tracking event [key] with its [map] of properties. */
    fun trackShareEvent(key: String, map: Map<String, Any>?) {}

    /** Runs the function the user tapped; the panel is closed by then. */
    fun onFunctionSelected(shareType: FunctionControl)
}
