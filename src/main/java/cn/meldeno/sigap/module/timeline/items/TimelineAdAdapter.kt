package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.ad.AdSAHelper
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.isVisible
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * One feed ad card. Closing it hands the card's position and ad to onAdClose; a tap opens the ad's
 * link.
 */
class TimelineAdAdapter(
    timeline: Timeline,
    private val item: FeedAds,
    private val onAdClose: (position: Int, ad: FeedAds) -> Unit
) : BaseTimelineAdapter<AdViewHolder>(timeline) {

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        holder.categoryName.text = item.title
        holder.categoryIcon.load(item.iconUrl)
        holder.contentText.setVisible(item.content.isNotEmpty())
        holder.contentText.text = item.content
        holder.contentImage.setVisible(item.imageUrl.isNotEmpty())
        if (holder.contentImage.isVisible()) {
            holder.contentImage.load(item.imageUrl)
        }
        holder.closeLayout.clicks(holder).subscribe {
            onAdClose.invoke(holder.bindingAdapterPosition, item)
            AdSAHelper.trackAdResourceClose("工作圈", item.adId, item.adName, item.adPosition, item.adSource)
        }
        holder.itemView.clicks(holder).subscribe {
            if (item.jumpUrl.isNotEmpty()) {
                Router.routeUri(holder.itemView.context, item.jumpUrl, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) = Unit

                    override fun onLost(postcard: Postcard?) {
                        holder.itemView.context.showToast("迅映手机端暂不支持")
                    }

                    override fun onArrival(postcard: Postcard?) = Unit

                    override fun onInterrupt(postcard: Postcard?) = Unit
                })
                AdSAHelper.trackAdResourceJump("工作圈", item.adId, item.adName, item.adPosition, item.adSource)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_ads_layout, parent, false))

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int = TimelineItemType.AD.value
}
