package cn.meldeno.sigap.module.group.data

import androidx.annotation.ColorRes

/** A section title in the search results; [key] names what its "more" action opens, [icon] 0 shows that action. */
data class SectionLabel(
    val title: String,
    val key: String,
    @ColorRes val colorRes: Int,
    val icon: Int = 0,
)
