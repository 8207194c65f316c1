/*
 * Routing JSON serialization service that delegates every conversion to the Gson taken from the
 * app component. init must run before any conversion. It needs an IGSApp context whose component
 * is already built; otherwise gson is never assigned.
 */
package cn.meldeno.sigap

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

@Route(path = "/service/json")
class RouterSerializationService : SerializationService {
    lateinit var gson: Gson

    override fun init(context: Context) {
        // We retrieve Gson from the AppComponent
        gson = (context as IGSApp).component.gson()
    }

    override fun <T : Any?> json2Object(text: String?, clazz: Class<T>?): T? {
        return gson.fromJson(text, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return gson.toJson(instance)
    }

    override fun <T : Any?> parseObject(text: String?, clazz: Type?): T? {
        return gson.fromJson(text, clazz)
    }
}
