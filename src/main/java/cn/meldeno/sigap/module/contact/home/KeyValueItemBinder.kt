/*
 * Binds an AddressBookKeyValueItem to a view-binding row with an icon, title, optional divider and
 * reminder count, and forwards throttled row clicks to the callback. There is no
 * onCreateViewHolder override here, so the base class creates the row.
 */
package cn.meldeno.sigap.module.contact.home

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.common.databinding.AddressbookItemKeyValueRowBinding
import cn.meldeno.sigap.module.contact.data.AddressBookKeyValueItem
import cn.meldeno.sigap.ui.extensions.setShown
import cn.meldeno.sigap.ui.extensions.throttleClicks

class KeyValueItemBinder(private val onItemClick: (AddressBookKeyValueItem) -> Unit) : BaseViewBindingItemBinder<AddressBookKeyValueItem, AddressbookItemKeyValueRowBinding>() {
    override fun onBindViewHolder(holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<AddressbookItemKeyValueRowBinding>, item: AddressBookKeyValueItem) {
        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.label.text = item.title
        holder.binding.divider.setShown(item.showDivider)
        holder.binding.reminderInfo.setCount(item.count)
        // A new subscription is made on each bind, scoped to the holder through
        // throttleClicks(holder).
        holder.binding.root.throttleClicks(holder).subscribe {
            onItemClick.invoke(item)
        }
    }
}
