/*
 * Binds one row with the cycle author's avatar and name and the cycle time, and forwards a tap on
 * the row to the optional UserInfoClickListener with the user and the cycle. The row is a single
 * item laid out by a SingleLayoutHelper.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleUserInfoAdapter(exerciseCycle: ExerciseCycle, private val listener: UserInfoClickListener? = null) :
    BaseExerciseCycleAdapter<UserInfoViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserInfoViewHolder {
        return UserInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_user_info, parent, false))
    }

    override fun getItemViewType(position: Int) = ExerciseCycleItemType.USER_PIC.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: UserInfoViewHolder, position: Int) {
        // When the cycle or its user is null, nothing is set and no click is subscribed, so a
        // reused holder keeps its old content.
        exerciseCycle?.let { ec ->
            ec.user
                ?.let { user ->
                    holder.name.text = user.name
                    holder.time.text = ec.time
                    holder.avatar.loadImage(user.avatar)
                    holder.itemView.autoDisposeClicks(holder)
                        .subscribe {
                            // Taps are dropped when no listener was passed.
                            listener?.onUserInfoClick(user, ec)
                        }
                }
        }
    }

    interface UserInfoClickListener {
        fun onUserInfoClick(user: User, exerciseCycle: ExerciseCycle)
    }
}
