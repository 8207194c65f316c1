package cn.meldeno.sigap.base.http

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged list.
 */
interface IApiPage<out T : Any> {
    val list: List<T>
    val totalCount: Int
    val pageSize: Int
    val currentPage: Int

    /** The page this is, counting from 1. */
    val pageNum: Int
        get() = currentPage

    /** How many pages the whole list has. */
    val totalPages: Int
        get() = if (pageSize <= 0) 0 else (totalCount + pageSize - 1) / pageSize
}

/**
 * The server's page: its rows, the total row count, the page size and the page number.
 */
data class ApiPage<T : Any>(
    @SerializedName("list")
    override val list: List<T> = ArrayList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("pageSize")
    override val pageSize: Int = 0,
    @SerializedName("pageNum")
    val page: Int = 0
) : IApiPage<T> {
    override val totalCount: Int
        get() = total
    override val currentPage: Int
        get() = page
}
