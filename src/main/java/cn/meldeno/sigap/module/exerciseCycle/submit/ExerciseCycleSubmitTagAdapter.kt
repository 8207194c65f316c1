/*
 * Shows a single row holding a nested wrapping list of all tags, with the user's picks tracked in
 * `pickedTags`. The inner MultiTypeAdapter is built on the `tags` list itself, so `setTags`
 * refills that list in place and then refreshes the inner adapter. The item binder gets the same
 * `pickedTags` list, so picks it records are seen here and in `tagIds`.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagItemViewBinder

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class ExerciseCycleSubmitTagAdapter : DelegateAdapter.Adapter<SubmitTagsViewHolder>() {

    /**
     * This list instance backs `tagAdapter`. Change it in place and never replace it.
     */
    val tags: MutableList<ExerciseCycleTag> = mutableListOf()
    /**
     * This list is shared with ExerciseCycleTagItemViewBinder, which is given it on bind.
     */
    val pickedTags: MutableList<ExerciseCycleTag> = mutableListOf()
    private val tagAdapter = MultiTypeAdapter(tags)

    /**
     * Ids of the picked tags in pick order. A null id becomes "".
     */
    val tagIds: List<String>
        get() = pickedTags.map { it.id ?: "" }

    override fun onBindViewHolder(holder: SubmitTagsViewHolder, position: Int): Unit = with(holder) {

        tagsRecyclerView.apply {
            // A row-direction flexbox with wrapping lays tags out left to right and moves them to
            // new lines as needed.
            val lm = FlexboxLayoutManager(itemView.context)
            lm.flexDirection = FlexDirection.ROW
            lm.flexWrap = FlexWrap.WRAP
            layoutManager = lm
            // Registration runs on every bind, each time with a new binder that uses the same
            // `pickedTags` list.
            tagAdapter.register(
                ExerciseCycleTag::class.java, ExerciseCycleTagItemViewBinder(pickedTags)
            )
            adapter = tagAdapter
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmitTagsViewHolder =
        SubmitTagsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_submit_tag, parent, false)
        )


    /**
     * The list is cleared and refilled rather than replaced, so `tagAdapter` keeps seeing its
     * backing list.
     */
    fun setTags(tags: List<ExerciseCycleTag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        tagAdapter.notifyDataSetChanged()
    }

    /**
     * The inner adapter is refreshed so the shown tags update their picked state.
     */
    fun setPickedTags(tags: List<ExerciseCycleTag>) {
        this.pickedTags.clear()
        this.pickedTags.addAll(tags)
        tagAdapter.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        ExerciseCycleItemType.SUBMIT_TAG_LIST.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1

}
