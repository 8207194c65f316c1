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
     * By default Retrofit percent-encodes the path value, so a slash inside it becomes %2F.
     */
    @POST("{path}")
    fun post(@Path("path") path: String, @Body data: RequestBody): Flowable<JsonObject>

    @GET("{path}")
    fun getJson(@Path("path") path: String, @QueryMap data: Map<String, String>): Flowable<JsonObject>
}
