/*
 * Renders one notification row for a timeline and sends a tap on it to that timeline's detail
 * page. Binding reads timelineNotify, whose type picks the icon, the message text and whether the
 * sender name shows. Then either the image or the text content is shown, and the creation time is
 * formatted last. If timelineNotify is null, only the click handler is set.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clickEvents
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.util.DateUtils
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 通知item
 *
 */
class TimelineNotifyItemAdapter(timeline: Timeline) : BaseTimelineAdapter<NotifyItemViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifyItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_notify, parent, false)
        return NotifyItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.NOTIFY_ITEM.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: NotifyItemViewHolder, position: Int) {

        // A null timeline binds nothing, not even the click handler.
        if (timeline == null) return

        holder.itemView.clickEvents(holder).subscribe {
            //点击item跳转内容详情
            Router.navigateToDetail(timeline)
        }

        // 通知对象
        timeline.timelineNotify?.let {
            // Types other than "2" and "3" leave the icon, name and message untouched, so a reused
            // holder keeps whatever an earlier bind set.
            when (it.type) {
                "2" -> {
                    holder.iconView.setBackgroundResource(R.drawable.icon_zan_notify)
                    holder.nameView.show()
                    holder.nameView.text = it.senderName
                    holder.messageView.text = "赞了我的工作圈动态"
                }
                "3" -> {
                    holder.iconView.setBackgroundResource(R.drawable.icon_xitongtongzhi)
                    holder.nameView.hide()
                    holder.messageView.text = "您发布的内容包含敏感信息,平台已做删除处理"
                }
            }
            val imageUrl = it.imageUrl
            // A null or empty imageUrl shows the text content instead, and any other value hides
            // the text and loads the image.
            if (imageUrl.isNullOrEmpty()) {
                holder.imageView.hide()
                holder.contentView.show()
                holder.contentView.text = it.content
            } else {
                holder.imageView.show()
                holder.contentView.hide()
                holder.imageView.loadImage(it.imageUrl)
            }

            holder.timeView.text = DateUtils.formatTime(it.createTime)
        }
    }
}
