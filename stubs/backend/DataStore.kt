/*
 * Stand-in for the backend's database: named collections of JSON records, filled from the data
 * file at start, changed by the endpoints. Part of the backend stand-in (see StubServer).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class DataStore(data: File?) {
    private val collections = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val ids = AtomicLong(100000)

    /** Access tokens handed out, and the user each belongs to. */
    val sessions = ConcurrentHashMap<String, String>()

    /** Loads a data file, or every .json file of a directory (one file per part of the app). */
    init {
        val files = when {
            data == null || !data.exists() -> emptyList()
            data.isDirectory -> data.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
            else -> listOf(data)
        }
        for (file in files) {
            val root = JsonParser.parseString(file.readText()).asJsonObject
            for ((name, value) in root.entrySet()) {
                if (value.isJsonArray) {
                    list(name).addAll(value.asJsonArray.map { it.asJsonObject })
                }
            }
        }
    }

    @Synchronized
    fun list(name: String): MutableList<JsonObject> = collections.getOrPut(name) { mutableListOf() }

    fun find(name: String, predicate: (JsonObject) -> Boolean): JsonObject? = synchronized(this) { list(name).firstOrNull(predicate) }

    fun filter(name: String, predicate: (JsonObject) -> Boolean): List<JsonObject> = synchronized(this) { list(name).filter(predicate) }

    fun byId(name: String, id: String): JsonObject? = find(name) { it.str("id") == id }

    /** Adds [record], giving it a new id when it has none; returns it. */
    @Synchronized
    fun insert(name: String, record: JsonObject): JsonObject {
        if (record.str("id").isEmpty()) record.addProperty("id", nextId())
        list(name).add(record)
        return record
    }

    /** Sets the given fields of the record with [id]; returns it, or null when there is none. */
    @Synchronized
    fun update(name: String, id: String, fields: JsonObject): JsonObject? {
        val record = byId(name, id) ?: return null
        for ((key, value) in fields.entrySet()) record.add(key, value)
        return record
    }

    @Synchronized
    fun delete(name: String, predicate: (JsonObject) -> Boolean): Int {
        val before = list(name).size
        list(name).removeAll(predicate)
        return before - list(name).size
    }

    fun nextId(): String = ids.incrementAndGet().toString()
}

fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

fun JsonObject.int(key: String): Int = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

fun JsonObject.array(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

fun JsonObject.copyWithout(vararg keys: String): JsonObject = deepCopy().apply { keys.forEach { remove(it) } }

fun JsonElement.obj(): JsonObject = asJsonObject
