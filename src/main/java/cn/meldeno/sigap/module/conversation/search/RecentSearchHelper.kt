package cn.meldeno.sigap.module.conversation.search

import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * The contacts a user found through the IM search, newest first, kept per user: the one opened
 * from the results, or those the search shows when its "more" action is taken.
 */
object RecentSearchHelper {
    private const val MAX_RECENT = 20
    private val gson = Gson()
    private var shown: List<SimpleUserInfo> = emptyList()

    private fun store(): MMKV = MMKV.mmkvWithID("im_recent_search")

    /** The contacts the current search shows. */
    fun setShown(users: List<SimpleUserInfo>) {
        shown = users
    }

    /** Puts [users] (by default those the search shows) first in [owner]'s recent searches. */
    fun saveRecent(owner: String, users: List<SimpleUserInfo> = shown) {
        if (users.isEmpty()) return
        val recent = (users + loadRecent(owner, gson)).distinctBy { it.id }.take(MAX_RECENT)
        store().encode(owner, gson.toJson(recent))
    }

    fun loadRecent(owner: String, gson: Gson): List<SimpleUserInfo> {
        val json = store().decodeString(owner, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<SimpleUserInfo>>() {}.type)
    }
}
