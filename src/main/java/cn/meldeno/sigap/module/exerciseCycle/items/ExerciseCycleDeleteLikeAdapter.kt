/*
 * Renders the single action row of an exercise cycle: a delete control, a like toggle with its
 * count and a forward control, each sent to the shared ExerciseCycleItemClickListener. Binding
 * reads the cycle held by BaseExerciseCycleAdapter and needs it to be non-null. Whether the like
 * view shows is decided in a ConfigManager.notifyActionMenu callback, so its checked state and
 * click handler are set only when that callback fires.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleItemClickListener
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.util.Utils
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import dagger.Lazy

/**
 * hasRetract only matters for completed cycles: when true, the view keeps its own padding instead
 * of the 11dp/7dp inset.
 */
class ExerciseCycleDeleteLikeAdapter(
    private val userMe: UserMe,
    exerciseCycle: ExerciseCycle?,
    private val configManager: Lazy<ConfigManager>,
    private val hasRetract: Boolean,
    private val listener: ExerciseCycleItemClickListener
) : BaseExerciseCycleAdapter<DeleteLikeViewHolder>(exerciseCycle) {
    override fun getItemViewType(position: Int) = ExerciseCycleItemType.DELETE_LIKE.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteLikeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_delete_like, parent, false)
        return DeleteLikeViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeleteLikeViewHolder, position: Int) {
        exerciseCycle!!.user
        visibleOrGone(holder.delete, exerciseCycle!!.canDelete)
        val likeable = exerciseCycle!!.likeCount
        // Zero or negative counts show no number; e.g. likeCount 3 shows "3", and likeCount 0
        // shows an empty label.
        holder.likeCount.text = if (likeable > 0) likeable.toString() else ""
        // A hidden like hides the count view and skips the config lookup, so no like click handler
        // is attached.
        if (exerciseCycle!!.isLikeHidden) {
            gone(holder.likeCount)
        } else {
            configManager.get().notifyActionMenu(object : ConfigManager.ActionMenuInterface {
                override fun onResult(show: Boolean) {
                    holder.likeCount.isChecked = exerciseCycle!!.isLikedBy(userMe.userId)
                    visibleOrGone(holder.likeCount, show)
                    holder.likeCount.clicks(holder).subscribe {
                        //点赞
                        if (exerciseCycle!!.isLikedBy(userMe.userId)) {
                            listener.onPraiseClick(exerciseCycle!!)
                        } else {
                            listener.onCommentClick(exerciseCycle!!)
                        }
                    }
                }
            })
        }

        holder.forward.clicks(holder).subscribe {
            //转发
            listener.onItemClick(exerciseCycle!!)
        }
        holder.delete.clicks(holder).subscribe {
            listener.onMoreClick(exerciseCycle!!)
        }
        // Completed gets a white background plus 11dp left and 7dp top and bottom padding unless
        // hasRetract. Ready gets the timeline-line background. Any other state keeps the current
        // background.
        if (isCompleted) {
            holder.itemView.apply {
                setBackgroundResource(android.R.color.white)
                if (!hasRetract) setPadding(
                    Utils.dp2px(context, 11),
                    Utils.dp2px(context, 7),
                    0,
                    Utils.dp2px(context, 7)
                )
            }
        } else if (isReady) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
        }
    }
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}
