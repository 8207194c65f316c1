package com.evtania.app.pdf.params.mod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The assistive touch button: icon, size in pixels and visibility (View.VISIBLE shows it). */
@Parcelize
data class AssistiveTouchButtonSpecification(
    val icon: Int,
    val width: Int,
    val height: Int,
    val visibility: Int,
) : Parcelable
