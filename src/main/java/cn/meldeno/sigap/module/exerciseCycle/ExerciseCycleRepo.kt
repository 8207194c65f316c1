/*
 * Wraps the exercise-circle HTTP calls for the layers above. Each method turns its arguments into
 * a payload object or path values and calls the matching `exerciseCycleApi` endpoint. It then
 * strips the response envelope: `unwrapData` yields the body's data, and `unwrapSuccess` yields a
 * Boolean. Most methods then run the stream through `applySchedulers` with the injected
 * `SchedulersProvider`. The class keeps no state of its own, so calls may come in any order.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.base.http.unwrapSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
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
import cn.meldeno.sigap.module.exerciseCycle.di.ExerciseCycleScope

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * 圈子网络层仓库，统一封装接口调用
 */
@ExerciseCycleScope
class ExerciseCycleRepo @Inject constructor(
    private val exerciseCycleApi: ExerciseCycleApi,
    private val schedulersProvider: SchedulersProvider,
) {

    /** 获取用户是否点赞 */
    fun isLikedByUser(id: String): Flowable<Boolean> {
        return exerciseCycleApi.deleteContent(id)
            .unwrapSuccess()
            .applySchedulers(schedulersProvider)
    }

    /** 点赞 */
    fun likeExerciseCycle(id: String): Flowable<User> {
        // Liking and unliking share the `doPraise` endpoint and differ only in the second
        // `ExerciseCycleLikePayload` argument: 1 here and 0 in `unlikeExerciseCycle`. Both unwrap
        // the response into a `User`.
        return exerciseCycleApi.doPraise(
            ExerciseCycleLikePayload(id, 1),
        )
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 取消点赞 */
    fun unlikeExerciseCycle(id: String): Flowable<User> {
        // This is the same request as `likeExerciseCycle`, but with the flag set to 0.
        return exerciseCycleApi.doPraise(
            ExerciseCycleLikePayload(id, 0),
        )
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 运动圈详情 */
    fun getExerciseCycle(id: String): Flowable<ExerciseCycle> {
        return exerciseCycleApi.getContentDetail(id)
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }


    /** 发布 */
    fun publishCycle(payload: ExerciseCyclePayload): Flowable<ExerciseCycle> {
        // Sends the payload as given and emits the `ExerciseCycle` that the server returns, not
        // the local payload.
        return exerciseCycleApi.saveContent(payload)
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 标签列表 */
    fun loadTags(): Flowable<List<ExerciseCycleTag>> {
        return exerciseCycleApi.getTagList()
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 圈子列表 */
    fun loadCycleList(
        page: Int = 1,
        tagId: String = "",
        userId: String = "",
        maxId: String = "",
    ): Flowable<ApiPage<ExerciseCycle>> {
        // The page size is fixed at 10, and only `page` varies it. `tagId`, `userId` and `maxId`
        // default to empty strings and are passed through unchanged. For example,
        // `loadCycleList(3)` sends page 3, size 10 and three empty strings.
        return exerciseCycleApi.getContentListV2(
            ExerciseCycleListPayload(page, 10, tagId, userId, maxId),
        )
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 运动圈通知列表 */
    fun loadNotifyList(page: Int = 1): Flowable<ExerciseCycleApiPage<ExerciseCycleNotify>> {
        // The page size is fixed at 10 here too. Unlike the other list calls, the result type is
        // `ExerciseCycleApiPage` rather than `ApiPage`.
        return exerciseCycleApi.getNoticeList(
            ExerciseCycleNotifyListPayload(page, 10),
        )
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 运动圈通知未读状态 */
    fun getNotifyStatus(fromId: String, toId: String): Flowable<ExerciseCycleNotifyStatus> {
        // `fromId` and `toId` go straight to `getNoticeState` as separate arguments, and no
        // payload object is built.
        return exerciseCycleApi.getNoticeState(fromId, toId)
            .unwrapData()
    }

    /** 运动圈点赞列表 */
    fun loadPraiseList(contentId: String = "", page: Int = 1): Flowable<ApiPage<ExerciseCyclePraiseItem>> {
        // The parameter order differs from the payload order. `contentId` comes first here but
        // last in `ExerciseCyclePraiseListPayload`, which takes page, size 10, then `contentId`.
        return exerciseCycleApi.getPraiseList(
            ExerciseCyclePraiseListPayload(page, 10, contentId),
        )
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }

    /** 搜索圈子检索 */
    fun searchCycles(params: GlobalRequest): Flowable<ApiPage<ExerciseCycle>> {
        // The caller-built `GlobalRequest` is forwarded to `searchTemplate` unchanged, so paging
        // and filtering come entirely from `params`.
        return exerciseCycleApi.searchTemplate(params)
            .unwrapData()
            .applySchedulers(schedulersProvider)
    }
}
