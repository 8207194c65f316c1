/*
 * Binds a department row with a delete icon through a view-binding base binder, which supplies the
 * holder and its generated binding. Each bind shows the department name and subscribes the delete
 * icon so that a tap calls onClick with that department.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.common.databinding.ContactBinderDepartmentDeleteItemLayoutBinding
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks

class DepartmentItemDeleteViewHold(
    private val onClick: (DepartmentInformation) -> Unit
) : BaseViewBindingItemBinder<DepartmentInformation, ContactBinderDepartmentDeleteItemLayoutBinding>() {

    override fun onBindViewHolder(
        holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<ContactBinderDepartmentDeleteItemLayoutBinding>,
        item: DepartmentInformation
    ) {
        holder.binding.apply {
            tvName.text = item.name
            // The second lambda handles errors from the click subscription by printing the stack
            // trace.
            ivDelete.autoDisposeClicks(holder).subscribe({ onClick(item) }) {
                it.printStackTrace()
            }
        }
    }
}
