package cn.meldeno.sigap.flow.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * How a document's process step ends: agreed (OK), returned (NO), or passed to the next step.
 */
enum class FlowFlag(val value: String) {
    OK("ok"),
    NO("no"),
    NEXT("next");

    companion object {
        fun of(value: String?): FlowFlag? = values().firstOrNull { it.value == value }
    }
}

/** Reads and writes [FlowFlag] as its value. */
class FlowFlagTypeAdapter : TypeAdapter<FlowFlag>() {
    override fun write(out: JsonWriter, value: FlowFlag?) {
        out.value(value?.value)
    }

    override fun read(reader: JsonReader): FlowFlag? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return FlowFlag.of(reader.nextString())
    }
}
