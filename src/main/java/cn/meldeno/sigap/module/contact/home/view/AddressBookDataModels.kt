package cn.meldeno.sigap.module.contact.home.view

import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem

/** One frequent contact of the address book: user id, name and avatar. */
data class ContractModel(val id: String, val name: String, val avatar: String)

/** The frequent-contacts row of the address book. */
data class AddressBookContactDataModel(val contacts: List<ContractModel> = emptyList())

/** The breadcrumb row: the path from the root to the level shown. */
data class AddressBookBreadcrumbItemDataModel(val items: List<AddressBookBreadcrumbItem>)
