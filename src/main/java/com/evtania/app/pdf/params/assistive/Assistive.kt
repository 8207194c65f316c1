package com.evtania.app.pdf.params.assistive

import android.os.Parcelable
import com.evtania.app.pdf.params.PDFAssistiveTouchMenu
import kotlinx.parcelize.Parcelize

/** Makes the assistive touch menu that the viewer shows. */
@Parcelize
class AssistiveTouchMenuCreator(val pDFAssistiveTouchMenu: PDFAssistiveTouchMenu) : Parcelable

/** The host's answer to a menu request (extra "AssistiveTouchMenu" of PDFAssistiveMenuCreateResponse). */
@Parcelize
class PersistableAssistiveTouchMenu(val menuCreator: AssistiveTouchMenuCreator?) : Parcelable
