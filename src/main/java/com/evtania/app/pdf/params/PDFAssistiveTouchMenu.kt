package com.evtania.app.pdf.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The assistive touch menu that the host app gives: a title and root items with one level of sub items. */
@Parcelize
class PDFAssistiveTouchMenu(val title: String, private val menus: List<Menu>) : Parcelable {
    fun size() = menus.size

    fun indexOf(index: Int) = menus[index]

    @Parcelize
    data class Menu(
        val id: Int,
        val title: String,
        val icon: Int = 0,
        val description: String? = null,
        val isCheckable: Boolean = false,
        val isChecked: Boolean = false,
        val checkMark: String? = null,
        val isDisabled: Boolean = false,
        val items: Array<Menu> = emptyArray(),
    ) : Parcelable
}
