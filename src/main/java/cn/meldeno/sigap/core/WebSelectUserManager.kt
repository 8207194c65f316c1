/*
 * Opens a web page that lets the user pick people, then turns the JSON array that page sends back
 * into User objects for the caller. openSelector stores the caller's callback in one shared field
 * and then launches the hybrid browser with the selection options as query parameters.
 * parseUserList must be called later with the page's result. It delivers the list to the stored
 * callback once and then clears it. Since only one callback is held, opening the selector again
 * before results arrive replaces the earlier caller.
 */
package cn.meldeno.sigap.core

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserBusiness
import cn.meldeno.sigap.router.Router

import org.json.JSONArray
import org.json.JSONException

/**
 * 人员选择器 - 通过网页，返回一个List<User>
 */
object WebSelectUserManager {
    /**
     * Holds at most one waiting caller; openSelector sets it and parseUserList reads and clears
     * it.
     */
    private var pendingCallback: UserSelectCallback? = null

    fun openSelector(
        selectedIds: List<String>?,
        selectedBusinessIds: List<String>?,
        numberLimit: Int,
        isSelectAllDept: Boolean,
        filterOrgIds: List<String>?,
        callback: UserSelectCallback
    ) {
        pendingCallback = callback

        var url = "https://oa.example/h5/uilibrary/user-selector"
        // Null lists become empty parameter values via orEmpty, e.g. selectedIds ["a","b"] gives
        // "selectedIds=a,b" while null gives "selectedIds=".
        url += "?selectedIds=${selectedIds?.joinToString(",").orEmpty()}" +
                "&selectedBusinessIds=${selectedBusinessIds?.joinToString(",").orEmpty()}" +
                "&numberLimit=$numberLimit" +
                "&isSelectAllDept=$isSelectAllDept" +
                "&filterOrgIds=${filterOrgIds?.joinToString(",").orEmpty()}"

        Router.openHybridBrowser(url)
    }

    @Throws(JSONException::class)
    fun parseUserList(userList: JSONArray) {
        val users = mutableListOf<User>()
        val userSize = userList.length()

        for (i in 0 until userSize) {
            // getJSONObject throws JSONException for a non-object element, which aborts the whole
            // parse before the callback runs, leaving it still pending.
            val item = userList.getJSONObject(i)

            val businessList = mutableListOf<UserBusiness>()
            // A missing or non-array userBusinessList yields an empty business list rather than an
            // error.
            item.optJSONArray("userBusinessList")?.let { businessArray ->
                val resultLength = businessArray.length()
                for (j in 0 until resultLength) {
                    val userBusinessJson = businessArray.getJSONObject(j)
                    businessList.add(UserBusiness(businessId = userBusinessJson.optString("userBusinessId")))
                }
            }

            val user = User(
                id = item.optString("id"),
                realName = item.optString("realName"),
                portraitUri = item.optString("avatar"),
                userBusinessList = businessList
            )
            users.add(user)
        }

        // With no pending callback the parsed list is simply discarded.
        pendingCallback?.onUsersSelected(users)
        pendingCallback = null
    }

    interface UserSelectCallback {
        fun onUsersSelected(users: List<User>)
    }
}
