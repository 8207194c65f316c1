/*
 * Shows a cycle's text as one vlayout row, in one of two modes fixed at construction. In
 * expandable mode the content view gets a tap that notifies the listener and opens the cycle's
 * detail page. Otherwise the text goes into a plain text view. Empty text hides both views.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleContentAdapter(val content: String,
                                  exerciseCycle: ExerciseCycle?,
                                  private val expend: Boolean,
                                  private val listener: ContentClickListener? = null)
    : BaseExerciseCycleAdapter<ContentViewHolder>(exerciseCycle) {

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.content.needExpend = expend
        holder.content.setVisible(expend && content.isNotEmpty())
        // At most one of the two views is visible, because both checks depend on the same expend
        // flag with opposite values.
        holder.normalContent.setVisible(!expend && content.isNotEmpty())

        if (expend) {
            holder.content.content = content
            holder.container.clicks(holder)
                    .subscribe {
                        // The listener is called before the detail route opens, and only when the
                        // base class's exerciseCycle is not null.
                        exerciseCycle?.let {
                            listener?.onContentClick(exerciseCycle!!)
                        }
                        Router.navigateToDetail(exerciseCycle!!)
                    }
        } else {
            // Plain mode makes no click subscription.
            holder.normalContent.text = content
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_content, parent, false)
        return ContentViewHolder(inflate)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int = ExerciseCycleItemType.CONTENT.value

    /**
     * Callback for the expandable-mode tap; it receives the cycle before navigation starts.
     */
    interface ContentClickListener {
        fun onContentClick(exerciseCycle: ExerciseCycle)
    }
}
