/*
 * Binds an IgsNotification into a notification row: title, icon, date, optional image and texts, a
 * pending badge, an action area and the read state. The helpers showImage and showText hide a view
 * whenever its value is null or empty. A row click first logs an analytics event. It then previews
 * the first attachment if there is one, otherwise opens firstButtonUrl or shows a toast. Finally,
 * if the item is unread, it calls onSyncRead with the noticeId and the current adapter position.
 */
package cn.meldeno.sigap.module.ui.viewholder

import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.module.data.IgsNotification
import cn.meldeno.sigap.module.notification.R
import cn.meldeno.sigap.module.notification.databinding.ItemNotificationLayoutBinding
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.colorOf
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.isVisible
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.widget.AsyncImageView

/**
 * 通知列表视图绑定器
 *
 */
class NotificationItemBinder(private val onSyncRead: (String,Int) -> Unit,private val showControl:(IgsNotification) -> Unit)
    : BaseViewBindingItemBinder<IgsNotification, ItemNotificationLayoutBinding>() {

    override fun onBindViewHolder(holder: AutoDisposeBindingViewHolder<ItemNotificationLayoutBinding>,
                                  item: IgsNotification) {
        val binding = holder.binding
        binding.categoryNameText.text = item.title
        binding.categoryIcon.load(item.titleIcon)
        binding.dateText.text = item.createTime
        //拓展标题图片
        showImage(binding.extImage, null)
        showImage(binding.contentImage, item.image)
        //主标题
        showText(binding.contentText, item.childContent)
        //副文本
        showText(binding.subContentText, item.msgText)
        //待处理显示
        if (item.msg?.contentType == "sz_bot_document" && item.isStatusNormal) {
            binding.localImage.visibility = View.VISIBLE
            binding.localImage.setImageResource(R.drawable.ic_wait_deal)
        } else {
            binding.localImage.visibility = View.GONE
        }
        // The action area appears only when firstButtonTitle is non-empty.
        binding.bottomGroup.setVisible(item.firstButtonTitle.isNotEmpty())
        binding.actionText.text = item.firstButtonTitle
        // The read state sets the red dot, the status colour and the status label together.
        if (item.hasBeenRead) {
            binding.redDot.gone()
            binding.statusText.setTextColor(binding.statusText.colorOf(R.color.common_color_bbbbbb))
            binding.statusText.text = "已阅"
        } else {
            binding.redDot.visible()
            binding.statusText.setTextColor(binding.statusText.colorOf(R.color.common_color_1845bf))
            binding.statusText.text = "未阅"
        }
        // This must come after the read-state block because it overrides it. For example, an
        // unread item with a button title still shows "未阅" but has no red dot.
        if (binding.bottomGroup.isVisible()) {
            binding.redDot.gone()
        }
        binding.root.clicks(holder).subscribe {
            SaOnEvent("gtzw_notificationcenter_read_click", mapOf(
                "notificationcenter_appname" to item.title,
                "notificationcenter_maintitle" to item.childContent
            )).track()
            // 有附件时预览第一个附件，否则按链接跳转
            item.msg?.attachmentList?.firstOrNull()?.also {
                // The also block returns a non-null value, so the run block below executes only
                // when there is no first attachment.
                AttachmentPreviewActivity.startPreview(binding.root.context, it)
            } ?: run {
                // Without an attachment, a non-empty URL is opened. If there is no URL but there
                // is a subtitle, a toast is shown. If both are empty, nothing happens.
                if (item.firstButtonUrl.isNotEmpty()) {
                    Router.openRoute(binding.root.context, item.firstButtonUrl)
                } else if (item.firstButtonUrl.isEmpty() && item.firstButtonSubtitle.isNotEmpty()) {
                    binding.contentLayout.toast("请移步PC端处理")
                }
            }
            // hasBeenRead is not changed here, so every click calls onSyncRead again until the
            // item is rebound with updated data.
            if (!item.hasBeenRead) {
                onSyncRead(item.noticeId,holder.adapterPosition)
            }
        }
    }

    /**
     * Null and empty URLs both hide the view; otherwise the view is shown and the image is loaded.
     */
    private fun showImage(view: AsyncImageView, url: String? = "") {
        if (url.isNullOrEmpty()) view.gone() else {
            view.visible()
            view.load(url)
        }
    }

    /**
     * Null and empty text both hide the view, so no empty row takes up space.
     */
    private fun showText(view: TextView, text: String? = "") {
        if (text.isNullOrEmpty()) view.gone() else {
            view.visible()
            view.text = text
        }
    }
}
