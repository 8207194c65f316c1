package cn.meldeno.sigap.module.timeline.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.common.attachment.AttachmentMedia
import cn.meldeno.sigap.common.attachment.LoadingStatus
import cn.meldeno.sigap.common.pictureselector.Gallery
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visible
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import org.jetbrains.anko.dimen

/**
 * A post's pictures: one large, or a grid of three columns. In a feed (a timeline is given) a tap
 * opens the pictures in the viewer; on the publish screen each picture shows its upload status,
 * can be removed, and a failed one is retried on a tap.
 */
open class BasePicsAdapter(
    val context: Context,
    timeline: Timeline?,
    var listener: PicsClickListener? = null
) : BaseTimelineAdapter<PicsViewHolder>(timeline) {

    companion object {
        /**
         * The adapter for [medias]; [adapter] is reused (with the new pictures) when it is given.
         */
        fun create(
            context: Context,
            medias: List<Media>,
            adapter: BasePicsAdapter? = null,
            listener: PicsClickListener? = null,
            timeline: Timeline? = null
        ): BasePicsAdapter {
            val picsAdapter = adapter ?: BasePicsAdapter(context, timeline)
            picsAdapter.listener = listener
            picsAdapter.bindAttachments(medias.map { AttachmentMedia(media = it) })
            return picsAdapter
        }
    }

    val attachments: MutableList<AttachmentMedia> = mutableListOf()

    /** Pictures to upload again: failed or still waiting. */
    val failedMedias: List<Media>
        get() = attachments.filter { it.status == LoadingStatus.UPLOAD_FAILED || it.status == LoadingStatus.UPLOAD_WAITING }
            .mapNotNull { it.media }

    val unfinishedAttachments: List<AttachmentMedia>
        get() = attachments.filter { it.status != LoadingStatus.UPLOAD_SUCCESS }

    val uploadedAttachments: List<AttachmentMedia>
        get() = attachments.filter { it.status == LoadingStatus.UPLOAD_SUCCESS }

    fun bindAttachments(list: List<AttachmentMedia>) {
        if (list !== attachments) {
            attachments.clear()
            attachments.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = TimelineItemType.PICS.value

    override fun getItemCount(): Int = attachments.size

    override fun onCreateLayoutHelper(): LayoutHelper {
        val margin = context.dimen(R.dimen.common_dp_16)
        return if (attachments.size == 1) {
            SingleLayoutHelper().apply { setMargin(margin, 0, margin, 0) }
        } else {
            GridLayoutHelper(3).apply {
                setMargin(margin, 0, margin, 0)
                setGap(context.dimen(R.dimen.common_dp_5))
                setAutoExpand(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PicsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_pics_relative, parent, false))

    override fun onBindViewHolder(holder: PicsViewHolder, position: Int) {
        val attachment = attachments[position]
        val media = attachment.media ?: return
        holder.imageView.load(media.url)
        holder.itemView.clicks(holder).subscribe { listener?.onTimelineClick(timeline) }
        holder.deleteView.clicks(holder).subscribe { listener?.onDelete(media) }
        holder.imageView.clicks(holder).subscribe {
            when (attachment.status) {
                LoadingStatus.UPLOAD_FAILED -> listener?.onRetry()
                LoadingStatus.UPLOAD_WAITING, LoadingStatus.UPLOADING -> Unit
                LoadingStatus.UPLOAD_SUCCESS -> {
                    listener?.onPicClick(media, timeline)
                    timeline?.let { Gallery.previewUrls(context, ArrayList(it.images), position) }
                }
            }
        }
        if (timeline != null) {
            holder.statusView.gone()
            holder.deleteView.gone()
            return
        }
        holder.deleteView.visible()
        when (attachment.status) {
            LoadingStatus.UPLOAD_WAITING -> holder.statusView.text = "等待上传"
            LoadingStatus.UPLOADING -> holder.statusView.text = "正在上传"
            LoadingStatus.UPLOAD_FAILED -> holder.statusView.text = "重新上传"
            LoadingStatus.UPLOAD_SUCCESS -> Unit
        }
        holder.statusView.visible(attachment.status != LoadingStatus.UPLOAD_SUCCESS)
    }

    /**
     * 图片点击监听
     */
    interface PicsClickListener {
        /** A shown (uploaded) picture was tapped. */
        fun onPicClick(media: Media, timeline: Timeline?)

        /** The pictures' row was tapped, outside a picture. */
        fun onTimelineClick(timeline: Timeline?)

        /** The remove mark of a picture was tapped (publish screen). */
        fun onDelete(media: Media)

        /** A failed upload was tapped (publish screen). */
        fun onRetry()
    }
}
