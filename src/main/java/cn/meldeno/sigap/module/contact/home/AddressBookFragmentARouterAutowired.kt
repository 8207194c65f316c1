/*
 * Fills AddressBookFragment's two routed service fields. inject casts the target to the fragment
 * and gives each field the provider found by navigating to the path named in that field's
 * @Autowired annotation.
 */
package cn.meldeno.sigap.module.contact.home

import cn.meldeno.sigap.service.ContactServiceProvider
import cn.meldeno.sigap.service.IMUnreadServiceProvider
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class AddressBookFragmentARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type makes this cast throw ClassCastException.
        val substitute = target as AddressBookFragment
        substitute.contactService = ARouter.getInstance().build("/contact/service/contact").navigation() as ContactServiceProvider?
        substitute.imUnReadObserver = ARouter.getInstance().build("/igsim/service/unread_message").navigation() as IMUnreadServiceProvider?
    }
}
