package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.document.di.DocumentComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/** Registers the document graph at app start, so the document screens are injected from it. */
@AppInit(priority = 210, description = "Document")
class DocumentInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(DocumentComponentHolder)
    }
}
