/*
 * Binds a SimpleUserInfo into a row of the picked-member strip, showing only its name. It hands
 * the row's current position and the user to onClick, leaving the removal to the caller.
 */
package cn.meldeno.sigap.module.conversation.mention.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import com.drakeet.multitype.ItemViewBinder

/** A picked member in the strip of picked ones, by name; a tap ([onClick] with its position) drops it. */
class MentionedHeadOnlyItemBinder(private val onClick: (Int, SimpleUserInfo) -> Unit) :
    ItemViewBinder<SimpleUserInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_search_recent_contact_unit, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SimpleUserInfo) {
        (holder.itemView as TextView).text = item.name
        // The position is read when tapped, so it reflects rows removed since binding.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition, item) }
    }
}
