/*
 * Generic network helpers built on CoreApi and the shared OkHttpClient. getJsonWithParams and
 * postJsonWithBody send a JSON GET or POST to any path and return Flowables. The first schedules
 * through the injected provider; the second uses io subscription and main-thread delivery
 * directly. loadFile runs a blocking download on a new thread and reports a Base64 string or an
 * error message through LoadFileCallBack from that thread. downloadImageStream instead uses
 * OkHttp's asynchronous enqueue and reports the raw stream or an exception through a lambda.
 */
package cn.meldeno.sigap.core.api

import android.util.Base64

import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.rx.SchedulersProvider

import com.google.gson.JsonObject

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream

import javax.inject.Inject

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException

@CoreScope
class CoreRepo @Inject constructor(private val coreApi: CoreApi, private val schedulersProvider: SchedulersProvider, private val okHttpClient: OkHttpClient) {
    /**
     * Both methods are called from the download thread, not the main thread, so implementations
     * must hop threads for UI work.
     */
    interface LoadFileCallBack {
        /**
         * 成功
         */
        @Throws(JSONException::class)
        fun onSuccess(base64: String)

        /**
         * 失败
         */
        fun onError(msg: String)
    }

    fun getJsonWithParams(path: String, params: Map<String, String>): Flowable<JsonObject> {
        return coreApi.getJson(path, params)
            .applySchedulers(schedulersProvider)
    }

    /**
     * Uses the global io and Android main-thread schedulers rather than the injected provider.
     */
    fun postJsonWithBody(path: String, data: RequestBody): Flowable<JsonObject> {
        return coreApi.post(path, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadFile(url: String, back: LoadFileCallBack?) {
        // Each call starts a new thread and does not wait for it; the result arrives only through
        // the callback.
        Thread {
            fetchFileBase64(url, back)
        }.start()
    }

    private fun fetchFileBase64(url: String, back: LoadFileCallBack?) {

        try {
            val request = Request.Builder().url(url).build()
            // execute blocks, which is why loadFile moves this off the caller's thread.
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                // A successful response with a null body invokes neither callback.
                response.body?.let {
                    // bytes reads the whole file into memory; Base64.DEFAULT inserts line breaks
                    // into the output.
                    back?.onSuccess(Base64.encodeToString(it.bytes(), Base64.DEFAULT))
                }
            } else {
                response.close()
                // The HTTP reason phrase of the failed response is passed as the error text.
                back?.onError(response.message)
            }
        } catch (e: Exception) {
            // Any exception, including a JSONException thrown by onSuccess itself, ends here, so a
            // failing onSuccess is followed by onError with this fixed text.
            back?.onError("catch error!")
        }
    }

    /**
     * With a null function the request still runs, but nothing is notified.
     */
    fun downloadImageStream(url: String, function: ((InputStream?, Exception?) -> Unit)? = null) {
        val request = Request.Builder()
            .url(url)
            .build()

        // Callbacks run on OkHttp's dispatcher thread. An unsuccessful status is reported as an
        // IOException; a null body invokes nothing.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                function?.invoke(null, e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    response.body?.let {
                        // The body stays open after this call, so the receiver owns the stream and
                        // must close it.
                        function?.invoke(it.byteStream(), null)
                    }
                } else {
                    response.close()
                    function?.invoke(null, IOException(response.message))
                }
            }
        })
    }
}
