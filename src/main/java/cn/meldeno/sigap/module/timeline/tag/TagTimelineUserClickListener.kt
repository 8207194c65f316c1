/*
 * Handles avatar and content taps from the date rows of the tag timeline. Both handlers track an
 * analytics event built from the post's user, id and tag names, with the current page set to the
 * same text as TagTimelineActivity.PAGE_NAME. An avatar tap also opens the user's contact card. A
 * content tap only reports, and the share listener's Detail action calls it too.
 */
package cn.meldeno.sigap.module.timeline.tag

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.buildContentClickProps
import cn.meldeno.sigap.module.timeline.buildCreateUserProps
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.items.TimelineDateAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent

import org.json.JSONObject

/**
 * 时间线标签页面的用户点击监听器
 *
 * 处理在时间线标签页面中用户头像和内容的点击事件，包括导航跳转和埋点上报
 */
class TagTimelineUserClickListener : TimelineDateAdapter.UserInfoTagClickListener {

    /**
     * 处理用户头像点击事件
     *
     * 上报用户点击埋点事件并跳转到该用户的页面
     *
     * @param user 用户信息
     * @param timeline 关联的时间线信息
     */
    override fun onUserClick(user: User, timeline: Timeline) {
        // The event uses the tapped user, which is not necessarily the post's own user field.
        SaOnEvent(
            "AppCreateUserClick", buildCreateUserProps(
                user.name, user.deptName,
                timeline.id, timeline.tagNames
            )
        ).apply {
            setCurrentPage("话题列表")
        }.track()
        // The contact card opens after tracking, looked up by user id.
        Router.openContactCardByUserId(user.id)
    }

    /**
     * 处理用户内容点击事件
     *
     * 上报内容点击埋点事件，包含用户信息和时间线相关属性
     *
     * @param timeline 关联的时间线信息
     */
    override fun onUserContentClick(timeline: Timeline) {
        // Posts without a user report nothing.
        timeline.user?.run {
            buildContentClickProps(
                name, deptName,
                timeline.id, timeline.tagNames,
                if (timeline.isThirdType) timeline.content.runCatching {
                    JSONObject(this).getString("link")
                }.getOrDefault("") else "",
                if (timeline.isThirdType) timeline.content.runCatching {
                    JSONObject(this).getString("title")
                }.getOrDefault("") else ""
            ).apply {
                SaOnEvent("AppMomentsContentClick", this).apply {
                    setCurrentPage("话题列表")
                }.track()
            }
        }


    }

}
