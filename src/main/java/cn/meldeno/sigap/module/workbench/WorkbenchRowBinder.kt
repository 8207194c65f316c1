/*
 * A generic multitype binder that turns any item into the two-line workbench row. The caller
 * supplies functions for the title, the subtitle and the tap action, and the binder applies all
 * three on each bind, so one class serves every list.
 */
package cn.meldeno.sigap.module.workbench

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * A two-line row (title and a line below it) of the workbench's lists; a tap hands the item on.
 */
class WorkbenchRowBinder<T>(
    private val title: (T) -> String,
    private val subtitle: (T) -> String,
    private val onClick: (T) -> Unit
) : ItemViewBinder<T, WorkbenchRowBinder.Holder>() {

    /**
     * Looks up both text views once when the row is created, so each bind only sets text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.workbench_tv_row_title)
        val subtitle: TextView = view.findViewById(R.id.workbench_tv_row_subtitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.workbench_item_row, parent, false))

    override fun onBindViewHolder(holder: Holder, item: T) {
        holder.title.text = title(item)
        holder.subtitle.text = subtitle(item)
        // The listener is replaced on every bind, so a recycled row always passes on its current
        // item.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
