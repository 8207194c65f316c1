/*
 * Each type carries the source string that is passed to loginWithThirdParty.
 */
package cn.meldeno.sigap.module.account.login

enum class ThirdPartyLoginType(val source: String) {
    Wechat("WECHAT_MP"),
    DingTalk("dingtalk_inner")
}
