/*
 * Wraps each IgsIMApi call in three steps. mapData turns Flowable<ApiResult<T>> into Flowable<T>,
 * mapSuccess turns an empty result into a Boolean, and applySchedulers applies the injected
 * SchedulersProvider. Each method returns a Retrofit Flowable, which sends nothing until it is
 * subscribed, and the list arguments are flattened into one comma-joined string.
 */
package cn.meldeno.sigap.module

import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.mapData
import cn.meldeno.sigap.base.http.mapSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.group.GroupAnnouncement
import cn.meldeno.sigap.module.group.data.GroupResult
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The IM part's data from the server.
 */
class IgsIMRepo @Inject constructor(
    private val api: IgsIMApi,
    private val schedulersProvider: SchedulersProvider
) {

    /**
     * The device id goes out as the API's clientId query parameter.
     */
    fun getIgsIMToken(userId: String, deviceId: String): Flowable<IMToken> =
        api.getIMToken(userId, deviceId).mapData().applySchedulers(schedulersProvider)

    fun groupNotice(groupId: String): Flowable<GroupAnnouncement> =
        api.groupNotice(groupId).mapData().applySchedulers(schedulersProvider)

    fun modifyGroupName(groupId: String, name: String): Flowable<Boolean> =
        api.modifyGroupName(groupId, name).mapSuccess().applySchedulers(schedulersProvider)

    /**
     * The ids are joined with commas, so ["a", "b"] is sent as "a,b" and an empty list as an empty
     * string.
     */
    fun createGroup(groupType: String, ids: List<String>, name: String): Flowable<GroupResult> =
        api.createGroup(groupType, ids.joinToString(","), name).mapData().applySchedulers(schedulersProvider)

    fun modifyGroupNotice(groupId: String, notice: String): Flowable<Boolean> =
        api.modifyGroupNotice(groupId, notice).mapSuccess().applySchedulers(schedulersProvider)

    /**
     * The result is the group's member list exactly as the server returns it.
     */
    fun groupAllMember(groupId: String): Flowable<List<GroupSimpleUser>> =
        api.groupAllMember(groupId).mapData().applySchedulers(schedulersProvider)

    /** The users with the IM ids [imIds]. */
    fun groupMsgReadMembers(imIds: List<String>): Flowable<List<GroupSimpleUser>> =
        api.usersByImIds(imIds.joinToString(",")).mapData().applySchedulers(schedulersProvider)
}
