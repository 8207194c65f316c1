/*
 * Helpers for the exercise cycle module: ARouter navigation to its pages with their argument keys,
 * posting its events through EventManager, and turning an ExerciseCycle into a collection payload.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleNotifyStatus
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleWrapper
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import cn.meldeno.sigap.ui.util.DateUtils
import org.json.JSONObject

fun Router.navigateToNotify() {
    ARouter.getInstance().build("/exerciseCycle/notify")
        .navigation()
}

fun Router.navigateToDetail(data: ExerciseCycle) {
    // The entry goes under the key "timeline", wrapped in ExerciseCycleWrapper.
    ARouter.getInstance().build("/exerciseCycle/detail")
        .withObject("timeline", ExerciseCycleWrapper(data))
        .navigation()
}

fun Router.navigateToTagTimeline(data: ExerciseCycleTag) {
    ARouter.getInstance().build("/exerciseCycle/tag/timeline")
        .withParcelable("tag_id", data)
        .navigation()
}

fun Router.navigateToSubmit(type: Int) {
    ARouter.getInstance().build("/exerciseCycle/submit")
        .withInt("publish_type", type)
        .navigation()
}

fun EventManager.postPraiseUpdate(data: ExerciseCycle) {
    post(ExerciseCycleEventUpdatePraise(data))
}

fun EventManager.postUnRead(status: ExerciseCycleNotifyStatus) {
    post(ExerciseCycleEventUnRead(status))
}

/**
 * 获取第一张运动圈图片
 */
fun ExerciseCycle.firstImageUrl(): String {
    if (images.isNotEmpty()) {
        return images[0]
    }
    return ""
}

/**
 * 计算运动圈类型：有内容且有图片为 4，仅有内容为 3，否则为 1
 */
fun ExerciseCycle.computePostType(): Int {
    // Empty content always gives 1, even with images. Content with two images gives 4, and content
    // with no images gives 3.
    return if (content.isNotEmpty() && images.isNotEmpty()) {
        4
    } else if (content.isNotEmpty() && images.isEmpty()) {
        3
    }
    else {
        1
    }
}

/**
 * 运动圈对象转收藏对象
 */
fun ExerciseCycle.toCollectionPayLoad(): CollectionPlayLoad {
    val firstImageUrl = firstImageUrl()
    val postType = computePostType()
    // Deep link to the detail page, keyed by this entry's id.
    val url = "sz://page/exerciseCycle/detail?id=$id"
    // For JSON content the title is the "title" field, and it falls back to an empty string if
    // parsing fails or the key is missing. createTime is rewritten from "yyyy/MM/dd HH:mm" to
    // "yyyy-MM-dd HH:mm:ss", and it becomes empty when the parse yields null.
    return CollectionPlayLoad(
        user?.name,
        user?.id,
        1,
        if (isJsonContent) kotlin.runCatching { JSONObject(content).getString("title") }.getOrDefault("") else content,
        id,
        postType, null, null,
        DateUtils.parse(createTime, "yyyy/MM/dd HH:mm")?.let { DateUtils.format(it, "yyyy-MM-dd HH:mm:ss") }.orEmpty(),
        ExerciseCycleConst.label,
        firstImageUrl,
        null,
        null,
        url
    )
}
