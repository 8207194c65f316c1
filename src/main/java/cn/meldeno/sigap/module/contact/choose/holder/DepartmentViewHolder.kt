/*
 * Binds a unit row in MultiType lists: the name, a select button drawn from the state lambda, and
 * taps on the row and the button both sent to the same handler.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.drakeet.multitype.ItemViewBinder

/**
 * A unit row of a picker list. When units are picked ([selectable]) and [selectState] gives an
 * image, the row shows the select button in that state; a tap on the row goes to [onClick].
 */
class DepartmentViewHolder(
    private val selectable: Boolean,
    private val onClick: (DepartmentInformation) -> Unit,
    private val selectState: (DepartmentInformation?) -> Int
) : ItemViewBinder<DepartmentInformation, DepartmentViewHolder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val name: AppCompatTextView = itemView.findViewById(R.id.contact_tv_department_name)
        val selectButton: ImageButton = itemView.findViewById(R.id.department_ib_select)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DepartmentInformation) {
        holder.name.text = item.name
        // A state of 0 means no image, which hides the button even when units are selectable.
        val state = selectState(item)
        holder.selectButton.setVisible(selectable && state != 0)
        // The background is set only for a real resource id, since 0 is not one.
        if (state != 0) holder.selectButton.setBackgroundResource(state)
        // The row and the button both call onClick with this item, so a tap anywhere on the row
        // does the same thing.
        holder.itemView.autoDisposeClicks(holder).subscribe { onClick(item) }
        holder.selectButton.autoDisposeClicks(holder).subscribe { onClick(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.contact_binder_department_item_layout, parent, false))
}
