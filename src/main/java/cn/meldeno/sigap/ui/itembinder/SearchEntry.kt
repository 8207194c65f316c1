package cn.meldeno.sigap.ui.itembinder

import androidx.annotation.ColorRes

/**
 * The search box row at the top of a list, on a [backgroundColor] background.
 */
data class SearchEntry(@ColorRes val backgroundColor: Int)
