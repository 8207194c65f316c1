/*
 * Lets web pages take a photo or pick gallery images through a JS bridge provider named "photo",
 * receiving them as Base64 strings. Each annotated method gets the hosting Activity from the
 * container's page and passes it to a static Gallery call with an anonymous ChooseImageCallback.
 * The page is answered asynchronously through the bridge Callback, with a map of image data on
 * success or a message string on failure.
 */
package cn.meldeno.sigap.core.bridge

import android.app.Activity
import cn.meldeno.sigap.common.pictureselector.ChooseImageCallback
import cn.meldeno.sigap.common.pictureselector.Gallery
import cn.meldeno.sigap.core.api.CoreRepo
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback
import com.uber.autodispose.ScopeProvider
import org.json.JSONObject
import timber.log.Timber
import java.util.HashMap

class PhotoBridgeApiProvider(private val coreRepo: CoreRepo, private val scopeProvider: ScopeProvider) : BridgeApiProvider {

    override val name: String = "photo"
    private val gallery = Gallery()

    @BridgeApiMethod(name = "cameraImage")
    fun cameraImage(webLoader: IHybridContainer, param: JSONObject, callback: Callback) {
        Timber.d("cameraImage() called with: webLoader = $webLoader, param = $param, callback = $callback" )
        // The page must have a non-null context that is an Activity; otherwise the !! or the cast
        // throws before Gallery is reached.
        val context = webLoader.page.context!! as Activity
        Gallery.takePhotoBase64(context, object : ChooseImageCallback {
            override fun onSuccess(base64Images: List<String>) {
                try {
                        if (base64Images.isNotEmpty()) {
                            val resultData = HashMap<String, Any>()
                            // Only the first Base64 string is returned, under the single key
                            // "image", even if several come back.
                            resultData["image"] = base64Images.first()
                            callback.applySuccess(resultData)
                        }

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.applyFail("构建 JSON 数据失败: ${e.message}")
                }
            }

            override fun onError(errorMessage: String) {
                callback.applyFail(errorMessage)
            }
        })
    }

    @BridgeApiMethod(name = "selectImage")
    fun selectImage(webLoader: IHybridContainer, param: JSONObject, callback: Callback) {
        Timber.d("selectImage() called with: webLoader = $webLoader, param = $param, callback = $callback" )
        // A missing or non-integer "limit" falls back to 1. For example, 12 is refused below and 9
        // reaches the picker.
        val limit = param.optInt("limit", 1)
        if(limit > 9) {
            callback.applyFail("单次最多选择9张图片")
            return
        }
        val context = webLoader.page.context!! as Activity
        Gallery.chooseImageBase64(context, limit, object : ChooseImageCallback {

            override fun onSuccess(base64Images: List<String>) {
                try {
                    val resultData = HashMap<String, Any>()
                    // The whole list goes back as one "images" array, so a request for 3 yields up
                    // to 3 strings.
                    resultData["images"] = base64Images
                    callback.applySuccess(resultData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.applyFail("构建 JSON 数据失败: ${e.message}")
                }
            }

            override fun onError(errorMessage: String) {
                callback.applyFail(errorMessage)
            }
        })
    }
}
