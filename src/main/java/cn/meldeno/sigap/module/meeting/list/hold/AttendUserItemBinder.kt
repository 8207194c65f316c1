/*
 * Binds a UserInformation item to a row that shows only the person's name, for any
 * MultiTypeAdapter that registers this binder for that class.
 */
package cn.meldeno.sigap.module.meeting.list.hold

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.R
import com.drakeet.multitype.ItemViewBinder

/** An attendee row: the person's name. */
class AttendUserItemBinder : ItemViewBinder<UserInformation, AttendUserItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvUserName)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the holder
     * looks its TextView up once here rather than on every bind.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.meeting_item_attend_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: UserInformation) {
        holder.name.text = item.name
    }
}
