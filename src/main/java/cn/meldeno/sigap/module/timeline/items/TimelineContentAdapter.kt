package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * A post's text. In lists (expand) it folds and a tap opens the detail page; on the detail page it
 * is shown in full.
 */
class TimelineContentAdapter(
    val content: String,
    timeline: Timeline?,
    private val expand: Boolean,
    private val listener: ContentClickListener? = null
) : BaseTimelineAdapter<ContentViewHolder>(timeline) {

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.content.needExpend = expand
        holder.content.setVisible(expand && content.isNotEmpty())
        holder.normalContent.setVisible(!expand && content.isNotEmpty())
        if (expand) {
            holder.content.content = content
            holder.container.clicks(holder).subscribe {
                timeline?.let {
                    listener?.onContentClick(it)
                    Router.navigateToDetail(it)
                }
            }
        } else {
            holder.normalContent.text = content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_content, parent, false))

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int = TimelineItemType.CONTENT.value

    interface ContentClickListener {
        fun onContentClick(timeline: Timeline)

        /** A link post's card was tapped; the link opens in the browser. */
        fun onLinkClick(timeline: Timeline) = Unit
    }
}
