/*
 * Renders one tag as a checkbox row and turns each click into a single selection held in the
 * shared selectedTags list. A row shows checked if its own flag is set or if selectedTags holds a
 * tag with the same id. After a click, the whole adapter redraws so that the other rows drop their
 * checks.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag

import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.databinding.ExerciseItemSubmitTagListItemBinding
import cn.meldeno.sigap.ui.extensions.clicks

class ExerciseCycleTagItemViewBinder(private val selectedTags: MutableList<ExerciseCycleTag>) :
    BaseViewBindingItemBinder<ExerciseCycleTag, ExerciseItemSubmitTagListItemBinding>() {

    override fun convert(
        holder: AutoDisposeBindingViewHolder<ExerciseItemSubmitTagListItemBinding>,
        item: ExerciseCycleTag
    ) {
        with(holder.binding) {
            val cbItem = this.cbItem
            cbItem.text = item.title
            // Ids are compared rather than instances, so tags passed in from outside still mark
            // the matching row.
            cbItem.isChecked = item.checked || selectedTags.any { it.id == item.id }
            cbItem
                .clicks(holder)
                .subscribe {
                    // Clearing every earlier selection first is what limits the choice to one tag,
                    // and clicking a checked row leaves it checked.
                    selectedTags.forEach { tag ->
                        tag.checked = false
                    }
                    selectedTags.clear()
                    item.checked = true
                    cbItem.isChecked = true
                    selectedTags.add(item)
                    // Posting defers the redraw until after the click handling ends, and a row
                    // that isn't attached to a RecyclerView skips the refresh.
                    cbItem.post { refreshParentAdapter(this) }
                }
        }
    }

    private fun refreshParentAdapter(binding: ExerciseItemSubmitTagListItemBinding) {
        (binding.cbItem.parent as? RecyclerView)?.apply {
            adapter?.notifyDataSetChanged()
        }
    }
}
