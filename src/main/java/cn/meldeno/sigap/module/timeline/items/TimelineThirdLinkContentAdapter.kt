/*
 * Renders a third-party link card for a timeline, with a title and a link parsed from the JSON in
 * linkContent plus the timeline's first image. Tapping the link opens it in the hybrid browser and
 * then tells the optional content listener. Parsing and binding run inside runCatching, so a
 * failure resets the card instead of throwing.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.router.Router
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import org.json.JSONObject

/**
 * 第三方链接
 */
class TimelineThirdLinkContentAdapter(
    timeline: Timeline?, private val listener: TimelineContentAdapter.ContentClickListener? = null
) : BaseTimelineAdapter<ThirdContentViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_third_link_content, parent, false)
        return ThirdContentViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.CONTENT_THIRD_LINK.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ThirdContentViewHolder, position: Int) {
        /*
        *json格式：{"title":"...","link":"..."}
        * */
        val timeline = timeline ?: return
        timeline.linkContent.let { content ->
            runCatching {
                // Malformed JSON throws here. runCatching sends it to onFailure, which blanks
                // the title, the image and the click handler.
                val jsonObject = JSONObject(content)
                // Missing keys give empty strings rather than throwing.
                val link = jsonObject.optString("link", "")
                holder.titleView.text = jsonObject.optString("title", "")
                // The image view's tag remembers the last loaded URL, so a rebind with the same
                // first image skips reloading. With no images, the value is "".
                val tag = holder.imageView.tag as? String
                val value = timeline.images.firstOrNull() ?: ""
                if (tag != value) {
                    holder.imageView.tag = value
                    holder.imageView.loadImage(timeline.images.firstOrNull() ?: "")
                }
                // The click stream is disposed through AutoDispose with the holder as its scope,
                // and errors in it are only printed.
                holder.linkView.clicks()
                    .`as`(AutoDispose.autoDisposable<Unit>(holder))
                    .subscribe({
                        Router.openHybridBrowser(link)
                        listener?.onLinkClick(timeline)
                    }, { e ->
                        e.printStackTrace()
                    })
            }.onFailure {
                // The title, the image and the click handler are all reset.
                holder.titleView.text = ""
                // Resetting the tag to "" keeps it matched with the blank image, so the next bind
                // reloads any non-empty first image.
                holder.imageView.tag = ""
                holder.imageView.loadImage("")
                holder.linkView.setOnClickListener(null)
            }
        }
    }
}
