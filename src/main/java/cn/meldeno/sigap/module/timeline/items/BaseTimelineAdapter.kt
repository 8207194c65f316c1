package cn.meldeno.sigap.module.timeline.items

import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.timeline.data.Timeline
import com.alibaba.android.vlayout.DelegateAdapter

/**
 * One row kind of a post in a vlayout list. A post is shown as several of these adapters that
 * share its Timeline; the topic feed marks the rows of its last post and draws a divider line.
 */
abstract class BaseTimelineAdapter<T : RecyclerView.ViewHolder>(
    val timeline: Timeline?
) : DelegateAdapter.Adapter<T>() {
    /** The row draws the feed's divider line. */
    var showDivider = false
        private set

    /** The row belongs to the last post of the list. */
    var isLast = false
        private set

    override fun getItemId(position: Int): Long = position.toLong()

    fun setShowDivider(show: Boolean) {
        showDivider = show
    }

    fun setLast(last: Boolean) {
        isLast = last
    }

    /** Marks the row as the last post's and redraws it. */
    fun markLast() {
        if (!isLast) {
            isLast = true
            notifyDataSetChanged()
        }
    }
}
