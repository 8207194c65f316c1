/*
 * Lets a page close the activity that hosts it.
 */
package cn.meldeno.sigap.core.bridge

import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback
import org.json.JSONObject

/**
 * 页面控制相关的bridge接口: a page closes the screen that shows it.
 */
class ControlBridgeApiProvide : BridgeApiProvider {

    override val name: String = "control"

    @BridgeApiMethod(name = "close")
    fun close(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        // Success is reported before `finish`. When the page has no activity, nothing is closed.
        callback.applySuccess(null)
        webLoader.page.activity?.finish()
    }
}
