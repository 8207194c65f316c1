/*
 * Subclasses provide page and bridgeFor. onCreate injects the Dagger and ARouter fields and builds
 * the bridge from the routed document, registering it with Hybrid. On a first start it also adds a
 * HybridWebFragment for the page as the screen content. onDestroy removes that same provider.
 */
package cn.meldeno.sigap.module.document.outbound

import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.document.DocumentBridgeApiProvider
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.hybrid.HybridWebFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * An office server page about one dispatch ([page]?id=), which reads the dispatch through the
 * document bridge that [bridgeFor] gives, registered while the screen lives.
 */
abstract class DocumentBridgePageActivity : BaseActivity() {

    @Autowired(name = "oa_document")
    @JvmField
    var document: DocDetail? = null

    @Inject
    lateinit var gson: Gson

    private lateinit var documentApiProvider: DocumentBridgeApiProvider

    protected abstract val page: String

    protected abstract fun bridgeFor(doc: DocDetail): DocumentBridgeApiProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // ARouter fills document here, so this must run before document is read on the next line.
        ARouter.getInstance().inject(this)
        // Without a routed document, an empty DocDetail is used and the URL carries its default
        // id.
        val doc = document ?: DocDetail()
        documentApiProvider = bridgeFor(doc)
        Hybrid.registerHybridApiProvider(documentApiProvider)
        // After recreation the fragment manager restores the web fragment, so it is added only on
        // a first start. The provider, however, is built and registered on every onCreate.
        if (savedInstanceState == null) {
            val params = HybridParams(url = "$page?id=${doc.id}", hasHeader = true)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HybridWebFragment.newInstance(params))
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exact instance registered in onCreate is removed, which is why it is kept in a
        // field.
        Hybrid.removeHybridApiProvider(documentApiProvider)
    }
}
