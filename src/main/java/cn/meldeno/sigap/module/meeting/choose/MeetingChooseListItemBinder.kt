/*
 * Renders MeetingChooseRes rows for a multitype list. Each row shows the meeting's title and start
 * time, and its check box takes the item's selected flag at bind time. A tap anywhere on the row
 * flips that flag on the item itself and then calls onChoose with the new value, so the caller
 * sees the state the item already holds.
 */
package cn.meldeno.sigap.module.meeting.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.data.MeetingChooseRes
import com.drakeet.multitype.ItemViewBinder

/**
 * A meeting row with a check box; a tap toggles the row and reports the new state and position.
 */
class MeetingChooseListItemBinder(
    private val onChoose: (choosed: Boolean, position: Int) -> Unit
) : ItemViewBinder<MeetingChooseRes, MeetingChooseListItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cbMeeting)
        val title: TextView = view.findViewById(R.id.tvMeetingTitle)
        val time: TextView = view.findViewById(R.id.tvMeetingTime)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.meeting_item_choose, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MeetingChooseRes) {
        holder.title.text = item.title
        holder.time.text = item.startTime
        holder.check.isChecked = item.selected
        holder.itemView.setOnClickListener {
            item.selected = !item.selected
            // The position is read when the row is tapped, not at bind, so it follows moves in the
            // list. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            onChoose(item.selected, holder.bindingAdapterPosition)
        }
    }
}
