/*
 * Binds each PickerPopupItem to a row that shows its title and an icon loaded by Glide, and
 * reports row taps through onItemClick.
 */
package cn.meldeno.sigap.module.workbench.menu.pickerPopup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.workbench.R
import com.bumptech.glide.Glide

/**
 * items is read by index at both bind and tap time, so it must not change size while the list is
 * shown.
 */
class PickerPopupAdapter(
    private  val items: List<PickerPopupItem>,
    private val onItemClick: (PickerPopupItem) -> Unit
) : RecyclerView.Adapter<PickerPopupAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_picker_popup, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleTextView.text = item.title
        //Glide加载网络上的图片
        Glide.with(holder.iconImageView.context).load(item.iconUrl).into(holder.iconImageView)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The class is inner so the click listener can reach items and onItemClick. The listener is
     * set once per holder and looks up the item at adapterPosition when tapped, so a recycled
     * holder reports the row it currently shows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

        init {
            itemView.setOnClickListener {
                onItemClick(items[adapterPosition])
            }
        }
    }
}
