/*
 * Binds a DeptUnit into a contact row of a multi-type list and reports taps to a callback. Each
 * bind sets the avatar, name, count, manager label and org icon from the item, and hides the
 * divider on the last row. Clicks go through a throttled stream tied to the holder.
 */
package cn.meldeno.sigap.module.contact.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.widget.AsyncImageView

import com.drakeet.multitype.ItemViewBinder

class DeptViewHolder(private val onItemClick: (DeptUnit) -> Unit) : ItemViewBinder<DeptUnit, DeptViewHolder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: DeptUnit) {
        val displayMetrics = holder.itemView.context.resources.displayMetrics
        // Caps the name at half the screen width, e.g. 540 px on a 1080 px screen, leaving room
        // for the count and labels.
        holder.nameView.maxWidth = (displayMetrics.widthPixels * 0.5).toInt()
        // An empty image falls back to the bundled department icon, so a reused holder does not
        // keep the previous avatar.
        if (item.image.isNotEmpty()) {
            holder.avatar.load(item.image)
        } else {
            holder.avatar.setImageResource(R.drawable.icon_address_dept)
        }
        holder.nameView.text = item.name
        // The count shows only for non-user entries with a nonzero count, e.g. 12 becomes "（12）".
        // Otherwise it is cleared.
        if (item.count != 0 && item.dataType != DeptUnitType.user) {
            holder.countView.text = "（${item.count}）"
        } else {
            holder.countView.text = ""
        }
        holder.managerView.setVisible(item.isManager)
        holder.orgIcon.setVisible(item.dataType == DeptUnitType.org)
        holder.itemView.throttleClicks(holder).subscribe {
            onItemClick.invoke(item)
        }

        // The bottom divider is hidden on the last item of the list
        val position = holder.adapterPosition
        // With three items, only position 2 hides the divider. A holder with no position (-1)
        // keeps it shown.
        holder.bottomLine.setVisible(position != adapterItems.size - 1)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.common_recommended_contact_item_layout, parent, false)
        return ViewHolder(rootView)
    }

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val avatar: AsyncImageView = itemView.findViewById(R.id.recommend_aiv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.recommend_tv_name)
        val countView: TextView = itemView.findViewById(R.id.recommend_tv_count)
        val managerView: TextView = itemView.findViewById(R.id.recommend_tv_manager)
        val orgIcon: ImageView = itemView.findViewById(R.id.recommend_tv_org_icon)
        val bottomLine: View = itemView.findViewById(R.id.recommend_view_bottom_line)
    }
}
