package cn.meldeno.sigap.module.timeline.submit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.items.TimelineItemType
import cn.meldeno.sigap.module.timeline.submit.tag.TagActivityLauncher
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.uber.autodispose.autoDispose

class ContentEditViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val input: EditText = itemView.findViewById(R.id.etInput)
    val wordCount: TextView = itemView.findViewById(R.id.tvWordCount)
}

/** The text of a picture post; [content] follows the input. */
class TimelineContentEditAdapter : DelegateAdapter.Adapter<ContentEditViewHolder>() {
    var content: String = ""

    override fun onBindViewHolder(holder: ContentEditViewHolder, position: Int) {
        holder.input.afterTextChangeEvents().autoDispose(holder).subscribe {
            content = it.editable?.toString() ?: ""
            holder.wordCount.text = "${content.length}/1000"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentEditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_content_edit, parent, false))

    override fun getItemViewType(position: Int): Int = TimelineItemType.SUBMIT_CONTENT_EDIT.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1
}

class ThirdLinkEditViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val addIcon: ImageView = itemView.findViewById(R.id.ivAdd)
    val addCoverLayout: View = itemView.findViewById(R.id.layoutAddCover)
    val titleEdit: EditText = itemView.findViewById(R.id.edtTitle)
    val linkEdit: EditText = itemView.findViewById(R.id.edtLink)
    val coverLayout: View = itemView.findViewById(R.id.layoutCover)
    val coverImage: AsyncImageView = itemView.findViewById(R.id.ivCover)
    val coverRetryView: View = itemView.findViewById(R.id.tvCoverRetry)
}

/**
 * A link post's title, address and cover; the cover is picked through [onAlbumSelect] and a failed
 * upload retried through [onCoverUploadRetry].
 */
class TimelineThirdLinkEditAdapter(
    private val onAlbumSelect: () -> Unit,
    private val onCoverUploadRetry: () -> Unit
) : DelegateAdapter.Adapter<ThirdLinkEditViewHolder>() {
    var title = ""
    var link = ""
    private var cover: String? = null
    private var uploadFailed = false

    fun setCover(path: String?) {
        cover = path
    }

    fun setUploadFailed(failed: Boolean) {
        uploadFailed = failed
    }

    override fun onBindViewHolder(holder: ThirdLinkEditViewHolder, position: Int) {
        if (cover == null) {
            holder.addIcon.show()
            holder.coverLayout.hide()
        } else {
            holder.addIcon.hide()
            holder.coverLayout.show()
            holder.coverImage.load(cover)
        }
        holder.coverRetryView.setVisible(uploadFailed)
        holder.titleEdit.afterTextChangeEvents().autoDispose(holder).subscribe { title = it.editable?.toString() ?: "" }
        holder.linkEdit.afterTextChangeEvents().autoDispose(holder).subscribe { link = it.editable?.toString() ?: "" }
        holder.coverRetryView.clicks(holder).subscribe { onCoverUploadRetry() }
        holder.addCoverLayout.clicks(holder).subscribe { onAlbumSelect() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThirdLinkEditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_third_edit_layout, parent, false))

    override fun getItemViewType(position: Int): Int = TimelineItemType.SUBMIT_CONTENT_EDIT.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}

class PicTagBarViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val picView: ImageView = itemView.findViewById(R.id.iv_timeline_item_submit_pic)
}

/** The bar under the text whose picture button picks pictures. */
class TimelinePicTagBarAdapter(private val onClick: () -> Unit) : DelegateAdapter.Adapter<PicTagBarViewHolder>() {

    override fun onBindViewHolder(holder: PicTagBarViewHolder, position: Int) {
        holder.picView.clicks(holder).subscribe { onClick() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PicTagBarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_submit_pic_tag_bar, parent, false))

    override fun getItemViewType(position: Int): Int = TimelineItemType.SUBMIT_PIC_TAG_BAR.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1
}

class ItemSubmitTagsViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val tagEntryLayout: View = itemView.findViewById(R.id.layoutTagEntry)
    val tagsLayout: View = itemView.findViewById(R.id.layoutTags)
    val flexLayout: FlexboxLayout = itemView.findViewById(R.id.flexLayout)
}

/** The chosen topics; a tap opens the topic picker with them and takes its choice back. */
class TimelineSubmitTagListAdapter(private val launcher: TagActivityLauncher) : DelegateAdapter.Adapter<ItemSubmitTagsViewHolder>() {
    val selectedTags: MutableList<TimelineTag> = mutableListOf()

    override fun onBindViewHolder(holder: ItemSubmitTagsViewHolder, position: Int) {
        holder.tagEntryLayout.clicks(holder).subscribe {
            launcher.launch(ArrayList(selectedTags)) { picked -> picked?.let { setTags(it) } }
        }
        holder.tagsLayout.setVisible(selectedTags.isNotEmpty())
        holder.flexLayout.removeAllViews()
        for ((index, tag) in selectedTags.withIndex()) {
            val tagLayout = View.inflate(holder.itemView.context, R.layout.timeline_tag_seleced_item, null)
            tagLayout.findViewById<TextView>(R.id.tvTag).text = "#${tag.title}#"
            holder.flexLayout.addView(tagLayout, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemSubmitTagsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_submit_tag_list, parent, false))

    fun setTags(tags: List<TimelineTag>) {
        selectedTags.clear()
        selectedTags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = TimelineItemType.SUBMIT_TAG_LIST.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1
}
