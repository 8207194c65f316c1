/*
 * Binds department rows in the right-hand pane of the contact chooser. onBindViewHolder sets the
 * name and shows the select button only when selectDepartment() returns true. bind then wires the
 * whole row to itemClick and the button to selectClick. The button background comes from
 * showResourceId at bind time, and after a tap it changes only when the row is bound again.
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
 * 通讯录选择页 - 部门ViewBinder
 */
class ContactAllRightDepViewBinder(
    private val itemClick: (DepartmentInformation) -> Unit,
    private val selectClick: (DepartmentInformation) -> Unit,
    private val selectDepartment: () -> Boolean,
    private val showResourceId: (DepartmentInformation) -> Int
) : ItemViewBinder<DepartmentInformation, ContactAllRightDepViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val titleName: AppCompatTextView = itemView.findViewById(R.id.contact_tv_choose_all_right_item_name)
        val selectButton: ImageButton = itemView.findViewById(R.id.department_ib_select)

        fun bind(
            data: DepartmentInformation,
            onClick: (DepartmentInformation) -> Unit,
            selectClick: (DepartmentInformation) -> Unit,
            showResourceId: (DepartmentInformation) -> Int
        ) {
            // The row and the button have separate subscriptions, so a row tap calls onClick with
            // the department and a button tap calls selectClick.
            itemView.autoDisposeClicks(this).subscribe { onClick(data) }
            selectButton.setBackgroundResource(showResourceId(data))
            selectButton.autoDisposeClicks(this).subscribe { selectClick(data) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DepartmentInformation) {
        holder.titleName.text = item.name
        // Visibility does not depend on the item, so every department row in the list shows or
        // hides its button together.
        holder.selectButton.setVisible(selectDepartment())
        holder.bind(item, itemClick, selectClick, showResourceId)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.contact_binder_choose_all_right_dep_item, parent, false)
        )
    }

}
