package cn.meldeno.sigap.base.common

import java.lang.reflect.Type

/**
 * A type and the Gson adapter (TypeAdapter, JsonSerializer or JsonDeserializer) registered for it.
 */
data class GsonTypePair(val type: Type, val adapter: Any)
