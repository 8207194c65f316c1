package cn.meldeno.sigap.module.contact

import android.content.Context
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import cn.meldeno.sigap.service.ContactServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable

/**
 * The contacts part's service (/contact/service/contact) for the other parts: syncs the signed-in
 * user's department table and looks users up by their IM id.
 */
@Route(path = "/contact/service/contact")
class ContactServiceProviderImpl : ContactServiceProvider {

    override fun init(context: Context?) {}

    override fun initService() {
        UserComponentHolder.userComponent.contactManager().syncContacts(ScopeProvider.UNBOUND) {}
    }

    override fun loadUser(imId: String): Flowable<User> =
        UserComponentHolder.userComponent.contactRepo().findUserByImId(imId)

    override fun refreshContacts() {
        UserComponentHolder.userComponent.contactManager().syncDepartments(ScopeProvider.UNBOUND) {}
    }

    override fun destroy() {}
}
