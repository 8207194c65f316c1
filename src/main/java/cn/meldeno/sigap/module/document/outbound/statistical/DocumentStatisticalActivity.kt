package cn.meldeno.sigap.module.document.outbound.statistical

import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.document.DocumentBridgeApiProvider
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.hybrid.HybridWebFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The statistics of a dispatch's receiving units (/document/statistical): the office server's page,
 * which reads the units through the document bridge (dataStatistics).
 */
@Route(path = "/document/statistical")
class DocumentStatisticalActivity : BaseActivity() {

    @Autowired(name = "oa_document")
    @JvmField
    var document: DocDetail? = null

    @Inject
    lateinit var gson: Gson

    private lateinit var documentApiProvider: DocumentBridgeApiProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        val doc = document ?: DocDetail()
        documentApiProvider = DocumentBridgeApiProvider(doc, gson.toJson(doc.heFaItems.orEmpty()), gson)
        Hybrid.registerHybridApiProvider(documentApiProvider)
        if (savedInstanceState == null) {
            val params = HybridParams(url = "$PAGE?id=${doc.id}", hasHeader = true)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HybridWebFragment.newInstance(params))
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Hybrid.removeHybridApiProvider(documentApiProvider)
    }

    companion object {
        private const val PAGE = "https://office.example/h5/document/statistical"
    }
}
