/*
 * Stand-in for HMS Push's HmsMessaging (com.huawei.hms:push, served only by Huawei's repository).
 * Push is a device and vendor service: this plain stand-in keeps the on/off switch and reports
 * each switch as done.
 */
package com.huawei.hms.push

import android.content.Context
import com.huawei.hmf.tasks.Task

class HmsMessaging private constructor() {

    private var turnedOn = false

    fun turnOnPush(): Task<Void> {
        turnedOn = true
        return Task(true)
    }

    companion object {
        private val instance = HmsMessaging()

        @JvmStatic
        fun getInstance(context: Context): HmsMessaging = instance
    }
}
