/*
 * Stand-in for DingTalk open-auth's sign-in handle (com.android.dingtalk.openauth, shipped by
 * DingTalk as a download, not through a registry); made by DDAuthApiFactory.
 */
package com.android.dingtalk.openauth

fun interface IDDAuthApi {
    /** Starts the sign-in in DingTalk; false when DingTalk cannot be opened. */
    fun authLogin(): Boolean
}
