/*
 * Binds the single row under an exercise cycle that shows the author's names, the time, and the
 * delete, more and like buttons with a count. A full bind fills the views and subscribes clicks to
 * the item listener or the optional user listener. updatePraise edits the cycle's praise fields
 * and posts a like or dislike payload, so only the like button is refreshed. The like button's
 * state and clicks wait for ConfigManager's action-menu callback.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleItemClickListener
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.setVisible

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

import dagger.Lazy

open class ExerciseCycleTimeDelLikeAdapter(
        exerciseCycle: ExerciseCycle,
        private val userMe: UserMe,
        private val configManager: Lazy<ConfigManager>,
        private val listener: ExerciseCycleItemClickListener,
        private val listenerUser: TimeDelLikeClickListener? = null
) : BaseExerciseCycleAdapter<UserLikeViewHolder>(exerciseCycle) {

    /**
     * 用于操作like_state，likeCount
     * */
    fun updatePraise(praiseFlag: String, praiseCount: Int) {
        // Mutates the shared cycle object in place, so later full binds and click handlers read
        // the new flag and count.
        exerciseCycle?.praiseFlag = praiseFlag
        exerciseCycle?.praiseCount = praiseCount
        // Only the flag "1" sends the "like" payload and any other flag sends "dislike"; both
        // trigger the same refresh of position 0, the only item.
        notifyItemChanged(0, if(praiseFlag == "1") "like" else "dislike")
    }

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.DELETE_LIKE.value
    override fun getItemCount() = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserLikeViewHolder {
        return UserLikeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_user_like_relative, parent, false))
    }

    private fun updateLikeState(holder: UserLikeViewHolder) {
        exerciseCycle?.let {
            holder.likeCount.isChecked = it.isLikedBy(userMe.id)
            val count = it.praiseCount
            // Counts of zero or less show blank text, e.g. 3 shows "3" and 0 shows nothing.
            holder.likeCount.text = if (count > 0) count.toString() else ""
        }
    }

    override fun onBindViewHolder(holder: UserLikeViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list skips the full bind; payloads other than "like" and "dislike"
        // are ignored, leaving the row unchanged.
        if(payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    "like", "dislike" -> {
                        updateLikeState(holder)
                    }
                }
            }
        }
        else super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: UserLikeViewHolder, position: Int) {
        exerciseCycle?.user?.let {
            // Shows "realName | name", e.g. realName "A" and name "b" give "A | b"; skipped when
            // the cycle or its user is null.
            holder.name.text = String.format("%s | %s", it.realName, it.name)
        }
        holder.delete.setVisible(exerciseCycle?.canDelete ?: false)

        holder.time.text = exerciseCycle?.time

        exerciseCycle?.let { cycle ->
            val count = cycle.praiseCount
            holder.likeCount.text = if (count > 0) count.toString() else ""
        }
        exerciseCycle?.let { cycle ->
            configManager.get().notifyActionMenu(
                    object : ConfigManager.ActionMenuInterface {
                        // The like button's checked state, visibility and click subscription are
                        // set only here, so until ConfigManager calls back the button keeps
                        // whatever a previous bind left; show false hides it.
                        override fun onResult(show: Boolean) {
                            holder.likeCount.isChecked = cycle.isLikedBy(userMe.id)
                            holder.likeCount.setVisible(show)
                            holder.likeCount.autoDisposeClicks(holder)
                                    .subscribe {
                                        // Checked at click time on the same cycle object that
                                        // updatePraise changes: if the current user already likes
                                        // it, onPraiseClick is called, otherwise onCommentClick.
                                        if (cycle.isLikedBy(userMe.id)) {
                                            listener.onPraiseClick(cycle)
                                        } else {
                                            listener.onCommentClick(cycle)
                                        }
                                    }
                        }
                    })

            //点击列表设置
            holder.more.autoDisposeClicks(holder)
                    .subscribe {
                        listener.onItemClick(cycle)
                    }
            //删除
            holder.delete.autoDisposeClicks(holder)
                    .subscribe {
                        listener.onMoreClick(cycle)
                    }
            //进入用户主页
            holder.itemView.autoDisposeClicks(holder)
                    .subscribe {
                        // Row taps do nothing when the cycle has no user or no listenerUser was
                        // passed.
                        cycle.user
                                ?.let { user ->
                                    listenerUser?.onUserClick(user, cycle)
                                }
                    }
        }
    }

    interface TimeDelLikeClickListener {
        fun onUserClick(user: User, exerciseCycle: ExerciseCycle)
    }
}
