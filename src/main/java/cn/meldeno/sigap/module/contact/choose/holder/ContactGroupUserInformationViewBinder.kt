/*
 * Binds one contact group: a title plus each user in that group, with each user drawn as an
 * inflated person row inside usersLayout rather than through a nested adapter. onBindViewHolder
 * sets the group name and calls bindUsers. bindUsers clears the container and builds one row per
 * entry of item.users(), highlighting item.keyword() in each name. Both the row and its select
 * button call onClick with that user, and showResourceId sets the button background when the row
 * is built.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.ContactGroupUserInformation
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.highlight
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.drakeet.multitype.ItemViewBinder

/**
 * 通讯录分组用户条目
 */
class ContactGroupUserInformationViewBinder(
    private val onClick: (UserInformation) -> Unit,
    private val showResourceId: (UserInformation) -> Int
) : ItemViewBinder<ContactGroupUserInformation, ContactGroupUserInformationViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val groupTitle: AppCompatTextView = itemView.findViewById(R.id.group_title)
        val usersLayout: LinearLayoutCompat = itemView.findViewById(R.id.group_users_layout)

        fun bindUsers(
            onClick: (UserInformation) -> Unit,
            showResourceId: (UserInformation) -> Int,
            item: ContactGroupUserInformation
        ) {
            // Holders are recycled, so the rows left from the previous group must be removed
            // first; without this, the users of both groups would pile up in one container.
            usersLayout.removeAllViews()

            for (information in item.users()) {
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.contact_binder_person_item_layout, null)
                val describe = view.findViewById<TextView>(R.id.contact_tv_describe)
                val name = view.findViewById<TextView>(R.id.contact_tv_name)
                val aivImage = view.findViewById<AsyncImageView>(R.id.contact_aiv_ava)
                val button = view.findViewById<ImageButton>(R.id.contact_ib_select)
                // The highlight extension colours matches of the group's keyword inside the user's
                // name with the given colour.
                name.text = information.name.highlight(Color.parseColor("#1743BC"), item.keyword())
                aivImage.load(information.avatar)
                // Post name of the user's business in this group's organization
                describe.text =
                    information.businesses?.find { it.orgId == item.orgId() }?.postName ?: ""

                // Tapping either the row or this button calls the same onClick with this user, so
                // both have the same effect.
                button.setBackgroundResource(showResourceId(information))
                button.autoDisposeClicks(this).subscribe { onClick(information) }
                view.autoDisposeClicks(this).subscribe {
                    onClick(information)
                }
                usersLayout.addView(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ContactGroupUserInformation) {
        holder.groupTitle.text = item.groupName()
        holder.bindUsers(onClick, showResourceId, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.contact_binder_group_item_layout, parent, false))
    }
}
