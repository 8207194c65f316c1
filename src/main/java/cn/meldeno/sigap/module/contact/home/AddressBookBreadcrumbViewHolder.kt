/*
 * Binds a breadcrumb row in a MultiType list. Each AddressBookBreadcrumbItemDataModel's items go
 * into an AddressBookBreadcrumbView inflated from address_book_breadcrumb_view. Taps on a crumb
 * are passed back through the constructor callback with the tapped item and its index.
 */
package cn.meldeno.sigap.module.contact.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.home.view.AddressBookBreadcrumbItemDataModel
import cn.meldeno.sigap.module.contact.home.view.AddressBookBreadcrumbView
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem
import com.drakeet.multitype.ItemViewBinder

class AddressBookBreadcrumbViewHolder(private val itemClick: (AddressBookBreadcrumbItem, Int) -> Unit) :
    ItemViewBinder<AddressBookBreadcrumbItemDataModel, AddressBookBreadcrumbViewHolder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val breadcrumbView: AddressBookBreadcrumbView = itemView.findViewById(R.id.breadcrumbView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddressBookBreadcrumbItemDataModel) {
        holder.breadcrumbView.items = item.items
        // The action is reassigned on every bind, so a recycled holder reports taps to this
        // binder's callback and not to the row it showed before. The lambda's item parameter
        // shadows the bound data model.
        holder.breadcrumbView.action = { item, index ->
            itemClick.invoke(item, index)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.address_book_breadcrumb_view, parent, false)
        return ViewHolder(view)
    }
}
