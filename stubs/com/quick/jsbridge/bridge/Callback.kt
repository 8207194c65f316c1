/*
 * Stand-in for the bridge callback of the private quick hybrid framework (com.quick.jsbridge, no
 * artifact anywhere): answers one call of a page. The answer is a JSON object
 * {"code": 1 on success or 0 on failure, "msg": text, "result": data}, handed to the page's
 * window.onHybridResult(callbackId, answer). May be used from any thread.
 */
package com.quick.jsbridge.bridge

import com.google.gson.JsonElement
import com.quick.jsbridge.view.HybridFragment
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class Callback internal constructor(
    private val page: HybridFragment,
    private val callbackId: String?
) {

    /** Sends [answer] to the page as it is. */
    fun apply(answer: JSONObject) {
        if (!callbackId.isNullOrEmpty()) page.deliverResult(callbackId, answer)
    }

    /** Sends a success carrying [result]: JSON, a Map, a Gson element, a list, text or a number. */
    fun applySuccess(result: Any?) {
        apply(JSONObject().put("code", 1).put("msg", "").put("result", toJson(result)))
    }

    fun applyFail(message: String?) {
        apply(JSONObject().put("code", 0).put("msg", message ?: "").put("result", JSONObject.NULL))
    }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is JSONObject, is JSONArray -> value
        is JsonElement -> JSONTokener(value.toString()).nextValue()
        is Map<*, *> -> JSONObject(value)
        is Collection<*> -> JSONArray(value.map { toJson(it) })
        else -> value
    }
}
