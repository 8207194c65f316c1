/*
 * Fetches a WeChat sign-in state from `AuthApi` and returns it to the page.
 */
package cn.meldeno.sigap.core.bridge

import cn.meldeno.sigap.auth.api.AuthApi
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import javax.inject.Inject

/**
 * 授权相关的bridge接口: the sign-in state that a page hands to the server for a third-party
 * sign-in.
 */
class AuthBridgeApiProvider @Inject constructor(private val authApi: AuthApi) : BridgeApiProvider {

    override val name: String = "auth"

    @BridgeApiMethod(name = "getState")
    fun getState(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        // The request runs on the IO scheduler and answers on the main thread. Success returns
        // {"state": …}; failure returns the error's localized message.
        authApi.getWeChatState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.applySuccess(mapOf("state" to it.state)) },
                { callback.applyFail(it.localizedMessage) }
            )
    }
}
