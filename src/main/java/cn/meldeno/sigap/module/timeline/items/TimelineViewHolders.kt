package cn.meldeno.sigap.module.timeline.items

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

/** The nested list of a post's likers. */
class ItemLikesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.timeline_rv_item_like_list)
}

/** One liker's name in that list. */
class LikeViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)

/** The nested list of a post's topics. */
class ItemTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.timeline_rv_item_tags)
}

/** One topic, shown as #title#. */
class TagViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)

class ItemNoMoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class HeaderBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class ItemDivisionContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val descriptionView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_division_content_describe)
}

/** A post's text, folded in lists (content) or in full on the detail page (normalContent). */
class ContentViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.timeline_cst_item_content)
    val content: ExpandableTextView = itemView.findViewById(R.id.timeline_tv_item_content)
    val normalContent: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_item_content_normal)
}

/** A link post's card: cover, title, and the card that opens the link. */
class ThirdContentViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val imageView: AsyncImageView = itemView.findViewById(R.id.timeline_iv_third_cover)
    val titleView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_third_title)
    val linkView: View = itemView.findViewById(R.id.timeline_card_third_link)
}

/** A topic feed row: date, author tag and the text or link card. */
class DateViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val date: TextView = itemView.findViewById(R.id.timeline_tv_item_date)
    val dateName: TextView = itemView.findViewById(R.id.timeline_tv_item_date_name)
    val content: ExpandableTextView = itemView.findViewById(R.id.timeline_tv_item_content)
    val contentLayout: View = itemView.findViewById(R.id.timeline_rel_item_content)
    val thirdLink: View = itemView.findViewById(R.id.timeline_layout_third_link)
    val cover: AsyncImageView = itemView.findViewById(R.id.timeline_iv_third_cover)
    val title: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_third_title)
    val card: View = itemView.findViewById(R.id.timeline_card_third_link)
}

/** Delete, like (with the count) and share of a post on the detail page and the topic feed. */
class DeleteLikeViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val delete: TextView = itemView.findViewById(R.id.timeline_tv_item_delete_like_delete)
    val likeCount: CheckedTextView = itemView.findViewById(R.id.timeline_tv_item_delete_like_count)
    val forward: AppCompatImageView = itemView.findViewById(R.id.timeline_iv_item_forward)
}

/** One picture of a post, with its upload status on the publish screen. */
class PicsViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val imageView: AsyncImageView = itemView.findViewById(R.id.timeline_item_pics_aiv)
    val statusView: TextView = itemView.findViewById(R.id.timeline_item_pics_tv_status)
    val deleteView: View = itemView.findViewById(R.id.timeline_item_pics_delete)
}

/** A feed ad card. */
class AdViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val categoryName: TextView = itemView.findViewById(R.id.timeline_tv_ad_category)
    val categoryIcon: AsyncImageView = itemView.findViewById(R.id.timeline_iv_ad_icon)
    val contentText: TextView = itemView.findViewById(R.id.timeline_tv_ad_content)
    val contentImage: AsyncImageView = itemView.findViewById(R.id.timeline_iv_ad_content)
    val closeLayout: View = itemView.findViewById(R.id.timeline_layout_ad_close)
}

/** A notice: who did what to which post, and when. */
class NotifyItemViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val iconView: AppCompatImageView = itemView.findViewById(R.id.timeline_iv_notify_icon)
    val nameView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_notify_user_name)
    val messageView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_notify_describe)
    val timeView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_notify_time)
    val imageView: AsyncImageView = itemView.findViewById(R.id.timeline_iv_notify_publish_img)
    val contentView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_notify_publish_text)
}

/** One liker on the detail page. */
class PraiseItemViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val nameView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_praise_user_name)
    val timeView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_praise_time)
    val descView: AppCompatTextView = itemView.findViewById(R.id.timeline_tv_praise_user_dep_post)
    val avatarView: AsyncImageView = itemView.findViewById(R.id.timeline_aiv_praise_user_avatar)
}
