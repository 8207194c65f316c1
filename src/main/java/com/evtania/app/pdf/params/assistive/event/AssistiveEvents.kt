package com.evtania.app.pdf.params.assistive.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An assistive touch menu item was clicked; parentId is -1 for a root item. */
@Parcelize
data class PDFAssistiveTouchMenuItemClickedEvent(val parentId: Int, val id: Int, val title: String?) : Parcelable

/** The switch of an assistive touch menu item was turned. */
@Parcelize
data class PDFAssistiveTouchMenuItemSwitchedEvent(
    val parentId: Int,
    val id: Int,
    val title: String?,
    val isChecked: Boolean,
) : Parcelable
