/*
 * Declares the Retrofit endpoints for the exercise circle: listing, reading, saving, deleting and
 * template-searching content, listing and doing praise, checking notice state and listing notices,
 * and listing and reading tags. Each call returns an RxJava Flowable that sends its request only
 * once a subscriber attaches, then emits the server's result wrapper. Paged content arrives as
 * ApiPage, while the notice list uses ExerciseCycleApiPage, which also carries logTime.
 * deleteContent yields an ApiEmptyResult with no payload, and doPraise answers with a User.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleLikePayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleListPayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleNotify
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleNotifyListPayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleNotifyStatus
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePraiseItem
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePraiseListPayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Requests use three encodings: form fields for the v1 content list, JSON bodies for save, search,
 * the v2 list, praise and the notice list, and query parameters for the GET calls and for tag
 * detail, which is a POST.
 */
interface ExerciseCycleApi {
    // ----------------------------------------------
    // region 运动圈-内容
    // ----------------------------------------------

    @FormUrlEncoded
    @POST("alamo-business/v1/sports-circle/content/list")
    fun exerciseCycleList(
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("tagId") tagId: String = ""
    ): Flowable<ApiResult<ApiPage<ExerciseCycle>>>

    /**
     * Fetches one content item by its id, sent as a query parameter, and returns the same
     * ExerciseCycle type that the list pages hold.
     */
    @GET("alamo-business/v1/sports-circle/content/detail")
    fun getContentDetail(
        @Query("id") id: String
    ): Flowable<ApiResult<ExerciseCycle>>

    // 添加新内容
    @POST("alamo-business/v1/sports-circle/content/save")
    fun saveContent(
        @Body payload: ExerciseCyclePayload
    ): Flowable<ApiResult<ExerciseCycle>>

    /**
     * Posts to a search path outside the sports-circle endpoints, yet decodes the reply as a page
     * of ExerciseCycle, so the server's records must match that shape.
     */
    @POST("gt-data-search/document/search-template")
    fun searchTemplate(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<ExerciseCycle>>>

    // 删除
    @GET("alamo-business/v1/sports-circle/content/delete")
    fun deleteContent(
        @Query("id") id: String
    ): Flowable<ApiEmptyResult>

    /**
     * Takes its paging and filter values in an ExerciseCycleListPayload JSON body, whereas the v1
     * list above sends current, size and tagId as form fields.
     */
    @POST("alamo-business/v2/sports-circle/content/list")
    fun getContentListV2(
        @Body payload: ExerciseCycleListPayload
    ): Flowable<ApiResult<ApiPage<ExerciseCycle>>>

    // endregion


    // ----------------------------------------------
    // region 点赞
    // ----------------------------------------------

    // 点赞列表
    @POST("alamo-business/v1/sports-circle/praise/list")
    fun getPraiseList(
        @Body payload: ExerciseCyclePraiseListPayload
    ): Flowable<ApiResult<ApiPage<ExerciseCyclePraiseItem>>>

    // 点赞
    @POST("alamo-business/v1/sports-circle/praise/do")
    fun doPraise(
        @Body payload: ExerciseCycleLikePayload
    ): Flowable<ApiResult<User>>

    // endregion


    // ----------------------------------------------
    // region 通知
    // ----------------------------------------------

    // 是否有通知
    @GET("alamo-business/v1/sports-circle/notice/state")
    fun getNoticeState(
        @Query("fromId") fromId: String,
        @Query("toId") toId: String
    ): Flowable<ApiResult<ExerciseCycleNotifyStatus>>

    // 通知列表
    @POST("alamo-business/v1/sports-circle/notice/list")
    fun getNoticeList(
        @Body payload: ExerciseCycleNotifyListPayload
    ): Flowable<ApiResult<ExerciseCycleApiPage<ExerciseCycleNotify>>>

    // endregion


    // ----------------------------------------------
    // region 标签
    // ----------------------------------------------

    // 标签列表
    @GET("alamo-business/v1/sports-circle/tag/list")
    fun getTagList(

    ): Flowable<ApiResult<List<ExerciseCycleTag>>>

    // 标签详情
    @POST("alamo-business/v1/sports-circle/tag/detail")
    fun getTag(
        @Query("id") id: String
    ): Flowable<ApiResult<ExerciseCycleTag>>

    // endregion

}
