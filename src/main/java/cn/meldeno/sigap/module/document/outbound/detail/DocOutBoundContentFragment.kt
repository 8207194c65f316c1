/*
 * Builds a scrolling list for one dispatch from a DocDetail read from the host activity's Args
 * under "oa_document", and shows the disuse, recover and remark buttons according to the
 * dispatch's status. showContent flattens the document into a mixed list. The DocDetail itself
 * comes first as the header, then one DocContent per non-empty field. Each non-empty file list
 * adds a String label, its attachments and an Int spacer, and a DocNote follows when a remark
 * exists. MultiTypeAdapter picks a binder by each item's class. Button taps and the remark result
 * are handed to DocOutBoundDetailActivity, and they do nothing under any other host.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DocContent
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocNote
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocContentItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileEndPaddingItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileLabelItemBinder
import cn.meldeno.sigap.module.document.nizhi.detail.fragment.viewbinder.DocContentHeaderItemBinder
import cn.meldeno.sigap.module.document.openRemark
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocContentNoteBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.visibleIf
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A dispatch's content (公文详情): its fields, signature, files and remark, with disusing (submitted
 * or dispatched), recovering (disused) and the remark.
 */
class DocOutBoundContentFragment : BaseFragment() {

    /**
     * Set in onCreate and replaced by each showContent call; the click listeners read it at tap
     * time, so they act on the latest document's id.
     */
    private lateinit var doc: DocDetail
    private val items = mutableListOf<Any>()
    /**
     * Wraps this same list instance, so showContent fills items in place and then only has to
     * notify the adapter.
     */
    private val adapter = MultiTypeAdapter(items)

    override fun getLayoutId(): Int = R.layout.document_fragment_outbound_content

    override fun shouldLoadData(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doc = Args.get(requireActivity(), "oa_document")
    }

    override fun initView(view: View) {
        adapter.register(DocDetail::class.java, DocContentHeaderItemBinder())
        adapter.register(DocContent::class.java, DocContentItemBinder())
        adapter.register(String::class.java, DocFileLabelItemBinder())
        adapter.register(Attachment::class.java, DocFileItemBinder(doc))
        // javaObjectType registers boxed Integer, the class the spacer Int has once it sits in the
        // List<Any>; the primitive int class would never match it.
        adapter.register(Int::class.javaObjectType, DocFileEndPaddingItemBinder())
        adapter.register(DocNote::class.java, DocContentNoteBinder())
        view.findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DocOutBoundContentFragment.adapter
        }
        // Looks the host up on every tap rather than once, so a tap while detached or under
        // another activity finds null and is dropped.
        val host = { activity as? DocOutBoundDetailActivity }
        view.findViewById<View>(R.id.btnDisuse).setOnClickListener { host()?.discardDoc(DisCardReq(doc.id)) }
        view.findViewById<View>(R.id.btnRecover).setOnClickListener { host()?.recallDoc(DisCardReq(doc.id)) }
        view.findViewById<View>(R.id.btnRemark).setOnClickListener {
            Router.openRemark(requireActivity(), REQUEST_REMARK, doc.remark.orEmpty(), DocRemarkActivity.MODE_REMARK, doc.id)
        }
    }

    override fun loadData() {
        showContent(doc)
    }

    fun showContent(doc: DocDetail) {
        this.doc = doc
        // Clearing first lets showContent be called again with a reloaded document without
        // duplicating rows.
        items.clear()
        items.add(doc)
        row("发文字号", doc.issuedNumberOfDocument)
        row("发文部门", doc.printingAndSendingDepartmentName)
        row("主送", doc.mainReceiverDepartment)
        row("抄送", doc.copyToDepartmentName)
        row("签发人", doc.signatureOfDocumentPeople)
        row("紧急程度", doc.urgency)
        row("签章", doc.authDetail?.signatureName)
        files("3", doc.enclosures)
        files("5", doc.attachments)
        // The assigner falls back to empty, which DocContentNoteBinder shows as the bare title.
        if (!doc.remark.isNullOrEmpty()) items.add(DocNote(doc.remark!!, doc.remarkUser.orEmpty()))
        adapter.notifyDataSetChanged()
        // view is null before the view is created or after it is destroyed; the list is still
        // rebuilt then, but button visibility waits for the next call. Status "1" and "2" show
        // disuse, "3" shows recover and only "2" shows remark; any other status passes false for
        // all three.
        view?.run {
            findViewById<View>(R.id.btnDisuse).visibleIf(doc.status == "1" || doc.status == "2")
            findViewById<View>(R.id.btnRecover).visibleIf(doc.status == "3")
            findViewById<View>(R.id.btnRemark).visibleIf(doc.status == "2")
        }
    }

    private fun row(title: String, value: String?) {
        // A null or empty value produces no row, so an unset field leaves no blank line.
        if (!value.isNullOrEmpty()) items.add(DocContent(0, title, value))
    }

    private fun files(label: String, files: List<Attachment>?) {
        // A null or empty list adds nothing, not even its label or spacer.
        if (files.isNullOrEmpty()) return
        items.add(label)
        items.addAll(files)
        // The spacer is the list size at this moment, boxed to Integer: after the header, two
        // field rows, a label and two files, it adds 6.
        items.add(items.size)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the remark request's OK result goes on; a missing "result" extra is sent as an
        // empty remark.
        if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK) {
            (activity as? DocOutBoundDetailActivity)?.submitRemark(data?.getStringExtra("result").orEmpty())
        }
    }

    companion object {
        private const val REQUEST_REMARK = 1005

        @JvmStatic
        fun newInstance(bundle: Bundle?): DocOutBoundContentFragment =
            DocOutBoundContentFragment().apply { arguments = bundle }
    }
}
