/*
 * Turns a list of menu labels into clickable RecyclerView rows, each showing the label text and an
 * icon chosen by matching the label. Clicks report only the row position, so the caller maps it
 * back to its own label list.
 */
package cn.meldeno.sigap.module.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.igsim.R

class OptionsAdapter(
    private val dataAry: List<String>,
    private val onClick: (position: Int) -> Unit // 点击监听
) : RecyclerView.Adapter<OptionsAdapter.UserViewHolder>() {

    /**
     * Looks up both child views once per inflated row and registers the click listener once here,
     * not on every bind.
     */
    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textViewName)
        val imageView: ImageView = itemView.findViewById(R.id.menuItemIV)

        init {
            // 设置点击监听器
            itemView.setOnClickListener {
                // Reads the position at click time, so it reflects the row's current place in the
                // adapter.
                onClick(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = dataAry.size

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val data = dataAry[position]
        holder.textView.text = data
        // A label outside these six strings gets no icon call.
        when (data) {
            "多选" -> holder.imageView.setImageResource(R.drawable.im_menu_multiple_choice)
            "复制" -> holder.imageView.setImageResource(R.drawable.im_menu_copy)
            "转发" -> holder.imageView.setImageResource(R.drawable.im_menu_retransmission)
            "撤回" -> holder.imageView.setImageResource(R.drawable.im_menu_revocation)
            "删除" -> holder.imageView.setImageResource(R.drawable.im_menu_delete)
            "引用" -> holder.imageView.setImageResource(R.drawable.im_menu_quote)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.show_im_menu_dialog_list_item, parent, false)
        return UserViewHolder(view)
    }
}
