package cn.meldeno.sigap.module.document.outbound.written

import android.app.Activity
import android.os.Bundle
import cn.meldeno.sigap.module.document.DocumentBridgeApiProvider
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.outbound.DocumentBridgePageActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The written form of a dispatch (/document/written): the office server's page, which reads the
 * dispatch through the document bridge (detail) and saves through the http bridge. The caller
 * reloads the dispatch when it comes back.
 */
@Route(path = "/document/written")
class DocumentWrittenActivity : DocumentBridgePageActivity() {

    override val page = "https://office.example/h5/document/written"

    override fun bridgeFor(doc: DocDetail) = DocumentBridgeApiProvider(doc, gson = gson)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_OK)
    }
}
