package com.evtania.app.support.appcompat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Transfer figures of a download so far: bytes moved and the time taken. */
@Parcelize
data class NetworkMetrics(val bytes: Long, val elapsedMillis: Long) : Parcelable {
    val bytesPerSecond: Long get() = if (elapsedMillis > 0) bytes * 1000 / elapsedMillis else bytes
}

/** The progress of a long task as sent with its events. */
@Parcelize
data class ProgressiveData(
    val title: String,
    val done: Long,
    val total: Long,
    val metrics: NetworkMetrics?,
    val finished: Boolean,
) : Parcelable
