package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.base.http.IApiPage
import com.google.gson.annotations.SerializedName

/**
 * The notice list's page: records, total, size and current, plus logTime, when the notices were
 * last read.
 */
data class TimelineApiPage<T : Any>(
    @SerializedName("records")
    override val list: List<T> = ArrayList(),
    @SerializedName("total")
    override val totalCount: Int = 0,
    @SerializedName("size")
    override val pageSize: Int = 0,
    @SerializedName("current")
    override val currentPage: Int = 0,
    @SerializedName("logTime")
    val logTime: String? = null
) : IApiPage<T>
