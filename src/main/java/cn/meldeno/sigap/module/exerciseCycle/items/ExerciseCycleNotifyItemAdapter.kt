/*
 * Renders one notification row for an exercise cycle in a vlayout list. onCreateViewHolder
 * inflates the notify layout. onBindViewHolder reads the cycle held by the base adapter and makes
 * a click on the whole row route to that cycle's detail page. From the cycle's notify record it
 * then fills the icon, user name, description, either a published image or text, and a formatted
 * time. The adapter always reports one item of the NOTIFY_ITEM type and uses a single-item layout
 * helper.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.util.DateUtils
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleNotifyItemAdapter(exerciseCycle: ExerciseCycle) : BaseExerciseCycleAdapter<NotifyItemViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifyItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_notify, parent, false)
        return NotifyItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotifyItemViewHolder, position: Int) {
        // With a null cycle nothing is bound, so a recycled row keeps whatever an earlier bind put
        // into it.
        exerciseCycle?.let { cycle ->
            holder.itemView.clicks(holder).subscribe {
                openCycle(cycle)
            }

            // The click is wired before this check, so a cycle without a notify record still opens
            // its detail page, but its views are left untouched.
            cycle.notify?.let {
                // Only types "2" and "3" set the icon, name and description. Any other type clears
                // those views.
                when (it.type) {
                    "2" -> {
                        holder.iconView.setBackgroundResource(R.drawable.icon_zan_notify)
                        holder.userNameView.show()
                        holder.userNameView.text = it.operateName
                        holder.describeView.text = "赞了我的动态"
                    }
                    "3" -> {
                        holder.iconView.setBackgroundResource(R.drawable.icon_xitongtongzhi)
                        holder.userNameView.hide()
                        holder.describeView.text = "您发布的内容包含敏感信息,平台已做删除处理"
                    }
                    else -> {
                        // Resource 0 removes the background, so no icon remains from a previous
                        // bind of type 2 or 3.
                        holder.iconView.setBackgroundResource(0)
                        holder.userNameView.hide()
                        holder.userNameView.text = ""
                        holder.describeView.text = ""
                    }
                }

                // Without a resource image the text content is shown instead
                if (it.resource == null || it.resource.isEmpty()) {
                    // Only one of the image and text views is visible at a time, and each branch
                    // sets both views so a recycled row cannot show both.
                    holder.publishImageView.hide()
                    holder.publishTextView.show()
                    holder.publishTextView.text = it.content
                } else {
                    holder.publishImageView.show()
                    holder.publishTextView.hide()
                    holder.publishImageView.load(it.resource)
                }

                // The time comes from the notify record's createTime, not the cycle's, and
                // DateUtils.formatTime decides the format.
                holder.timeView.text = DateUtils.formatTime(it.createTime)

            }
        }
    }

    /**
     * Target of the row click; the router's navigateToDetail receives the whole cycle.
     */
    private fun openCycle(cycle: ExerciseCycle) {
        Router.navigateToDetail(cycle)
    }

    /**
     * Always one row, so its position is always 0 within this adapter's section.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.NOTIFY_ITEM.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }
}
