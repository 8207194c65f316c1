package cn.meldeno.sigap.core.bridge

import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.router.Router
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback
import com.uber.autodispose.ScopeProvider
import org.json.JSONObject

/**
 * 页面动作相关的bridge接口: a page opens an app route (sz://open/…, sz://page/…) or a web page.
 */
class ActionBridgeApiProvider(
    private val coreRepo: CoreRepo,
    private val scopeProvider: ScopeProvider
) : BridgeApiProvider {

    override val name: String = "action"

    @BridgeApiMethod(name = "openUri")
    fun openUri(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val uri = params.optString("uri")
        val context = webLoader.page.context
        if (uri.isEmpty() || context == null) {
            callback.applyFail("uri is empty")
            return
        }
        Router.openUri(context, uri)
        callback.applySuccess(null)
    }
}
