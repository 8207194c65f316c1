/*
 * Binds a picked person's row in MultiType lists: avatar, name, and a delete icon whose taps hand
 * the person to the caller's callback. That callback decides what removal means.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.drakeet.multitype.ItemViewBinder

/** A picked person with a delete icon; a tap on the icon passes the person to [onClick]. */
class PersonItemDeleteViewHold(
    private val onClick: (UserInformation?) -> Unit
) : ItemViewBinder<UserInformation, PersonItemDeleteViewHold.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val avatar: AsyncImageView = itemView.findViewById(R.id.contact_aiv_ava)
        val name: TextView = itemView.findViewById(R.id.contact_tv_name)
        val delete: ImageView = itemView.findViewById(R.id.contact_iv_delete)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserInformation) {
        holder.name.text = item.name
        // The avatar loads asynchronously from the person's avatar value.
        holder.avatar.load(item.avatar)
        // Only the icon takes taps; the row itself does not. The click stream follows the holder's
        // AutoDispose scope.
        holder.delete.autoDisposeClicks(holder).subscribe { onClick(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.contact_binder_person_delete_item_layout, parent, false))
}
