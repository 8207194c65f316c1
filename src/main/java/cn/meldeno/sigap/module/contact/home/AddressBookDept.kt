/*
 * Declares the contract between the address-book home view and its presenter. The presenter loads
 * contacts within a ScopeProvider and reports loading through a callback, and the view redraws on
 * refreshList.
 */
package cn.meldeno.sigap.module.contact.home

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import com.uber.autodispose.ScopeProvider

class AddressBookDept {

    interface View : BaseView {
        fun refreshList()
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun onBusinessesChanged(callback: (isLoading: Boolean) -> Unit)
        abstract fun loadContacts(scopeProvider: ScopeProvider)
    }
}
