/*
 * Shows a draft as one list: a header for the DocDetail, a row per non-empty field, and for each
 * non-empty file group a label, its files and a spacer. The DocDetail comes from the activity's
 * Args in onCreate, and updateContent rebuilds the whole list from a newer one. updateProgress and
 * updateAttachment let the host report a running file fetch and replace one file row afterwards.
 */
package cn.meldeno.sigap.module.document.detail.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocContent
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocContentItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileEndPaddingItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileLabelItemBinder
import cn.meldeno.sigap.module.document.nizhi.detail.fragment.viewbinder.DocContentHeaderItemBinder
import cn.meldeno.sigap.ui.extensions.visibleIf
import com.drakeet.multitype.MultiTypeAdapter

/** A draft's content (公文详情): its fields and files, with the progress of a file being fetched. */
class DocContentFragment : BaseFragment() {

    /**
     * Set in onCreate, which runs before initView, so the file binder registered there receives
     * it.
     */
    private lateinit var doc: DocDetail
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(items)

    override fun getLayoutId(): Int = R.layout.document_fragment_content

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
        // Items sit in a List<Any> and are therefore boxed, so the boxed Integer class is
        // registered; the primitive int class would match no item.
        adapter.register(Int::class.javaObjectType, DocFileEndPaddingItemBinder())
        view.findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DocContentFragment.adapter
        }
    }

    override fun loadData() {
        updateContent(doc)
    }

    fun updateContent(doc: DocDetail) {
        this.doc = doc
        items.clear()
        items.add(doc)
        for ((title, value) in listOf("文种" to doc.docType, "紧急程度" to doc.urgency, "主送" to doc.mainReceiverDepartment)) {
            if (value.isNotEmpty()) items.add(DocContent(0, title, value))
        }
        // The labels "3" and "5" are what DocFileLabelItemBinder turns into the group titles.
        for ((label, files) in listOf("3" to doc.enclosures, "5" to doc.attachments)) {
            if (files.isNullOrEmpty()) continue
            items.add(label)
            items.addAll(files)
            // The spacer's value is its own index: a header, two fields, a label and two files
            // make six items, so the spacer is 6.
            items.add(items.size)
        }
        adapter.notifyDataSetChanged()
    }

    /** The share of the file being fetched, 0 to 1; shown until it is complete. */
    fun updateProgress(progress: Float) {
        view?.findViewById<TextView>(R.id.tvProgress)?.run {
            visibleIf(progress < 1f)
            // The percent is truncated, e.g. 0.456 shows 45%.
            text = "下载中 ${(progress * 100).toInt()}%"
        }
    }

    fun updateAttachment(attachment: Attachment) {
        // Files are matched by link and only the first match is replaced; an unknown link changes
        // nothing.
        val index = items.indexOfFirst { it is Attachment && it.link == attachment.link }
        if (index >= 0) {
            items[index] = attachment
            adapter.notifyItemChanged(index)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): DocContentFragment = DocContentFragment().apply { arguments = bundle }
    }
}
