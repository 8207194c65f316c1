package cn.meldeno.sigap.module.document.detail.fragment.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.base.util.DeviceUtils
import cn.meldeno.sigap.module.document.DocConfig
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.ItemViewBinder

/** A file of [doc]: its name and size; a tap opens its preview, or WPS for a draft's file. */
class DocFileItemBinder(private val doc: DocDetail) : ItemViewBinder<Attachment, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: Attachment) {
        holder.titleView.text = item.name
        holder.valueView.text = item.size
        holder.itemView.setOnClickListener {
            // A draft's files are edited in WPS where its screen offers that (signing devices).
            val draft = it.context as? DocNiZhiDetailActivity
            if (draft != null && DeviceUtils.isSigningDevice(draft) && DocConfig.isWpsEnabled()) draft.openAttachment(item)
            else Router.openFilePreview(item.link, item.name)
        }
    }
}
