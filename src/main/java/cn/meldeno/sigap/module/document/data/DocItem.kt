package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One document in a draft (拟制) or to-do list. */
@Parcelize
data class DocItem(
    val id: String = "",
    val tabType: Int = 0,
    val title: String = "",
    val location: String = "",
    val status: String = "",
    val time: String = "",
    val urgencyIcon: Int = -1
) : Parcelable
