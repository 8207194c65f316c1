/*
 * Shows a web page through HybridFragment and gives its scripts native features through bridge
 * providers. onAttach injects dependencies, builds the providers, and registers them with Hybrid
 * along with the request interceptor. onDetach removes those same instances, so the fields must
 * keep them unchanged in between. Create instances with newInstance so the params reach the
 * arguments Bundle.
 */
package cn.meldeno.sigap.module.hybrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.core.bridge.ActionBridgeApiProvider
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider
import cn.meldeno.sigap.core.bridge.ControlBridgeApiProvide
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor
import cn.meldeno.sigap.core.bridge.FileBridgeApiProvider
import cn.meldeno.sigap.core.bridge.HttpBridgeApiProvider
import cn.meldeno.sigap.core.bridge.PhotoBridgeApiProvider

import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import com.quick.jsbridge.view.HybridFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * 描述：H5与原生交互界面
 */
class HybridWebFragment : HybridFragment() {

    private lateinit var photoApiProvider: PhotoBridgeApiProvider
    private lateinit var actionApiProvider: ActionBridgeApiProvider

    /**
     * Filled by AndroidSupportInjection in onAttach, and registered as a web view client listener
     * handler rather than as an API provider.
     */
    @Inject
    lateinit var requestInterceptor: CoreWebRequestInterceptor
    @Inject
    lateinit var coreRepo: CoreRepo
    /**
     * Injected rather than built in onAttach, yet registered and removed like the other five
     * providers.
     */
    @Inject
    lateinit var authApiProvider: AuthBridgeApiProvider

    /**
     * Public and lateinit, so reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var httpApiProvider: HttpBridgeApiProvider

    lateinit var controlApiProvider: ControlBridgeApiProvide

    //  文件操纵权
    private lateinit var fileApiProvider: FileBridgeApiProvider

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code does nothing, and REQUEST_CODE_104 is the only request code
        // handled.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    // The toast appears 300 + 200 = 500 ms later, posted on the Looper of the
                    // calling thread.
                    Handler().postDelayed({
                        toast("转发成功")
                    }, 300 + 200.toLong())
                }
            }
        }
    }

    companion object {

        //  把一个类的非静态方法声明成静态方法
        @JvmStatic
        fun newInstance(params: HybridParams?): HybridWebFragment {
            // A null params is stored as null under the same key, and anything reading the
            // arguments must use that key.
            return HybridWebFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("bean", params)
                }
            }
        }
    }

    /**
     * Injection has to run first, because the providers below read coreRepo and authApiProvider
     * comes from injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        //  注入式依赖
        AndroidSupportInjection.inject(this)

        //  注册 Api Provider
        httpApiProvider = HttpBridgeApiProvider(coreRepo, disposables)
        fileApiProvider = FileBridgeApiProvider(coreRepo, disposables)
        photoApiProvider = PhotoBridgeApiProvider(coreRepo, disposables)
        actionApiProvider = ActionBridgeApiProvider(coreRepo, disposables)
        controlApiProvider = ControlBridgeApiProvide()
        Hybrid.registerHybridApiProvider(controlApiProvider)
        Hybrid.registerHybridApiProvider(httpApiProvider)
        Hybrid.registerHybridApiProvider(authApiProvider)
        Hybrid.registerHybridApiProvider(fileApiProvider)
        Hybrid.registerHybridApiProvider(photoApiProvider)
        Hybrid.registerHybridApiProvider(actionApiProvider)

        Hybrid.registerWebViewClientListenerHandler(requestInterceptor)
    }

    /**
     * Removes the same six providers and interceptor added in onAttach, and needs onAttach to have
     * set every lateinit field.
     */
    override fun onDetach() {
        super.onDetach()
        //  删除 Api Provider
        Hybrid.removeHybridApiProvider(controlApiProvider)
        Hybrid.removeHybridApiProvider(httpApiProvider)
        Hybrid.removeHybridApiProvider(fileApiProvider)
        Hybrid.removeHybridApiProvider(photoApiProvider)
        Hybrid.removeHybridApiProvider(authApiProvider)
        Hybrid.removeHybridApiProvider(actionApiProvider)

        Hybrid.removeWebViewClientListenerHandler(requestInterceptor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
