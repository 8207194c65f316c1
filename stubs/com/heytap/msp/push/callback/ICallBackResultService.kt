/*
 * Stand-in for OPPO (HeyTap) push's result callback (com.heytap.msp:push, served only by OPPO's
 * repository).
 */
package com.heytap.msp.push.callback

interface ICallBackResultService {
    /** [responseCode] 0 means success, [registerID] is then the device's push id. */
    fun onRegister(responseCode: Int, registerID: String?)
}
