package cn.meldeno.sigap.module

import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.group.GroupAnnouncement
import cn.meldeno.sigap.module.group.data.GroupResult
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The IM part's server calls (base URL set in IMModule).
 */
interface IgsIMApi {

    /** A token for the IM connection of [userId] on the client [clientId]. */
    @GET("im/token")
    fun getIMToken(@Query("userId") userId: String, @Query("clientId") clientId: String): Flowable<ApiResult<IMToken>>

    @GET("im/group/notice")
    fun groupNotice(@Query("groupId") groupId: String): Flowable<ApiResult<GroupAnnouncement>>

    @FormUrlEncoded
    @POST("im/group/name")
    fun modifyGroupName(@Field("groupId") groupId: String, @Field("name") name: String): Flowable<ApiEmptyResult>

    /** A group of the signed-in user and the users [userIds] (comma separated), named [name]. */
    @FormUrlEncoded
    @POST("im/group/create")
    fun createGroup(@Field("groupType") groupType: String, @Field("userIds") userIds: String, @Field("name") name: String): Flowable<ApiResult<GroupResult>>

    @FormUrlEncoded
    @POST("im/group/notice")
    fun modifyGroupNotice(@Field("groupId") groupId: String, @Field("notice") notice: String): Flowable<ApiEmptyResult>

    /** The members of a group of the signed-in user, in the order they joined. */
    @GET("im/group/members")
    fun groupAllMember(@Query("groupId") groupId: String): Flowable<ApiResult<List<GroupSimpleUser>>>

    /** The users with the IM ids [imIds] (comma separated). */
    @GET("im/users")
    fun usersByImIds(@Query("imIds") imIds: String): Flowable<ApiResult<List<GroupSimpleUser>>>
}
