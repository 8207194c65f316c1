package cn.meldeno.sigap.module.contact.search.hloder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.SearchAllMode
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.drakeet.multitype.ItemViewBinder
import com.google.gson.Gson
import com.google.gson.JsonObject

/** A person that the global search found (the search service's user template). */
typealias SearchResultInfo = UserInformation

/** One kind of hit of the all-in-one search with its first hits. */
typealias AllInfoMode = SearchAllMode

/** A search hit as a title and a line under it; a tap goes to [onClick]. */
open class SearchTextViewHolder<T : Any>(
    private val title: (T) -> CharSequence,
    private val subtitle: (T) -> CharSequence,
    private val onClick: (T) -> Unit
) : ItemViewBinder<T, SearchTextViewHolder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.search_tv_title)
        val subtitle: TextView = itemView.findViewById(R.id.search_tv_subtitle)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: T) {
        holder.title.text = title(item)
        val line = subtitle(item)
        holder.subtitle.text = line
        holder.subtitle.setVisible(line.isNotEmpty())
        holder.itemView.autoDisposeClicks(holder).subscribe { onClick(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.contact_search_item_text_layout, parent, false))
}

class TopicViewHolder(onClick: (TopicMode) -> Unit) :
    SearchTextViewHolder<TopicMode>({ "#" + it.title + "#" }, { it.describe }, onClick)

class WorkOrgViewHolder(onClick: (OrgMode) -> Unit) :
    SearchTextViewHolder<OrgMode>({ it.name }, { "" }, onClick)

class WorkAreaViewHolder(onClick: (AreaMode) -> Unit) :
    SearchTextViewHolder<AreaMode>({ it.name }, { "" }, onClick)

/** A work circle post; its content may be the post's rich text as JSON, whose "text" is shown. */
class WorkCircleViewHolder(onClick: (String) -> Unit, gson: Gson) : SearchTextViewHolder<WorkCircleMode>(
    { post ->
        runCatching { gson.fromJson(post.content, JsonObject::class.java).get("text").asString }.getOrDefault(post.content)
    },
    { it.userName + "  " + it.createTime },
    { onClick(it.id) }
)
