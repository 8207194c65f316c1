package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The common opinions of one type, handed to the opinion edit screen. */
@Parcelize
data class DocOptionParams(
    val options: List<DocOption> = emptyList(),
    val type: Int = 1
) : Parcelable
