/*
 * Base adapter for the picture grid of an exercise cycle item, where the subclass is chosen by
 * picture count. The companion factory either reuses a given adapter or builds one of nine
 * fixed-count subclasses, then loads the medias and the listener. Each entry is an AttachmentMedia
 * whose upload status drives both the label on statusView and what an image click does. Clicks go
 * to PicsClickListener. markFailedAsWaiting is meant to be followed by re-uploading the Media it
 * returns.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.CallSuper
import cn.meldeno.sigap.common.attachment.AttachmentMedia
import cn.meldeno.sigap.common.attachment.LoadingStatus
import cn.meldeno.sigap.common.pictureselector.Gallery
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.click
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visible
import org.jetbrains.anko.dimen

/***
 * [ 图片列表适配器基类]
 */
abstract class BasePicsAdapter(
        val context: Context,
        exerciseCycle: ExerciseCycle?,
        var clickListener: PicsClickListener? = null
) : BaseExerciseCycleAdapter<PicsViewHolder>(exerciseCycle = exerciseCycle) {

    companion object {

        /**
         * Wraps each Media in a new AttachmentMedia, so statuses held by the old wrappers are
         * dropped. The listener is assigned afterwards rather than through the constructor.
         */
        fun createAdapter(
                context: Context,
                medias: List<Media>,
                adapter: BasePicsAdapter? = null,
                clickListener: PicsClickListener? = null,
                exerciseCycle: ExerciseCycle? = null
        ): BasePicsAdapter {

            // Reuse depends only on the count, because each subclass lays out a fixed number of
            // pictures. The existing adapter is reused after applying these medias and this
            // listener.
            if (adapter != null && adapter.medias.size == medias.size) {
                adapter.setMedias(medias.map { AttachmentMedia(media = it) })
                adapter.clickListener = clickListener
                return adapter
            }
            // For example, 3 medias build a Pics3Adapter, while 0 or 10 medias fall to
            // EmptyPicsAdapter.
            val picAdapter = when (medias.size) {
                1 -> Pics1Adapter(context, exerciseCycle)
                2 -> Pics2Adapter(context, exerciseCycle)
                3 -> Pics3Adapter(context, exerciseCycle)
                4 -> Pics4Adapter(context, exerciseCycle)
                5 -> Pics5Adapter(context, exerciseCycle)
                6 -> Pics6Adapter(context, exerciseCycle)
                7 -> Pics7Adapter(context, exerciseCycle)
                8 -> Pics8Adapter(context, exerciseCycle)
                9 -> Pics9Adapter(context, exerciseCycle)
                else -> EmptyPicsAdapter(context, exerciseCycle)
            }
            picAdapter.setMedias(medias.map { AttachmentMedia(media = it) })
            picAdapter.clickListener = clickListener
            return picAdapter
        }
    }

    /**
     * Bound by position, so the picture at index i of this list fills row i of the grid.
     */
    open val medias: MutableList<AttachmentMedia> = mutableListOf()

    /**
     * Lazy because it needs the context's resources; each value is read once and then cached for
     * the adapter's lifetime.
     */
    val baseMarginHorizontal: Int by lazy { context.dimen(R.dimen.common_dp_16) }
    val baseMarginTop: Int by lazy { context.dimen(R.dimen.common_dp_12) }
    val baseCornerRadius: Float by lazy { context.dimen(R.dimen.common_dp_10).toFloat() }
    val baseGap: Int by lazy { context.dimen(R.dimen.common_dp_5) }
    /**
     * Read at first use only, so later changes to the display width are not picked up.
     */
    val screenWidth: Int by lazy { context.resources.displayMetrics.widthPixels }

    /**
     * Not cached: re-read on every access, so it follows the current isReady and isCompleted
     * state, giving 48dp when either is true and 16dp otherwise.
     */
    val itemPadding: Int
        get() = when {
            isReady || isCompleted -> context.dimen(R.dimen.common_dp_48)
            else -> context.dimen(R.dimen.common_dp_16)
        }

    /**
     * Every position reports the PICS type, which is why onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int) = ExerciseCycleItemType.PICS.value

    /**
     * 获取失败的媒体列表
     */
    fun getFailedMedias(): List<AttachmentMedia> = medias.filter {
        // Waiting entries count as failed too, and entries without a media are skipped.
        it.media != null && (it.status == LoadingStatus.UPLOAD_FAILED || it.status == LoadingStatus.UPLOAD_WAITING)
    }

    /**
     * 将失败的媒体列表标记为等待重试
     */
    fun markFailedAsWaiting(): List<Media> {
        val failedMedias = getFailedMedias()
        failedMedias.forEach { it.status = LoadingStatus.UPLOAD_WAITING }
        // The filter has already dropped entries with null media, so the non-null assertion holds
        // here.
        val mediaList = failedMedias.map { it.media!! }
        // Refreshes the grid so that every returned entry shows the waiting label.
        return mediaList.also { notifyDataSetChanged() }
    }

    /**
     * 获取上传成功的媒体列表
     */
    fun getUploadedMediaList(): List<AttachmentMedia> {
        return medias.filter {
            it.media != null && it.status == LoadingStatus.UPLOAD_SUCCESS
        }
    }

    /**
     * Views are recycled, so padding and size are reset here before bindPicture, letting
     * subclasses apply their own per-position sizes.
     */
    @CallSuper
    override fun onBindViewHolder(viewHolder: PicsViewHolder, position: Int) {
        viewHolder.imageView.apply {
            setPadding(0, 0, 0, 0)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bindPicture(viewHolder, position, getItemViewType(position))
    }

    @CallSuper
    open fun bindPicture(viewHolder: PicsViewHolder, position: Int, viewType: Int) {
        // A position past the end of medias yields null, which falls to the branches that hide the
        // status and delete views.
        val media = medias.getOrNull(position)

        viewHolder.itemView.click(viewHolder).subscribe {
            clickListener?.onAddClick(exerciseCycle)
        }

        viewHolder.deleteView.click(viewHolder).subscribe {
            media?.media?.let { clickListener?.onItemClick(it) }
        }

        viewHolder.imageView.click(viewHolder).subscribe {
            when (media?.status) {
                LoadingStatus.UPLOAD_FAILED -> clickListener?.onRetryClick()
                LoadingStatus.UPLOAD_WAITING, LoadingStatus.UPLOADING -> Unit
                LoadingStatus.UPLOAD_SUCCESS -> {
                    media.media?.let { clickListener?.onPreviewClick(it) }
                }
                else -> {
                    // Applies to a null media or any status not listed above. It only acts when
                    // the cycle has scaleImages: it reports the preview, then opens the gallery at
                    // the index of the media's uri string, which is -1 when that uri is not in the
                    // list.
                    exerciseCycle?.scaleImages?.takeIf { it.isNotEmpty() }?.let { scaleImages ->
                        media?.media?.let { picked ->
                            clickListener?.onPreviewClick(picked, exerciseCycle)
                        }
                        Gallery.previewUrls(
                                context,
                                scaleImages.toCollection(ArrayList()),
                                scaleImages.indexOf(media?.media?.uri.toString())
                        )
                    }
                }
            }
        }

        // The item is visible only while the upload is waiting, in progress or failed. A
        // successful upload hides it but keeps the delete button.
        when (media?.status) {
            LoadingStatus.UPLOAD_WAITING -> {
                viewHolder.statusView.visible()
                viewHolder.statusView.text = "等待上传"
            }
            LoadingStatus.UPLOADING -> {
                viewHolder.statusView.visible()
                viewHolder.statusView.text = "正在上传"
            }
            LoadingStatus.UPLOAD_FAILED -> {
                viewHolder.statusView.visible()
                viewHolder.statusView.text = "重新上传"
            }
            LoadingStatus.UPLOAD_SUCCESS -> viewHolder.statusView.gone()
            else -> {
                viewHolder.statusView.gone()
                viewHolder.deleteView.gone()
            }
        }
    }

    /**
     * 图片点击监听
     */
    interface PicsClickListener {
        /**
         * 点击图片信息
         *  @param media 点击的图片
         */
        fun onItemClick(media: Media) = Unit

        /**
         * 点击图片
         * @param media 点击的图片
         * @param exerciseCycle 朋友圈信息
         */
        fun onPreviewClick(media: Media, exerciseCycle: ExerciseCycle? = null)

        /**
         * 点击添加图标
         *  @param exerciseCycle 朋友圈信息
         */
        fun onAddClick(exerciseCycle: ExerciseCycle?) = Unit

        /**
         * 重试
         */
        fun onRetryClick() = Unit
    }

    /**
     * Every view type uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_pics_relative, parent, false)
        return PicsViewHolder(view)
    }

    /**
     * Clears before copying, so passing this adapter's own medias list in would empty it.
     */
    fun setMedias(medias: List<AttachmentMedia>) {
        this.medias.clear()
        this.medias.addAll(medias)
        notifyDataSetChanged()
    }
}
