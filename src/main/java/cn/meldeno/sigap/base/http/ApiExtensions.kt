package cn.meldeno.sigap.base.http

import io.reactivex.Flowable

/**
 * The data of a successful reply; a failed reply (or one without data) becomes an [ApiException].
 */
fun <T> Flowable<out ApiResult<T>>.unwrapData(): Flowable<T> = map { result ->
    if (result.isSuccess && result.data != null) {
        result.data
    } else {
        throw ApiException(result.code, result.msg)
    }
}

fun <T> Flowable<out ApiResult<T>>.mapData(): Flowable<T> = unwrapData()

fun <T> Flowable<out ApiResult<T>>.extractData(): Flowable<T> = unwrapData()

fun <T> Flowable<out ApiResult<T>>.unwrapResult(): Flowable<T> = unwrapData()

/**
 * true for a successful reply; a failed one becomes an [ApiException].
 */
fun Flowable<out ApiEmptyResult>.mapSuccess(): Flowable<Boolean> = map { result ->
    if (result.isSuccess) true else throw ApiException(result.code, result.msg)
}

fun Flowable<out ApiEmptyResult>.extractSuccess(): Flowable<Boolean> = mapSuccess()

fun Flowable<out ApiEmptyResult>.toSuccess(): Flowable<Boolean> = mapSuccess()

fun Flowable<out ApiEmptyResult>.unwrapSuccess(): Flowable<Boolean> = mapSuccess()
