/*
 * Binds an EmptyData placeholder row that shows an icon and a message. When the item gives none,
 * it falls back to the layout's own image and text. Those defaults are captured once per holder
 * from the freshly inflated views.
 */
package cn.meldeno.sigap.module.contact.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.EmptyData

import com.drakeet.multitype.ItemViewBinder

class EmptyViewHolder : ItemViewBinder<EmptyData, EmptyViewHolder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: EmptyData) {
        // A null icon or empty text shows the layout's default, so a reused holder does not keep
        // what it showed before.
        item.icon?.let {
            // The icon is applied as a drawable resource id.
            holder.imageView.setImageResource(it)
        } ?: holder.imageView.setImageDrawable(holder.defaultImage)
        if (item.text.isNotEmpty()) {
            holder.textView.text = item.text
        } else {
            holder.textView.text = holder.defaultText
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.common_recommond_empty_layout, parent, false)
        return ViewHolder(rootView)
    }

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.empty_image)
        val textView: AppCompatTextView = itemView.findViewById(R.id.empty_text)
        /**
         * These are read right after the lookups and before any bind, so they hold the inflated
         * layout's original image and text.
         */
        val defaultImage = imageView.drawable
        val defaultText = textView.text
    }
}
