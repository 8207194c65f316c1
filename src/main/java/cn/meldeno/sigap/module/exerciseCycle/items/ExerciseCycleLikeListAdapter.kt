/*
 * Shows the users who liked an exercise cycle as a wrapping grid inside one vlayout row with 12dp
 * side margins. The row hosts a nested RecyclerView whose LikeAdapter is created once per holder
 * and then reused. A full bind and the "update_users" payload both go through refreshLikeUsers,
 * which replaces items only when the liked users' ids differ. updateCycle copies new like data in
 * and triggers that payload.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.visibleOrInvisible
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import org.jetbrains.anko.dimen

class ExerciseCycleLikeListAdapter(
    val context: Context,
    exerciseCycle: ExerciseCycle?,
    private val listener: LikeUserClickListener? = null
) : BaseExerciseCycleAdapter<ItemLikesViewHolder>(exerciseCycle) {

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.LIKE_LIST.value
    override fun onCreateLayoutHelper(): LayoutHelper =
        SingleLayoutHelper().apply {
            val margin = context.dimen(R.dimen.common_dp_12)
            setMargin(margin, 0, margin, 0)
        }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemLikesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_like_list, parent, false)
        return ItemLikesViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemLikesViewHolder, position: Int) {
        // A recycled holder keeps its attached LikeAdapter. Only a fresh holder gets a new one,
        // along with a FlexboxLayoutManager that wraps users onto new lines aligned to the start.
        val adapter = holder.likeListView.adapter as LikeAdapter? ?: LikeAdapter(
            exerciseCycle = exerciseCycle,
            listener = listener
        ).also {
            holder.likeListView.apply {
                layoutManager = FlexboxLayoutManager(context).apply {
                    alignItems = AlignItems.FLEX_START
                    flexWrap = FlexWrap.WRAP
                }
                this.adapter = it
            }
        }
        refreshLikeUsers(adapter)
        // Invisible rather than gone, so an empty list still keeps the row's space.
        visibleOrInvisible(holder.itemView, adapter.items.isNotEmpty())
    }

    // 带 "update_users" 负载时只刷新点赞用户列表
    override fun onBindViewHolder(holder: ItemLikesViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            // Other payloads are ignored, and a holder with no LikeAdapter yet does nothing.
            payloads.forEach {
                when (it) {
                    "update_users" -> {
                        val adapter = holder.likeListView.adapter as LikeAdapter?
                        adapter?.let {
                            refreshLikeUsers(adapter)
                            visibleOrInvisible(holder.itemView, adapter.items.isNotEmpty())
                        }
                    }
                }
            }
        } else {
            // No payload means a full rebind through super.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // 检查用户列表是否真的发生了变化
    private fun hasUserListChanged(adapter: LikeAdapter): Boolean {
        // A null cycle or null list counts as empty, so any old users get cleared.
        val newUsers = exerciseCycle?.likedUserInfoLists.orEmpty()
        val oldUsers = adapter.items

        // 比较ID列表
        if (oldUsers.size != newUsers.size) return true

        // Order matters: old ids [1, 2] against new [2, 1] counts as a change, while the same ids
        // with changed names count as unchanged.
        for (i in newUsers.indices) {
            if (oldUsers[i].id != newUsers[i].id) return true
        }

        return false
    }

    // 仅在用户列表变化时刷新
    private fun refreshLikeUsers(adapter: LikeAdapter) {
        if (hasUserListChanged(adapter)) {
            adapter.apply {
                items.clear()
                this@ExerciseCycleLikeListAdapter.exerciseCycle?.likedUserInfoLists?.let { items.addAll(it) }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Mutates the held cycle in place, leaving its fields untouched if it is null, then rebinds
     * position 0, the only item, with the "update_users" payload.
     */
    fun updateCycle(exerciseCycle: ExerciseCycle) {
        this.exerciseCycle?.likedUserInfoLists = exerciseCycle.likedUserInfoLists
        this.exerciseCycle?.likeCount = exerciseCycle.likeCount
        notifyItemChanged(0, "update_users")
    }

    /**
     * Handed to each LikeAdapter this class creates.
     */
    interface LikeUserClickListener {
        fun onUserClick(user: User, exerciseCycle: ExerciseCycle)
    }
}
