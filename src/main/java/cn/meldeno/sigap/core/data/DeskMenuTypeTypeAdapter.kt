/*
 * Maps desk section types to and from the server's strings.
 */
package cn.meldeno.sigap.core.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Reads and writes [DeskMenuType] as the server's string. */
class DeskMenuTypeTypeAdapter : TypeAdapter<DeskMenuType>() {
    override fun write(out: JsonWriter, value: DeskMenuType?) {
        // `UNKNOWN` is written as "".
        out.value(value?.value)
    }

    override fun read(reader: JsonReader): DeskMenuType {
        // A JSON null reads as `UNKNOWN`.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return DeskMenuType.UNKNOWN
        }
        // An unmatched string also becomes `UNKNOWN` through `of`.
        return DeskMenuType.of(reader.nextString())
    }
}
