package cn.meldeno.sigap.module.group.data

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult

/** The first page of users and of group chats that one keyword finds. */
data class IMSearchAllResult(
    val users: ApiPage<SimpleUserInfo>,
    val groups: ApiPage<GroupSearchResult>,
)
