/*
 * Shows every log of one receiving unit of a dispatch. ARouter fills the payload from the
 * "doc_log" extra. The payload's unit name titles the page, its user name heads the list, and its
 * document and unit ids pick the logs to load. The load runs once in onCreate and replaces the
 * list when it arrives; tapping a log toasts its content.
 */
package cn.meldeno.sigap.module.document.outbound.log

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DispatchLog
import cn.meldeno.sigap.module.document.data.DistributeLogPayload
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocHeFaItemChildBinder
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * All the logs of one receiving unit of a dispatch (/document/outbounds/detail_log), opened from the
 * distributed objects' "all logs" entry; the user the first log names is shown above them.
 */
@Route(path = "/document/outbounds/detail_log")
class DocOutBoundDistributedLogActivity : BaseActivity() {

    /**
     * Null until ARouter's inject runs in onCreate, and still null when the extra is absent.
     */
    @Autowired(name = "doc_log")
    @JvmField
    var payload: DistributeLogPayload? = null

    @Inject
    lateinit var documentRepo: DocumentRepo

    private val logs = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(logs)

    override fun getLayoutId(): Int = R.layout.document_activity_distributed_log

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection before super.onCreate, so documentRepo is set before the base class runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Must run before payload is read below, or payload stays null.
        ARouter.getInstance().inject(this)
        // A missing payload becomes a default DistributeLogPayload, so the screen still builds and
        // loads using that default's ids.
        val log = payload ?: DistributeLogPayload()
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(log.depName)
            getLeftView()?.setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tvLogUser).text = log.userName
        // The same child binder used under each unit; here a tap toasts the full log text.
        adapter.register(DispatchLog::class.java, DocHeFaItemChildBinder { toast(it) })
        findViewById<RecyclerView>(R.id.rvLogs).apply {
            layoutManager = LinearLayoutManager(this@DocOutBoundDistributedLogActivity)
            adapter = this@DocOutBoundDistributedLogActivity.adapter
        }
        // Disposed with the activity's scope, so a response arriving after the activity ends is
        // dropped; an error without a message shows nothing.
        documentRepo.getDispatchLogs(log.documentId, log.depId)
            .applySchedulers(schedulersProvider)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                // Clearing and refilling keeps the list instance that MultiTypeAdapter was built
                // with.
                logs.clear()
                logs.addAll(it)
                adapter.notifyDataSetChanged()
            }, { it.message?.let { message -> toast(message) } })
    }
}
