/*
 * WECHAT_MP_SOURCE matches Wechat's source; EMPTY is the default for args fields.
 */
package cn.meldeno.sigap.module.account.login.bind

object LoginSource {
    //wechat
    const val WECHAT_MP_SOURCE = "WECHAT_MP"
    const val EMPTY = ""
}
