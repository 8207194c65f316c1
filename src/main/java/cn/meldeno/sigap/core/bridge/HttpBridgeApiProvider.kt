/*
 * Exposes HTTP calls to a hybrid web page through a bridge provider registered as "http". The get
 * and post methods go through CoreRepo's reactive calls, show and hide the page's loading
 * indicator around the subscription, and are bound to scopeProvider through AutoDispose so they
 * are cut off when that scope ends. getFile builds a URL on a fixed file host from path and
 * queryMap, then waits on CoreRepo.loadFile's callback. defaultGet and defaultPost take an
 * absolute URL, add the given headers, and run the request asynchronously on a new OkHttp client
 * with 10-second timeouts. They turn failures and HTTP error codes into user-facing messages on
 * the Callback.
 */
package cn.meldeno.sigap.core.bridge

import android.net.Uri
import cn.meldeno.sigap.core.api.CoreRepo
import com.google.gson.JsonObject
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import org.reactivestreams.Subscription
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 实现HTTP请求相关的bridge接口
 */
class HttpBridgeApiProvider(
    private val coreRepo: CoreRepo,
    private val scopeProvider: ScopeProvider
) : BridgeApiProvider {

    /**
     * Namespace the page uses for these methods; it is exposed through name below.
     */
    private val providerName = "http"

    /**
     * Parsed form of the page's GET arguments; the defaults mean an empty path, no query, and no
     * loading indicator.
     */
    private data class GetParams(
        var path: String = "",
        var queryMap: Map<String, String> = emptyMap(),
        var showLoading: Boolean = false,
        var loadingMessage: String = ""
    )

    /**
     * 解析GET请求参数
     */
    private fun parseGetParams(params: JSONObject): GetParams {
        /**
         * optString yields "" for a missing path, so an empty path is not rejected here; httpGet
         * passes it on as is, and only httpGetFile checks it.
         */
        return GetParams().apply {
            // 获取路径参数
            path = params.optString("path")

            // 处理查询参数
            queryMap = if (params.has("queryMap")) {
                // getJSONObject throws JSONException if queryMap is present but is not an object,
                // and nothing in this class catches that.
                val json = params.getJSONObject("queryMap")
                json.toStringMap()
            } else {
                emptyMap()
            }

            // 处理加载状态相关参数
            showLoading = params.optBoolean("showLoading", false)
            loadingMessage = params.optString("loadingMessage", "")
        }
    }


    // 处理JSONObject为Map的扩展函数
    private fun JSONObject?.toStringMap(): Map<String, String> {
        // A null receiver gives an empty map rather than failing.
        if (this == null) return emptyMap()
        val map = mutableMapOf<String, String>()
        this.keys().forEach {
            val key = it
            // Every value is turned into a string, so 5 becomes "5", true becomes "true", and a
            // nested object becomes its JSON text.
            val value = this.get(it).toString()
            map[key] = value
        }
        return map
    }

    /**
     * 显示加载状态
     */
    private fun showLoadingOnSubscribe(
        params: GetParams,
        webLoader: IHybridContainer,
        subscription: Subscription
    ) {
        // The indicator appears only when the page sent showLoading=true; the subscription
        // argument is not used.
        if (params.showLoading) {
            webLoader.page.showLoading()
        }
    }

    /**
     * 隐藏加载状态
     */
    private fun hideLoadingOnTerminate(params: GetParams, webLoader: IHybridContainer) {
        // Checks the same flag as showLoadingOnSubscribe, so a hide happens only when a show did.
        if (params.showLoading) {
            webLoader.page.hideLoading()
        }
    }

    /**
     * 处理请求成功
     */
    private fun deliverGetSuccess(callback: Callback, result: JsonObject?) {
        callback.applySuccess(result)
    }

    /**
     * 处理请求失败
     */
    private fun deliverGetError(callback: Callback, throwable: Throwable) {
        // The page receives the throwable's localized message, which can be null.
        callback.applyFail(throwable.localizedMessage)
    }

    /**
     * 显示POST请求前的加载状态
     */
    private fun showLoadingBeforePost(webLoader: IHybridContainer, subscription: Subscription) {
        // Unlike GET, POST always shows the loading indicator, whatever the page sent.
        webLoader.page.showLoading()
    }

    /**
     * 隐藏POST请求后的加载状态
     */
    private fun hideLoadingAfterPost(webLoader: IHybridContainer) {
        webLoader.page.hideLoading()
    }

    /**
     * 处理POST请求成功
     */
    private fun deliverPostSuccess(callback: Callback, result: JsonObject?) {
        callback.applySuccess(result)
    }

    /**
     * 处理POST请求失败
     */
    private fun deliverPostError(callback: Callback, throwable: Throwable) {
        callback.applyFail(throwable.localizedMessage)
    }

    override val name = providerName

    /**
     * path is handed to CoreRepo as given, so any resolution against a base URL happens there.
     */
    @BridgeApiMethod(name = "get")
    fun httpGet(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val getParams = parseGetParams(params)

        // doOnSubscribe shows the indicator before the request starts, and doOnTerminate hides it
        // once the stream completes or errors. AutoDispose stops delivery to the callback once
        // scopeProvider's scope ends.
        coreRepo.getJsonWithParams(getParams.path, getParams.queryMap)
            .doOnSubscribe { showLoadingOnSubscribe(getParams, webLoader, it) }
            .doOnTerminate { hideLoadingOnTerminate(getParams, webLoader) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { deliverGetSuccess(callback,it) },
                { deliverGetError(callback, it) }
            )
    }

    /**
     * 获取文件
     */
    @BridgeApiMethod(name = "getFile")
    fun httpGetFile(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val p = parseGetParams(params)
        var path = p.path
        // An empty path fails at once with "Path is empty" and no request is made.
        if (path.isNotEmpty()) {
            var param = ""
            for ((key, value) in p.queryMap) {
                param += "${Uri.encode(key)}=${Uri.encode(value)}"
                param += "&"
            }
            // Drops one leading slash so the joined URL does not get a double slash after the
            // host.
            if (path.startsWith("/")) {
                path = path.substring(1, path.length)
            }
            var uri: Uri?
            if (param.isNotEmpty()) {
                // Removes the trailing "&" left by the loop.
                param = param.substring(0, param.length - 1)
                uri = Uri.parse("https://files.example/$path?$param")
            } else {
                uri = Uri.parse("https://files.example/$path")
            }
            coreRepo.loadFile(uri.toString(), object : CoreRepo.LoadFileCallBack {
                override fun onError(msg: String) {
                    callback.applyFail(msg)
                }

                // A non-empty body is wrapped as {code: 1, msg: "getFile", result: data} and sent
                // through apply, not applySuccess. An empty body counts as a failure.
                override fun onSuccess(data: String) {
                    if (data.isNotEmpty()) {
                        val result = JSONObject()
                        result.put("code", 1)
                        result.put("msg", "getFile")
                        result.put("result", data)
                        callback.apply(result)
                    } else {
                        callback.applyFail("File is empty")
                    }
                }
            })
        } else {
            callback.applyFail("Path is empty")
        }
    }

    /**
     * Here queryMap is the JSON request body, not a query string; if it is missing, the body is
     * "{}".
     */
    @BridgeApiMethod(name = "post")
    fun httpPost(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val path = params.optString("path", "")
        val queryMap = params.optJSONObject("queryMap") ?: JSONObject()
        val requestBody = queryMap.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())

        coreRepo.postJsonWithBody(path, requestBody)
            .doOnSubscribe { showLoadingBeforePost(webLoader, it) }
            .doOnTerminate { hideLoadingAfterPost(webLoader) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { deliverPostSuccess(callback,it) },
                { deliverPostError(callback, it) }
            )
    }

    /**
     * path must be an absolute http or https URL; toHttpUrlOrNull returns null for anything else.
     */
    @BridgeApiMethod(name = "defaultGet")
    fun defaultGet(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        // 解析参数
        val path = params.optString("path", "")
        val queryMap = params.optJSONObject("queryMap") ?: JSONObject()
        val headerMap = params.optJSONObject("headerMap") ?: JSONObject()

        if (path.isEmpty()) {
            callback.applyFail("Path is empty")
            return
        }

        // 构建带有查询参数的 URL
        val urlBuilder = path.toHttpUrlOrNull()?.newBuilder()
        // If the URL was invalid, urlBuilder is null and these additions are skipped; the failure
        // is reported just below.
        queryMap.keys().forEach { key ->
            val value = queryMap.optString(key, "")
            urlBuilder?.addQueryParameter(key, value)
        }
        // Reports "Invalid URL" and returns from defaultGet itself, so no request is built.
        val url = urlBuilder?.build()?.toString() ?: run {
            callback.applyFail("Invalid URL")
            return
        }

        // 构建请求
        val requestBuilder = Request.Builder().url(url)

        // 添加请求头
        headerMap.keys().forEach { key ->
            val value = headerMap.optString(key, "")
            // OkHttp's addHeader throws IllegalArgumentException on characters not allowed in
            // header names or values.
            requestBuilder.addHeader(key, value)
        }

        // A new client with 10-second connect, read and write timeouts is built for each call, so
        // no connection pool is shared between calls.
        val request = requestBuilder.build()

        // 创建客户端并设置超时
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        // 异步执行请求
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // OkHttp runs this on its own background thread, so the Callback is invoked off the
            // main thread. An IOException whose message contains "timeout", such as a socket
            // timeout, gets the retry message; any other failure includes its message.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                when {
                    e.message?.contains("timeout") == true -> {
                        callback.applyFail("请求超时，请稍后重试")
                    }

                    else -> {
                        callback.applyFail("请求失败: ${e.message ?: "未知错误"}")
                    }
                }
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                // use closes the response once the body has been read or an error has been
                // reported.
                response.use {
                    when {
                        it.isSuccessful -> {
                            try {
                                // The body must parse as a JSON object; a JSON array or plain text
                                // throws, and the catch reports "数据格式错误".
                                val responseBody = it.body?.string()
                                if (responseBody != null) {
                                    val jsonResponse = JSONObject(responseBody)
                                    callback.apply(jsonResponse)
                                } else {
                                    callback.applyFail("数据格式错误")
                                }
                            } catch (e: Exception) {
                                callback.applyFail("数据格式错误")
                            }
                        }

                        else -> {
                            // Known codes get fixed messages, so 404 gives "请求的资源未找到". Any other
                            // code, such as 418, falls back to the reason phrase, which can be
                            // empty on HTTP/2.
                            val errorMessage = when (it.code) {
                                400 -> "请求无效，请检查请求参数"
                                401 -> "未经授权，请登录"
                                403 -> "禁止访问"
                                404 -> "请求的资源未找到"
                                500 -> "服务器内部错误"
                                502 -> "网关错误"
                                503 -> "服务不可用"
                                else -> "请求失败: ${it.message}"
                            }
                            callback.applyFail(errorMessage)
                        }
                    }
                }
            }
        })
    }

    /**
     * Same flow as defaultGet, but queryMap becomes the JSON POST body and is not added to the
     * URL.
     */
    @BridgeApiMethod(name = "defaultPost")
    fun defaultPost(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        // 解析参数
        val path = params.optString("path", "")
        val queryMap = params.optJSONObject("queryMap") ?: JSONObject()
        val headerMap = params.optJSONObject("headerMap") ?: JSONObject()

        if (path.isEmpty()) {
            callback.applyFail("Path is empty")
            return
        }

        // 构建请求体
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            queryMap.toString()
        )

        // 构建请求
        val httpUrl = path.toHttpUrlOrNull() ?: run {
            // The body is built before the URL is checked, but an invalid URL still returns here
            // before any request is sent.
            callback.applyFail("Invalid URL")
            return
        }
        val requestBuilder = Request.Builder()
            .url(httpUrl)
            .post(requestBody)

        // 添加请求头
        headerMap.keys().forEach { key ->
            val value = headerMap.optString(key, "")
            // Headers are added after post() is set, which is fine because the builder applies
            // them all at build().
            requestBuilder.addHeader(key, value)
        }

        val request = requestBuilder.build()

        // 创建客户端并设置超时
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        // 异步执行请求
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // Uses the same timeout detection by message text as defaultGet.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                when {
                    e.message?.contains("timeout") == true -> {
                        callback.applyFail("请求超时，请稍后重试")
                    }

                    else -> {
                        callback.applyFail("请求失败: ${e.message ?: "未知错误"}")
                    }
                }
            }

            // Same handling as defaultGet: the response is closed after use, and the body must be
            // a JSON object.
            override fun onResponse(call: okhttp3.Call, response: Response) {
                response.use {
                    when {
                        it.isSuccessful -> {
                            try {
                                val responseBody = it.body?.string()
                                if (responseBody != null) {
                                    val jsonResponse = JSONObject(responseBody)
                                    callback.apply(jsonResponse)
                                } else {
                                    callback.applyFail("数据格式错误")
                                }
                            } catch (e: Exception) {
                                callback.applyFail("数据格式错误")
                            }
                        }

                        else -> {
                            // Uses the same code-to-message table as defaultGet, with the reason
                            // phrase for unlisted codes.
                            val errorMessage = when (it.code) {
                                400 -> "请求无效，请检查请求参数"
                                401 -> "未经授权，请登录"
                                403 -> "禁止访问"
                                404 -> "请求的资源未找到"
                                500 -> "服务器内部错误"
                                502 -> "网关错误"
                                503 -> "服务不可用"
                                else -> "请求失败: ${it.message}"
                            }
                            callback.applyFail(errorMessage)
                        }
                    }
                }
            }
        })
    }
}
