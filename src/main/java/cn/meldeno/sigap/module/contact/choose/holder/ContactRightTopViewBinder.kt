/*
 * Binds a plain text row whose item is the String to show. onBindViewHolder writes the string into
 * itemName, and bind subscribes a row tap to the onClick passed to the constructor. The callback
 * takes no arguments, so every row built by one binder triggers the same action whatever its text.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import com.drakeet.multitype.ItemViewBinder

class ContactRightTopViewBinder(
    private val onClick: () -> Unit
) : ItemViewBinder<String, ContactRightTopViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val itemName: AppCompatTextView = itemView.findViewById(R.id.contact_tv_item_name)

        fun bind(
            onClick: () -> Unit
        ) {
            itemView.autoDisposeClicks(this).subscribe {
                onClick()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemName.text = item
        holder.bind(onClick)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.contact_binder_right_top_item_layout, parent, false))
    }
}
