/*
 * Stand-in for the bridge registry of the private quick hybrid framework (com.quick.jsbridge, no
 * artifact anywhere): the providers and web request hooks that every HybridFragment uses, and the
 * dispatch of a page's call to the provider method it names.
 */
package com.quick.jsbridge.bridge

import com.quick.jsbridge.view.HybridFragment
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

object Hybrid {

    private val providers = mutableListOf<BridgeApiProvider>()
    internal val requestHandlers = mutableListOf<WebViewClientListenerHandler>()

    fun registerHybridApiProvider(provider: BridgeApiProvider) {
        synchronized(providers) { providers += provider }
    }

    fun removeHybridApiProvider(provider: BridgeApiProvider) {
        synchronized(providers) { providers.remove(provider) }
    }

    fun registerWebViewClientListenerHandler(handler: WebViewClientListenerHandler) {
        synchronized(requestHandlers) { requestHandlers += handler }
    }

    fun removeWebViewClientListenerHandler(handler: WebViewClientListenerHandler) {
        synchronized(requestHandlers) { requestHandlers.remove(handler) }
    }

    /**
     * Calls method [method] of the provider named [providerName] (the latest registered of that
     * name) with [params] (a JSON object text) and a Callback that answers [callbackId] on [page].
     * An unknown provider or method, bad params or a method that throws answers a failure.
     */
    internal fun dispatch(page: HybridFragment, providerName: String, method: String, params: String?, callbackId: String?) {
        val callback = Callback(page, callbackId)
        val provider = synchronized(providers) { providers.lastOrNull { it.name == providerName } }
            ?: return callback.applyFail("No bridge provider \"$providerName\"")
        val target = provider.javaClass.methods.firstOrNull { it.getAnnotation(BridgeApiMethod::class.java)?.name == method }
            ?: return callback.applyFail("No method \"$method\" in bridge provider \"$providerName\"")
        try {
            val json = if (params.isNullOrBlank()) JSONObject() else JSONObject(params)
            target.invoke(provider, page, json, callback)
        } catch (e: InvocationTargetException) {
            callback.applyFail(e.targetException.message ?: e.targetException.toString())
        } catch (e: Exception) {
            callback.applyFail(e.message ?: e.toString())
        }
    }
}
