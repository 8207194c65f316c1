/*
 * Binds a MeetingVideoListItem to the shared meeting row layout: the title, the start time as the
 * server sent it, and a state label looked up from its status code. Any MultiTypeAdapter that
 * registers this binder for MeetingVideoListItem draws such rows.
 */
package cn.meldeno.sigap.module.meeting.video.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoListItem
import com.drakeet.multitype.ItemViewBinder

/** A video meeting row: title, start time and state. */
class MeetingVideoItemBinder : ItemViewBinder<MeetingVideoListItem, MeetingVideoItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvMeetingTitle)
        val time: TextView = view.findViewById(R.id.tvMeetingTime)
        val state: TextView = view.findViewById(R.id.tvMeetingState)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.meeting_item_meeting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MeetingVideoListItem) {
        holder.title.text = item.title
        holder.time.text = item.startTime
        // Status codes "1" to "4" each have a label; any other code leaves the state text blank
        // rather than showing the raw code.
        holder.state.text = STATES[item.status] ?: ""
    }

    companion object {
        private val STATES = mapOf("1" to "未开始", "2" to "进行中", "3" to "已结束", "4" to "已取消")
    }
}
