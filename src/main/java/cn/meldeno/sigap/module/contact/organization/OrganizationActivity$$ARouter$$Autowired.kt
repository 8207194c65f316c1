package cn.meldeno.sigap.module.contact.organization

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to fill the @Autowired fields of OrganizationActivity
class `OrganizationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if given anything other than OrganizationActivity.
        val substitute = `object` as OrganizationActivity
        // A missing or null extra leaves the current id untouched
        val value = substitute.intent.extras?.getString("id")
        // A non-null value replaces any id already set.
        if (value != null) {
            substitute.id = value
        }
    }
}
