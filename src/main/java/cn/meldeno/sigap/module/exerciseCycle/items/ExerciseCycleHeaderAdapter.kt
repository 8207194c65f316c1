/*
 * Supplies one full-width header image row for a vlayout list, with a fixed header view type and a
 * linear layout helper. The image view is built in code rather than inflated, and the click
 * callback is attached once when the holder is created.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class ExerciseCycleHeaderAdapter(
    exerciseCycle: ExerciseCycle,
    private val onClick: () -> Unit
) :
    BaseExerciseCycleAdapter<RecyclerView.ViewHolder>(exerciseCycle) {
    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.HEADER.viewType
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(AppCompatImageView(parent.context).apply {
            // -1 is MATCH_PARENT; the height is 15% of the screen width from system display
            // metrics, truncated, so a 1080 px wide screen gives 162 px.
            layoutParams = ViewGroup.LayoutParams(-1, (Resources.getSystem().displayMetrics.widthPixels * 0.15f).toInt())
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.icon_we_header)

            setOnClickListener { onClick() }
        })
    }

    /**
     * Empty because nothing set here depends on position or data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    class HeaderViewHolder(view: View) :  RecyclerView.ViewHolder(view)

}
