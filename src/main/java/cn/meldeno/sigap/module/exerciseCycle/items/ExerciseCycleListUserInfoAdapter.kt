/*
 * Binds one row showing the author of an exercise cycle: name, creation time and avatar. A tap on
 * the row reports that user and cycle to an optional listener.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.clicks
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleListUserInfoAdapter(
    exerciseCycle: ExerciseCycle,
    private val listener: UserInfoListClickListener? = null
) : BaseExerciseCycleAdapter<UserInfoListViewHolder>(exerciseCycle) {

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.USER_PIC.value
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()
    override fun getItemCount() = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserInfoListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_list_user_info, parent, false)
        return UserInfoListViewHolder(view)
    }

    /**
     * A missing cycle or user returns before touching the views or attaching a click handler.
     */
    override fun onBindViewHolder(holder: UserInfoListViewHolder, position: Int) {
        val cycle = exerciseCycle ?: return
        val userInfo = cycle.user ?: return

        with(holder) {
            name.text = userInfo.name
            time.text = exerciseCycle?.createTime
            avatar.loadImage(userInfo.avatarUrl)
            // The handler captures userInfo and cycle from this bind; with a null listener the tap
            // does nothing.
            itemView.clicks(holder).subscribe {
                listener?.onUserInfoClick(userInfo, cycle)
            }
        }
    }


    /**
     * Implementations get the author User and the cycle it belongs to.
     */
    interface UserInfoListClickListener {
        fun onUserInfoClick(user: User, exerciseCycle: ExerciseCycle)
    }
}
