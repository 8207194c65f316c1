/*
 * Binds one row showing a cycle's author, content, like button and action entries in a vlayout
 * list. Texts come from the adapter's exerciseCycle, while the like state, visibility and click
 * are set only inside ConfigManager's action-menu callback, reached through its Lazy wrapper.
 * Detail, operate and row taps go to the listeners passed in.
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
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import dagger.Lazy

class ExerciseCycleUserLikeAdapter(
    exerciseCycle: ExerciseCycle,
    private val userMe: UserMe,
    private val configManager: Lazy<ConfigManager>,
    private val listener: ExerciseCycleItemClickListener,
    private val userLikeListener: UserLikeClickListener? = null
) :
    BaseExerciseCycleAdapter<UserLikeViewHolder>(exerciseCycle) {

    interface UserLikeClickListener {
        fun onUserLiked(user: User, exerciseCycle: ExerciseCycle)
    }


    override fun onBindViewHolder(holder: UserLikeViewHolder, position: Int) {
        val item = exerciseCycle

        item?.user?.let {
            // For example, name Ann and description Runner give "Ann | Runner".
            holder.userInfoView.text = String.format(
                "%s | %s", it.name, it.description
            )
        }
        // Only an explicit true shows the operate button; false or a null cycle hides it.
        holder.operateView.visibleOrGone(item?.canOperate == true)
        holder.contentView.text = item?.content

        item?.likeCount?.let {
            // A count of 0 or less shows blank text; 12 shows "12".
            holder.likeView.text = if (it > 0) it.toString() else ""
        }
        item?.let {
            configManager.get().checkActionMenu(object : ConfigManager.ActionMenuInterface {
                override fun onMenuStateChanged(visible: Boolean) {
                    // Set inside the callback so that state and visibility follow the menu result
                    // each time it is reported.
                    holder.likeView.isChecked = item.isLikedBy(userMe.userId)
                    holder.likeView.visibleOrGone(visible)

                    holder.likeView.clicks(holder).h {
                        // Liked state is re-read at tap time, so cancel or like follows the
                        // cycle's current data rather than the bind-time checked state.
                        if (item.isLikedBy(userMe.userId)) listener.onCancelLike(
                            item
                        )
                        else listener.onLike(item)
                    }
                }

            })

            holder.detailView.clicks(holder).h {
                listener.onDetailClick(item)
            }
            holder.operateView.clicks(holder).h {
                listener.onOperateClick(item)
            }

            holder.itemView.clicks(holder).h {
                // Reported only when a listener was given and the cycle has a user; otherwise the
                // tap is ignored.
                item.user?.let {
                    userLikeListener?.onUserLiked(it, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): UserLikeViewHolder {
        return UserLikeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_user_like_relative, parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.USER.viewType
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }
}
