package cn.meldeno.sigap.module.workbench.report.list.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Whether the user has read a report sent to them; the server sends 0 or 1.
 */
enum class ReceiveReadStatus(val code: Int, val label: String) {
    UNREAD(0, "未读"),
    READ(1, "已读");

    companion object {
        fun of(code: Int): ReceiveReadStatus = if (code == READ.code) READ else UNREAD
    }
}

/** Reads and writes [ReceiveReadStatus] as its code. */
class ReceiveReadTypeAdapter : TypeAdapter<ReceiveReadStatus>() {
    override fun write(out: JsonWriter, value: ReceiveReadStatus?) {
        if (value == null) out.nullValue() else out.value(value.code)
    }

    override fun read(reader: JsonReader): ReceiveReadStatus {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return ReceiveReadStatus.UNREAD
        }
        return ReceiveReadStatus.of(reader.nextInt())
    }
}
