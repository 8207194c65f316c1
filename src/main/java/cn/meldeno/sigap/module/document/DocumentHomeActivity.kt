/*
 * Shows the documents home screen with three entry rows (incoming, outbound, draft). onCreate
 * injects through Dagger and then through ARouter, finds the rows and hands them to the click
 * handling. Each onResume subscribes to the unread provider's counts, bound to the screen's
 * lifecycle through AutoDispose, and writes them into the three count views. Clicks on a row open
 * the matching document part through Router.
 */
package cn.meldeno.sigap.module.document

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.data.DocUnRead
import cn.meldeno.sigap.module.document.nizhi.openNiZhiHome
import cn.meldeno.sigap.module.document.outbound.openOutBounds
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection

/**
 * The documents home (/document/home): the incoming, outbound and draft parts, each with the
 * number of documents waiting for the user, told by the unread provider.
 */
@Route(path = "/document/home")
class DocumentHomeActivity : BaseActivity() {

    /**
     * Filled by ARouter's inject in onCreate, not by Dagger; while null, onResume requests no
     * counts.
     */
    @Autowired(name = "/document/service/unread")
    @JvmField
    var unreadProvider: DocumentUnreadProvider? = null

    private lateinit var incomingView: View
    private lateinit var outboundView: View
    private lateinit var nizhiView: View

    override fun getLayoutId(): Int = R.layout.document_activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger Android injection must come before super.onCreate; ARouter's inject runs after
        // it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        incomingView = findViewById(R.id.layoutIncoming)
        outboundView = findViewById(R.id.layoutOutbound)
        nizhiView = findViewById(R.id.layoutNizhi)
        // onViewClick compares the clicked view with these same fields, so they must be assigned
        // before any click arrives.
        setOnClickListeners(incomingView, outboundView, nizhiView)
    }

    override fun onResume() {
        super.onResume()
        // Requested again on every resume, so the counts refresh when the user comes back from a
        // list. A failure toasts its message, and a failure without a message shows nothing.
        unreadProvider?.observeUnread()
            ?.applySchedulers(schedulersProvider)
            ?.`as`(AutoDispose.autoDisposable(scopeProvider))
            ?.subscribe({ showUnread(it) }, { it.message?.let { message -> toast(message) } })
    }

    /**
     * Each count is shown as a plain number, zero included.
     */
    private fun showUnread(unread: DocUnRead) {
        findViewById<TextView>(R.id.tvIncomingCount).text = unread.incoming.toString()
        findViewById<TextView>(R.id.tvOutboundCount).text = unread.outbound.toString()
        findViewById<TextView>(R.id.tvNizhiCount).text = unread.nizhi.toString()
    }

    /**
     * Views other than the three rows are ignored.
     */
    override fun onViewClick(view: View) {
        when (view) {
            incomingView -> Router.openIncoming()
            outboundView -> Router.openOutBounds()
            nizhiView -> Router.openNiZhiHome()
        }
    }
}
