/*
 * Stand-in for Honor Push's callback (com.hihonor.mcs:push, served only by Honor's repository).
 */
package com.hihonor.push.sdk

interface HonorPushCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(errorCode: Int, errorString: String)
}
