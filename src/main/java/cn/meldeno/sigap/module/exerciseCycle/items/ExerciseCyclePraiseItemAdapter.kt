/*
 * Shows one praise row for an exercise cycle: the praise time plus the praising user's avatar,
 * name and post with department. When the praise item has a user, a click on the whole row goes
 * through onPraiseUserClicked to the optional listener, together with the adapter's cycle. The
 * adapter always reports one item of the PRAISE_ITEM type and uses a single-item layout helper.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.util.DateUtils
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCyclePraiseItemAdapter(
    exerciseCycle: ExerciseCycle,
    private val userClickListener: PraiseUserClickListener? = null
) : BaseExerciseCycleAdapter<PraiseItemViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PraiseItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_praise, parent, false)
        return PraiseItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PraiseItemViewHolder, position: Int) {
        // Binds only when both the cycle and its praiseItem exist; otherwise the recycled row
        // keeps older content.
        exerciseCycle?.praiseItem?.let {
            holder.timeView.text = DateUtils.formatTime(it.createTime)

            it.user?.let { user ->
                holder.avatarView.visibility = View.VISIBLE
                holder.itemView.clicks(holder).subscribe {
                    onPraiseUserClicked(user)
                }

                holder.userNameView.text = user.nickName
                holder.avatarView.load(user.avatarUrl)
                // With postName "Coach" and deptName "Sales" the line reads "Coach | Sales"; with
                // an empty deptName it reads just "Coach".
                holder.depPostView.text = if (user.deptName.isNotEmpty()) "${user.postName} | ${user.deptName}" else user.postName
            } ?: run {
                // A praise without a user gets no click handler and an invisible avatar, which
                // still keeps its space in the layout.
                holder.itemView.setOnClickListener(null)
                holder.userNameView.text = ""
                holder.avatarView.visibility = View.INVISIBLE
                holder.depPostView.text = ""
            }
        }
    }

    private fun onPraiseUserClicked(user: User) {
        // Does nothing when no listener was given; otherwise it passes the clicked user along with
        // this adapter's cycle.
        userClickListener?.onUserClick(user, exerciseCycle!!)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.PRAISE_ITEM.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    interface PraiseUserClickListener {
        fun onUserClick(user: User, cycle: ExerciseCycle)
    }
}
