/*
 * Lists the users who liked a cycle, one name per row, and reports a tapped name with the cycle to
 * the optional listener. Names are read from the mutable items list both at bind time and at click
 * time.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks

class LikeAdapter(
        val items: MutableList<User> = arrayListOf(),
        val exerciseCycle: ExerciseCycle?,
        val listener: ExerciseCycleLikeListAdapter.LikeUserClickListener? = null
) : RecyclerView.Adapter<LikeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeViewHolder {
        return LikeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_like_list_item, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LikeViewHolder, position: Int) {
        // Every name but the last gets a full-width comma, e.g. three users give "A，", "B，", "C";
        // the row root must be a TextView or the cast throws.
        if(position < itemCount - 1) (holder.itemView as TextView).text = "${items[position].name}，"
        else (holder.itemView as TextView).text = items[position].name
        holder.itemView.autoDisposeClicks(holder)
                .subscribe {
                    // Looks the user up when the click happens, using the position this row was
                    // bound at.
                    val user = items[position]
                    // Taps do nothing when exerciseCycle or listener is null.
                    exerciseCycle?.let { cycle ->
                        listener?.onUserClick(user, cycle)
                    }
                }
    }
}
