/*
 * Shows a single row that lists the chosen tags as chips and opens a tag picker when its entry is
 * tapped. A tap passes a copy of the current tags to the launcher. A non-null result replaces the
 * list through `setTags`, and `notifyDataSetChanged` then rebinds the row and rebuilds the chips.
 * `tagIds` gives the current ids for submission.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.TagActivityLauncher
import cn.meldeno.sigap.ui.extensions.autoDisposableClicks
import cn.meldeno.sigap.ui.extensions.visibleIf

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleSubmitTagListAdapter(
    tagActivityLauncher: TagActivityLauncher
) : DelegateAdapter.Adapter<ItemSubmitTagsViewHolder>() {

    private val launcher = tagActivityLauncher

    /**
     * This list is changed only by `setTags`, which clears and refills it.
     */
    private val tags: MutableList<ExerciseCycleTag> = mutableListOf()

    /**
     * A null id becomes "", so the list has one entry per tag.
     */
    val tagIds: List<String>
        get() = tags.map { it.id ?: "" }

    override fun onBindViewHolder(holder: ItemSubmitTagsViewHolder, position: Int) = with(holder) {
        tagEntryLayout.autoDisposableClicks(holder).subscribe {
            // A copy is passed so the picker cannot change this adapter's list directly.
            val list = ArrayList<ExerciseCycleTag>()
            list.addAll(tags)
            launcher.launch(list) {
                // A null result, e.g. when the picker returns nothing, leaves the current tags
                // unchanged.
                it?.let {
                    setTags(it)
                }
            }

        }

        // The tag area is hidden when no tags are chosen.
        tagsLayout.visibleIf(tags.isNotEmpty())
        // Old chips are cleared first, so a rebind does not add duplicates.
        flexLayout.removeAllViews()
        for ((index, tag) in tags.withIndex()) {
            val tagLayout =
                View.inflate(itemView.context, R.layout.exercise_tag_seleced_item, null)
            // Each chip's view tag holds its position in `tags`.
            tagLayout.tag = index
            // 设置标签
            tagLayout.findViewById<TextView>(R.id.tvTag).text = tag.title.toString()
            // Chips are added in list order, so three tags give chips at indices 0, 1 and 2.
            flexLayout.addView(tagLayout, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemSubmitTagsViewHolder =
        ItemSubmitTagsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_submit_tag_list, parent, false)
        )


    fun setTags(tags: List<ExerciseCycleTag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        ExerciseCycleItemType.SUBMIT_TAG_LIST.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1

}
