/*
 * Shows each ExerciseCycleTag as a single text row in a RecyclerView. It inflates one layout per
 * row, and on bind it wraps the tag title in # marks and subscribes to clicks on the row.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.ui.extensions.clicks

class TagAdapter(
    var items: List<ExerciseCycleTag> = mutableListOf(),
    val cycle: ExerciseCycle? = null,
    val listener: ExerciseCycleTagsAdapter.TagsClickListener? = null
) : RecyclerView.Adapter<TagViewHolder>() {
    /**
     * Reads the current items list, so after items is reassigned the adapter still has to be
     * notified before the rows refresh.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        (holder.itemView as TextView).text = "#${items[position].title}#"
        holder.itemView.clicks(holder).subscribe(::onTagClick)
    }

    private fun onTagClick(unit: Unit) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.exercise_item_tags_item_tag, parent, false)
        return TagViewHolder(itemView)
    }
}
