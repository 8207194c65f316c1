package cn.meldeno.sigap.core.api

import com.google.gson.JsonObject

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CoreApi {
    /**
     * The path value is taken as already encoded, so the slashes of a page's own path stay slashes.
     */
    @POST("{path}")
    fun post(@Path("path", encoded = true) path: String, @Body data: RequestBody): Flowable<JsonObject>

    @GET("{path}")
    fun getJson(@Path("path", encoded = true) path: String, @QueryMap data: Map<String, String>): Flowable<JsonObject>
}
