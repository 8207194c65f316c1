/*
 * Hosts a hybrid web page for the exercise cycle home and connects it to native code. onAttach
 * injects dependencies, builds the bridge API providers over the shared coreRepo and disposables,
 * and registers them and the request interceptor with Hybrid; onDetach removes the same set.
 * Refreshes reach the page through refresh() from RefreshableFragment or through a
 * RefreshExerciseEvent received while attached.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.core.bridge.ActionBridgeApiProvider
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider
import cn.meldeno.sigap.core.bridge.ControlBridgeApiProvide
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor
import cn.meldeno.sigap.core.bridge.FileBridgeApiProvider
import cn.meldeno.sigap.core.bridge.HttpBridgeApiProvider
import cn.meldeno.sigap.core.bridge.PhotoBridgeApiProvider
import cn.meldeno.sigap.module.exerciseCycle.data.RefreshExerciseEvent
import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import com.quick.jsbridge.view.HybridFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Web page for the exercise cycle home; both refresh() and RefreshExerciseEvent pass
 * "vm.refreshWebView" to callJsFunction.
 */
class ExerciseCycleWebFragment : HybridFragment(), RefreshableFragment {
    /**
     * These stay unset until AndroidSupportInjection.inject runs in onAttach, so they must not be
     * read before then.
     */
    @Inject
    lateinit var requestInterceptor: CoreWebRequestInterceptor
    @Inject
    lateinit var coreRepo: CoreRepo
    @Inject
    lateinit var authApiProvider: AuthBridgeApiProvider

    /**
     * Built by hand in onAttach rather than injected; all but controlApiProvider take coreRepo and
     * the fragment's disposables.
     */
    lateinit var httpApiProvider: HttpBridgeApiProvider
    lateinit var controlApiProvider: ControlBridgeApiProvide
    private lateinit var fileApiProvider: FileBridgeApiProvider
    private lateinit var photoApiProvider: PhotoBridgeApiProvider
    private lateinit var actionApiProvider: ActionBridgeApiProvider

    companion object {

        @JvmStatic
        fun newInstance(params: HybridParams?): ExerciseCycleWebFragment {
            val fragment = ExerciseCycleWebFragment()
            val args = Bundle()
            // The params are stored under the "bean" key, and a null params is stored as null.
            args.putSerializable("bean", params)
            fragment.arguments = args
            return fragment
        }
    }

    override fun refresh() {
        callJsFunction("vm.refreshWebView", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the launched screen returned RESULT_OK for REQUEST_CODE_104; any other
        // result is only passed to super.
        if (resultCode == Activity.RESULT_OK && requestCode == RoutingTable.IMParams.REQUEST_CODE_104) {
            // A no-argument Handler binds to the calling thread's Looper, so the toast runs on
            // that thread about 500 ms later.
            Handler().postDelayed({
                toast("转发成功")
            }, 500)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because the providers built next take coreRepo.
        AndroidSupportInjection.inject(this)
        httpApiProvider = HttpBridgeApiProvider(coreRepo, disposables)
        fileApiProvider = FileBridgeApiProvider(coreRepo, disposables)
        photoApiProvider = PhotoBridgeApiProvider(coreRepo, disposables)
        actionApiProvider = ActionBridgeApiProvider(coreRepo, disposables)
        controlApiProvider = ControlBridgeApiProvide()

        Hybrid.apply {
            registerHybridApiProvider(controlApiProvider)
            registerHybridApiProvider(httpApiProvider)
            registerHybridApiProvider(authApiProvider)
            registerHybridApiProvider(fileApiProvider)
            registerHybridApiProvider(photoApiProvider)
            registerHybridApiProvider(actionApiProvider)
            registerWebViewClientListenerHandler(requestInterceptor)
        }

        EventManager.instance.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        // This mirrors the registrations in onAttach, so any provider added there must also be
        // removed here.
        Hybrid.apply {
            removeHybridApiProvider(controlApiProvider)
            removeHybridApiProvider(httpApiProvider)
            removeHybridApiProvider(fileApiProvider)
            removeHybridApiProvider(photoApiProvider)
            removeHybridApiProvider(authApiProvider)
            removeHybridApiProvider(actionApiProvider)

            removeWebViewClientListenerHandler(requestInterceptor)
        }

        EventManager.instance.unregister(this)
    }

    /**
     * With MAIN thread mode, EventBus calls this on the main thread, so the JavaScript call
     * reaches the WebView from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshExerciseEvent) {
        callJsFunction("vm.refreshWebView", "")
    }
}
