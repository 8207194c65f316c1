/*
 * Copies the "content", "from" and "gwId" intent extras onto a DocRemarkActivity, keeping each
 * field's current value when an extra is absent.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DocRemarkActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as DocRemarkActivity
        // A missing extras bundle or missing key falls back to the field's existing value.
        substitute.content = substitute.intent.extras?.getString("content", substitute.content)?:substitute.content
        // When "from" is absent, the field keeps its current value, which is MODE_REMARK by
        // default.
        substitute.from = substitute.intent.getIntExtra("from",substitute.from)
        substitute.gwId = substitute.intent.extras?.getString("gwId", substitute.gwId)?:substitute.gwId
    }
}
