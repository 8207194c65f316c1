/*
 * Serves the share dialog for a single post on the tag timeline. It decides which functions the
 * dialog offers and then carries out the one the user chooses. Detail opens the post and reports a
 * content click through the activity's userClickListener. Collection goes through CoreShareHelper.
 * Forward builds a ForwardPayload and starts forwarding with REQUEST_CODE_104, and the activity
 * answers that code with a success message. Title and params are always null, and the hidden list
 * is always empty.
 */
package cn.meldeno.sigap.module.timeline.tag

import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.module.timeline.toPlayLoad
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl

import org.json.JSONObject

/**
 * 时间线标签页面的分享点击监听器
 *
 * 处理用户在时间线标签页面对时间线内容的各种分享操作
 *
 * @property timeline 时间线数据模型
 * @property activity 所在的Activity
 */
class TagTimelineShareClickListener(
    private val timeline: Timeline,
    private val activity: TagTimelineActivity
) : ItemClickForShareControl {

    /**
     * 埋点统计分享事件
     *
     * @param event 事件名称
     * @param properties 事件属性
     */
    override fun trackShareEvent(event: String, properties: Map<String, Any>?) {
        // Properties may be null; they are passed to SaOnEvent unchanged.
        SaOnEvent(event, properties).track()
    }

    /**
     * 获取可用的分享功能列表
     *
     * @return 功能列表
     */
    override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
        // Third-type posts get Detail and Collection. All other posts get Collection only.
        return if (timeline.isThirdType) {
            listOf(
                AppControlManager.FunctionControl.DETAIL,
                AppControlManager.FunctionControl.COLLECTION
            )
        } else {
            listOf(
                AppControlManager.FunctionControl.COLLECTION
            )

        }
    }

    /**
     * 获取额外的功能列表
     *
     * 标签页面无额外功能，返回空列表
     *
     * @return 空的功能列表
     */
    override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
        return emptyList()
    }

    /**
     * 处理分享功能被选中的情况
     *
     * 根据不同的分享功能类型，执行相应的操作：
     * - DETAIL: 导航到详情页面并处理用户内容点击
     * - COLLECTION: 添加到收藏
     * - FORWARD: 转发
     *
     * @param shareType 分享功能类型
     */
    override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
        when (shareType) {
            AppControlManager.FunctionControl.DETAIL -> {
                Router.navigateToDetail(timeline)
                // The content-click report reuses the activity's listener, which tracks the event
                // only when the post has a user.
                activity.userClickListener.onUserContentClick(timeline)
            }

            AppControlManager.FunctionControl.COLLECTION -> {
                CoreShareHelper.instance
                    .collect(
                        activity, timeline.toPlayLoad(),
                        activity.scopeProvider
                    )
            }

            AppControlManager.FunctionControl.FORWARD -> {
                // The detail link is built from the post id alone.
                val gotoUrl = "sz://page/timeline/detail?id=${timeline.id}"
                // Only the first image is forwarded, and an empty string is sent when there are
                // none.
                val imageUrl = if (timeline.images.isNotEmpty()) {
                    timeline.images[0]
                } else {
                    ""
                }
                // Third-type content is read as JSON for its "title". A parse failure or a missing
                // key gives an empty string, and other posts use the raw content.
                val title = if (timeline.isThirdType) {
                    timeline.content.runCatching {
                        JSONObject(this).getString("title")
                    }.getOrDefault("")
                } else {
                    timeline.content
                }
                // The title goes into the payload's url field and the detail link into link.
                Router.run { forwardMessage(
                    activity,
                    RoutingTable.IMParams.REQUEST_CODE_104,
                    ForwardPayload(
                        isText = false,
                        image = imageUrl,
                        url = title,
                        link = gotoUrl,
                        appName = "工作圈",
                        appIcon = "https://static.example/system/icon/icon_tail_gongzuoquan.png"
                    )
                ) }
            }

            else -> {
            }
        }
    }

    /**
     * 获取分享链接
     *
     * 标签页面无需分享链接，返回null
     *
     * @return null
     */
    override fun getShareTitle(): String? {
        return null
    }

    /**
     * 获取分享的额外数据
     *
     * 标签页面无需额外数据，返回null
     *
     * @return null
     */
    override fun getShareParams(): Map<String, Any>? {
        return null
    }
}
