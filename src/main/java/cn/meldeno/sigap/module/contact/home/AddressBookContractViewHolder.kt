/*
 * Binds a row that holds a list of contacts. The AddressBookContactDataModel's contacts go into an
 * AddressBookContractView, and a tapped ContractModel is forwarded to the callback given in the
 * constructor.
 */
package cn.meldeno.sigap.module.contact.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.home.view.AddressBookContactDataModel
import cn.meldeno.sigap.module.contact.home.view.AddressBookContractView
import cn.meldeno.sigap.module.contact.home.view.ContractModel
import com.drakeet.multitype.ItemViewBinder

class AddressBookContractViewHolder(private val itemClick: (ContractModel) -> Unit) : ItemViewBinder<AddressBookContactDataModel, AddressBookContractViewHolder.ViewHolder>() {
    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so every later bind reuses the same view
         * reference.
         */
        val contractView: AddressBookContractView = itemView.findViewById(R.id.address_book_contract)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddressBookContactDataModel) {
        holder.contractView.contracts = item.contacts
        // A new listener object is set on each bind. It only adapts the view's OnItemClick
        // interface to the Kotlin lambda, so the row keeps no click state from an earlier bind.
        holder.contractView.onItemClickListener = object : AddressBookContractView.OnItemClick {
            override fun onItemClick(contract: ContractModel) {
                itemClick.invoke(contract)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.address_book_contract_item_layout, parent, false)
        return ViewHolder(view)
    }
}
