/*
 * Gathers timeline helpers. They post praise, delete and unread events through EventManager, open
 * timeline screens by route path through Router, and map a Timeline into a collection payload.
 * toPlayLoad relies on getTimelineType and getFirstImage for two of its fields.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineNotifyStatus
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.data.TimelineWrapper
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.util.DateUtils
import org.json.JSONObject

fun EventManager.postUpdatePraiseEvent(timeline: Timeline) {
    post(TimelineEventUpdatePraise(timeline))
}

fun EventManager.postDeleteEvent(timeline: Timeline, index: Int) {
    post(TimelineEventDelItem(timeline, index))
}

fun Router.navigateToTagTimeline(tag: TimelineTag) {
    getRouter().build("/timeline/tag/timeline").withParcelable("tag_id", tag).navigation()
}

/**
 * The timeline goes wrapped in TimelineWrapper as an object extra, not as a Parcelable like the
 * tag route.
 */
fun Router.navigateToDetail(data: Timeline) {
    getRouter().build("/timeline/detail").withObject("timeline", TimelineWrapper(data)).navigation()
}

fun Router.navigateToNotify() {
    getRouter().build("/timeline/notify").navigation()
}

fun EventManager.postUnReadEvent(result: TimelineNotifyStatus) {
    post(TimelineEventUnRead(result))
}

/**
 * publishType is passed as the int extra "publish_type".
 */
fun Router.navigateToSubmit(publishType: Int) {
    getRouter().build("/timeline/submit").withInt("publish_type", publishType).navigation()
}

/**
 * Content with images gives 4, and content without images gives 3. Anything else gives 1,
 * including images with empty content.
 */
fun Timeline.getTimelineType(): Int {
    // 根据不同条件判断类型并设置相应的值
    return when {
        // 图文
        content.isNotEmpty() && images.isNotEmpty() -> 4
        // 纯文字
        content.isNotEmpty() && images.isEmpty() -> 3
        else -> 1 // 其他情况默认为1
    }
}

//转换成收藏对象
fun Timeline.toPlayLoad(): CollectionPlayLoad {
    val timeline = this
    // createTime is parsed with the pattern yyyy/MM/dd HH:mm and reformatted as yyyy-MM-dd
    // HH:mm:ss. The avatar is the first image, or an empty string when there are none.
    return CollectionPlayLoad(
        authorName = timeline.user?.name,
        authorId = timeline.user?.id,
        sourceId = 1,
        // 展示title
        title = if (timeline.isRichText) {
            // Rich-text content is JSON text. A parse error or a missing "title" key gives an
            // empty title instead of throwing.
            runCatching {
                JSONObject(timeline.content).getString("title")
            }.getOrDefault("")
        } else {
            timeline.content
        },
        creatorId = timeline.id,
        creatorType = timeline.getTimelineType(),
        createTime = DateUtils.formatDate(
            DateUtils.parseDate(timeline.createTime, "yyyy/MM/dd HH:mm"),
            "yyyy-MM-dd HH:mm:ss"
        ),
        author = TimelineConst.workCircleTitle, // 工作圈
        avatar = timeline.getFirstImage(), // 第一个图片
        link = "sz://page/timeline/detail?id=${timeline.id}"
    )
}

/**
 * Returns an empty string, not null, when the timeline has no images.
 */
fun Timeline.getFirstImage(): String {
    return if (images.isNotEmpty()) {
        images[0]
    } else {
        ""
    }
}

/** Tells the other lists that a timeline's likes changed. */
fun EventManager.updatePraise(timeline: Timeline) = postUpdatePraiseEvent(timeline)
