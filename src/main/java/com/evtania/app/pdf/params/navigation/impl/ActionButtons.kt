package com.evtania.app.pdf.params.navigation.impl

import com.evtania.app.pdf.params.navigation.CustomToolbarNavigation.ActionButton
import kotlinx.parcelize.Parcelize

/** A button with an icon (a drawable resource) and a title. */
@Parcelize
data class SimpleActionButton(
    val id: Int,
    override val title: String?,
    val icon: Int,
    val isEnabled: Boolean = true,
    override val options: Options? = null,
) : ActionButton()

/** A gap between buttons, or a divider; its width is in pixels. */
@Parcelize
data class SpaceActionButton(val spaceType: SpaceType, val width: Int) : ActionButton() {
    override val title: String? get() = null
    override val options: Options? get() = null

    enum class SpaceType { SPACE, DIVIDER }
}
