/*
 * Receives third-party login args from ThirdPartLoginArgsDispatcher once code and state are both
 * set.
 */
package cn.meldeno.sigap.module.account.login.bind

interface IThirdPartLoginArgsReadyCallback {
    fun onArgsReady(args: ThirdPartLoginArgs)
}
