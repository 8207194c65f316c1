/*
 * Lets Room store a post's nested values in text columns and read them back. Each object-typed
 * field is written as JSON by Gson and parsed again by its matching method: notifyToString with
 * toTimelineNotifyObject, praiseItemToString with toTimelinePraiseItemObject, and likewise for tag
 * lists, user lists and a single user. Lists of strings are stored as comma-joined text instead.
 * Every Gson call builds a fresh Gson and turns any thrown error into a printed stack trace and a
 * null result, so an unreadable column reads as a missing value instead of stopping the caller.
 */
package cn.meldeno.sigap.module.timeline.db

import androidx.room.TypeConverter

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.data.TimelineNotify
import cn.meldeno.sigap.module.timeline.data.TimelinePraiseItem
import cn.meldeno.sigap.module.timeline.data.TimelineTag

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TimelineDataTypeConverters {

    @TypeConverter
    fun notifyToString(notify: TimelineNotify?): String? {
        // A null notify is written by Gson as the text "null", which toTimelineNotifyObject parses
        // back to null.
        return try {
            Gson().toJson(notify)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }


    @TypeConverter
    fun praiseItemToString(praiseItem: TimelinePraiseItem?): String? {
        return try {
            Gson().toJson(praiseItem)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun fromTimelineTagList(values: List<TimelineTag>?): String? {
        // Uses the same element type as toTimelineTagList, so writing and reading a tag column
        // agree.
        val type = object : TypeToken<List<TimelineTag>>() {}.type
        return try {
            Gson().toJson(values, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun stringListToString(values: List<String>?) = values.isNullOrEmpty().let {
        if (it) "" else values!!.joinToString(",")
    }

    @TypeConverter
    fun fromUserList(values: List<User>?): String? {
        val type = object : TypeToken<List<User>>() {}.type
        return try {
            Gson().toJson(values, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun userToString(value: User?): String? {
        return try {
            Gson().toJson(value)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun toTimelineNotifyObject(jsonValues: String?): TimelineNotify? {
        val type = object : TypeToken<TimelineNotify>() {}.type
        return try {
            // Gson returns null for a null string, so a null column gives a null notify without
            // reaching the catch.
            Gson().fromJson(jsonValues, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun toTimelinePraiseItemObject(jsonValues: String?): TimelinePraiseItem? {
        val type = object : TypeToken<TimelinePraiseItem>() {}.type
        return try {
            Gson().fromJson(jsonValues, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun toTimelineTagList(jsonValues: String?): List<TimelineTag>? {
        // The TypeToken keeps the element type that erasure would drop, so items come back as
        // TimelineTag rather than maps.
        val type = object : TypeToken<List<TimelineTag>>() {}.type
        return try {
            Gson().fromJson(jsonValues, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun toStringList(jsonValues: String?): List<String> = if (jsonValues.isNullOrEmpty()) emptyList() else jsonValues.split(",")

    @TypeConverter
    fun toUserList(jsonValues: String?): List<User>? {
        val type = object : TypeToken<List<User>>() {}.type
        return try {
            Gson().fromJson(jsonValues, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun toUserObject(jsonValue: String?): User? {
        val type = object : TypeToken<User>() {}.type
        return try {
            Gson().fromJson(jsonValue, type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
