package cn.meldeno.sigap.module.document.outbound.statistical

import cn.meldeno.sigap.module.document.DocumentBridgeApiProvider
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.outbound.DocumentBridgePageActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The statistics of a dispatch's receiving units (/document/statistical): the office server's page,
 * which reads the units through the document bridge (dataStatistics).
 */
@Route(path = "/document/statistical")
class DocumentStatisticalActivity : DocumentBridgePageActivity() {

    override val page = "https://office.example/h5/document/statistical"

    override fun bridgeFor(doc: DocDetail) = DocumentBridgeApiProvider(doc, gson.toJson(doc.heFaItems.orEmpty()), gson)
}
