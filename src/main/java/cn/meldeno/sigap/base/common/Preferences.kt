package cn.meldeno.sigap.base.common

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

/** Stores [value] under [key] by its type (String, Boolean, Int, Long, Float; others as JSON). */
fun SharedPreferences.put(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, Gson().toJson(value))
    }
    editor.apply()
}

/** The value stored under [key] by [put] (a JSON one read as [clazz]), or null when there is none. */
fun <T : Any> SharedPreferences.get(key: String, clazz: KClass<T>): T? {
    val value = all[key] ?: return null
    return if (clazz.javaObjectType.isInstance(value)) clazz.javaObjectType.cast(value) else getObject(key, clazz)
}

fun SharedPreferences.putString(key: String, value: String?) {
    edit().putString(key, value).apply()
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.saveBoolean(key: String, value: Boolean) = putBoolean(key, value)

fun SharedPreferences.removeKey(key: String) {
    edit().remove(key).apply()
}

/** Stores [value] as JSON. */
fun SharedPreferences.putObject(key: String, value: Any?, gson: Gson = Gson()) {
    edit().putString(key, gson.toJson(value)).apply()
}

fun SharedPreferences.saveObject(key: String, value: Any?, gson: Gson = Gson()) = putObject(key, value, gson)

/** The object stored as JSON under [key], or [default] when there is none or it can't be read. */
fun <T : Any> SharedPreferences.getObject(
    key: String,
    clazz: KClass<T>,
    default: T? = null,
    gson: Gson = Gson()
): T? {
    val json = getString(key, null) ?: return default
    return runCatching { gson.fromJson(json, clazz.java) }.getOrNull() ?: default
}

/** The object stored as JSON under [key], or [default]. */
@JvmName("getObjectOrDefault")
fun <T : Any> SharedPreferences.getObject(key: String, clazz: KClass<T>, default: T, gson: Gson = Gson()): T =
    getObject(key, clazz, null, gson) ?: default

fun <T : Any> SharedPreferences.putList(key: String, list: List<T>, gson: Gson = Gson()) = putObject(key, list, gson)

fun <T : Any> SharedPreferences.saveList(key: String, list: List<T>, gson: Gson = Gson()) = putObject(key, list, gson)

/** The list stored as JSON under [key], or [default]. */
fun <T : Any> SharedPreferences.getList(
    key: String,
    clazz: KClass<T>,
    default: List<T> = emptyList(),
    gson: Gson = Gson()
): List<T> {
    val json = getString(key, null) ?: return default
    val type = TypeToken.getParameterized(List::class.java, clazz.java).type
    return runCatching { gson.fromJson<List<T>>(json, type) }.getOrNull() ?: default
}

fun <T : Any> SharedPreferences.getObjectList(
    key: String,
    clazz: KClass<T>,
    default: List<T> = emptyList(),
    gson: Gson = Gson()
): List<T> = getList(key, clazz, default, gson)
