/*
 * Binds a person row in unit lists: the name, the avatar, the post held in the given unit, and an
 * optional select button whose image the caller supplies. Taps on the row and the button both go
 * to the same callback.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.drakeet.multitype.ItemViewBinder

/**
 * A person of a unit ([deptId]) with their post there; while picking ([isSelectable]) the select
 * button shows [isSelected]'s image. A tap on the row or the button goes to [onItemSelectClick].
 */
class PersonItemViewHold(
    private val deptId: String,
    private val isSelectable: Boolean,
    private val onItemSelectClick: (UserInformation?) -> Unit,
    private val isSelected: (UserInformation?) -> Int
) : ItemViewBinder<UserInformation, PersonItemViewHold.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.contact_tv_name)
        val describe: TextView = itemView.findViewById(R.id.contact_tv_describe)
        val avatar: AsyncImageView = itemView.findViewById(R.id.contact_aiv_ava)
        val select: ImageButton = itemView.findViewById(R.id.contact_ib_select)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserInformation) {
        holder.name.text = item.name
        holder.avatar.load(item.avatar)
        val businesses = item.businesses.orEmpty()
        // Prefers the post whose dept or org id matches this unit, otherwise the first post; with
        // no posts the line is empty. For example, with posts in units A and B and deptId B, B's
        // post name is shown.
        holder.describe.text = (businesses.find { it.deptId == deptId || it.orgId == deptId } ?: businesses.firstOrNull())?.postName ?: ""
        holder.select.setVisible(isSelectable)
        // The image is fetched only while selectable, so the callback is never asked about hidden
        // buttons.
        if (isSelectable) holder.select.setBackgroundResource(isSelected(item))
        holder.itemView.autoDisposeClicks(holder).subscribe { onItemSelectClick(item) }
        holder.select.autoDisposeClicks(holder).subscribe { onItemSelectClick(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.contact_binder_person_item_layout, parent, false))
}
