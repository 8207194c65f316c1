/*
 * Shows a cycle's tags as one row holding an inner tag list. On each bind a new TagAdapter is
 * built from the current cycle and optional TagsClickListener, attached to the holder's tagsView
 * and filled with a copy of the cycle's tags. The adapter always reports one item of the TAGS type
 * and uses a single-item layout helper.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.VerticalDividerItemDecoration
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleTagsAdapter(exerciseCycle: ExerciseCycle?, val clickListener: TagsClickListener? = null) : BaseExerciseCycleAdapter<ItemTagsViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemTagsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_tags, parent, false)
        return ItemTagsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemTagsViewHolder, position: Int) {
        // The divider is set up only once per view; the inner tag list adapter is renewed on each
        // bind, so it holds the current cycle and listener.
        val adapter = TagAdapter(cycle = exerciseCycle, listener = clickListener)
        holder.tagsView.apply {
            // A tagsView with no adapter yet has not been bound before, so the divider is added
            // only then; rebinding a recycled view does not stack decorations.
            if (getAdapter() == null) {
                // Color 0 is fully transparent, so the divider only adds spacing between tags, and
                // also after the last one.
                addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                        .sizeResId(R.dimen.common_dp_10)
                        .color(0)
                        .showLastDivider()
                        .build())
            }
            setAdapter(adapter)
        }
        // A null cycle or null tags gives an empty list; toMutableList copies the tags, so the tag
        // adapter never holds the cycle's own list.
        adapter.items = (exerciseCycle?.tags?.toMutableList() ?: mutableListOf())
        adapter.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.TAGS.value
    }

    interface TagsClickListener {
        fun onTagClick(cycle: ExerciseCycle, tag: ExerciseCycleTag)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }
}
