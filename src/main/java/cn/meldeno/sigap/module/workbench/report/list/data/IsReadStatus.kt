package cn.meldeno.sigap.module.workbench.report.list.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * How far a sent report has been read by its receivers; the server sends the code.
 */
enum class IsReadStatus(val code: Int, val label: String) {
    NONE_READ(0, "未读"),
    PART_READ(1, "部分已读"),
    ALL_READ(2, "全部已读");

    companion object {
        fun of(code: Int): IsReadStatus = values().firstOrNull { it.code == code } ?: NONE_READ
    }
}

/** Reads and writes [IsReadStatus] as its code. */
class IsReadTypeAdapter : TypeAdapter<IsReadStatus>() {
    override fun write(out: JsonWriter, value: IsReadStatus?) {
        if (value == null) out.nullValue() else out.value(value.code)
    }

    override fun read(reader: JsonReader): IsReadStatus {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return IsReadStatus.NONE_READ
        }
        return IsReadStatus.of(reader.nextInt())
    }
}
