/*
 * Opens a server file named by the page in the attachment preview.
 */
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
 * 文件相关的bridge接口: a page opens a file of the server in the attachment preview.
 */
class FileBridgeApiProvider(
    private val coreRepo: CoreRepo,
    private val scopeProvider: ScopeProvider
) : BridgeApiProvider {

    override val name: String = "file"

    @BridgeApiMethod(name = "preview")
    fun preview(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val link = params.optString("link")
        // `optString` gives "" for a missing key, so a missing link fails here.
        if (link.isEmpty()) {
            callback.applyFail("link is empty")
            return
        }
        // A missing name is passed on as "".
        Router.openFilePreview(link, params.optString("name"))
        callback.applySuccess(null)
    }
}
