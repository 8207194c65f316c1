/*
 * Stand-in for HMS Core's Task (com.huawei.hmf:tasks, served only by Huawei's repository): the
 * result of an asynchronous HMS call; here always a finished one.
 */
package com.huawei.hmf.tasks

class Task<T> internal constructor(val isSuccessful: Boolean) {

    /** The task is already finished, so [listener] is told at once. */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}
