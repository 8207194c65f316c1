/*
 * Renders String list items as section titles. onCreateViewHolder inflates the title layout
 * without attaching it, the holder looks up contact_tv_title once, and onBindViewHolder writes the
 * item string into that view. The activity registers it for String, so every String in its list
 * appears this way.
 */
package cn.meldeno.sigap.module.contact.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R

import com.drakeet.multitype.ItemViewBinder

class ContactTitleViewHolder : ItemViewBinder<String, ContactTitleViewHolder.ViewHolder>() {

    class ViewHolder internal constructor(itemView: View) : AutoDisposeViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding only sets text.
         */
        internal val titleView: AppCompatTextView = itemView.findViewById(R.id.contact_tv_title)

    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.titleView.text = item;
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.common_contact_item_title_layout, parent, false)
        return ViewHolder(view)
    }
}
