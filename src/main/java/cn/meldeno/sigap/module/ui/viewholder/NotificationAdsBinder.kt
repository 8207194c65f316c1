/*
 * Binds a feed ad into one row of the notification list, filling the title, icon, optional text
 * and optional image from the FeedAds item. Two clicks are wired through clicks(holder). A close
 * click passes the row's adapter position and the item to the constructor's onAdClose callback,
 * then logs a close event. A row click opens jumpUrl through Router and logs a jump event.
 */
package cn.meldeno.sigap.module.ui.viewholder

import cn.meldeno.sigap.ad.AdSAHelper
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.notification.databinding.ItemNotificationAdsLayoutBinding
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.isShowing
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

/**
 * 通知列表广告视图绑定器
 *
 */
class NotificationAdsBinder(private val onAdClose: (Int, FeedAds) -> Unit)
    : BaseViewBindingItemBinder<FeedAds, ItemNotificationAdsLayoutBinding>() {

    override fun onBindViewHolder(holder: AutoDisposeBindingViewHolder<ItemNotificationAdsLayoutBinding>,
                                  item: FeedAds) {
        val binding = holder.binding
        binding.categoryNameText.text = item.title
        binding.categoryIcon.load(item.iconUrl)
        // Visibility is set from the content before the text is written, so an empty content
        // string leaves the text view hidden.
        binding.contentText.setVisible(item.content.isNotEmpty())
        binding.contentText.text = item.content
        binding.contentImage.setVisible(item.imageUrl.isNotEmpty())
        // This must run after setVisible so that the image is loaded only when imageUrl is
        // non-empty.
        if (binding.contentImage.isShowing()) {
            binding.contentImage.load(item.imageUrl)
        }
        binding.closeLayout.clicks(holder).subscribe {
            // The position is read when the click happens, not at bind time, so it reflects the
            // row's current slot. It can be RecyclerView.NO_POSITION (-1) if the holder is no
            // longer attached.
            onAdClose(holder.adapterPosition, item)
            AdSAHelper.trackAdResourceClose("通知中心", item.adId, item.adName, item.adPosition, item.adSource)
        }
        binding.root.clicks(holder).subscribe {
            // With an empty jumpUrl the click does nothing, and no jump event is logged.
            if (item.jumpUrl.isNotEmpty()) {
                Router.routeUri(binding.root.context, item.jumpUrl, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {}
                    override fun onLost(postcard: Postcard?) {
                        // onLost is the ARouter callback for a URI that matched no route, so the
                        // user gets a toast instead.
                        binding.contentLayout.toast("示例手机端暂不支持")
                    }

                    override fun onArrival(postcard: Postcard?) {}
                    override fun onInterrupt(postcard: Postcard?) {}
                })
                // The jump is logged as soon as routeUri is called, whichever navigation callback
                // later fires.
                AdSAHelper.trackAdResourceJump("通知中心", item.adId, item.adName, item.adPosition, item.adSource)
            }
        }
    }
}
