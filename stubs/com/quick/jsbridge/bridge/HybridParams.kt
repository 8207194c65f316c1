/*
 * Stand-in for the page settings of the private quick hybrid framework (com.quick.jsbridge, no
 * artifact anywhere): what a HybridFragment shows, passed in its arguments under "bean".
 */
package com.quick.jsbridge.bridge

import java.io.Serializable

data class HybridParams(
    val url: String = "",
    /** A title bar with the page's title (left out when [fullScreen]). */
    val hasHeader: Boolean = false,
    /** A load progress bar above the page. */
    val hasProgressbar: Boolean = true,
    val fullScreen: Boolean = false,
    /** Re-created pages get back their web state (history, position) instead of reloading [url]. */
    val restoreWeb: Boolean = false
) : Serializable
