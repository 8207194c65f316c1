/*
 * Stand-in for HMS Core's task listener (com.huawei.hmf:tasks, served only by Huawei's repository).
 */
package com.huawei.hmf.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
