/*
 * Shows an incoming document's detail as one scrolling list of typed rows and, on tabs 7 and 8, a
 * claim footer. onCreate reads the DocDetail and tab before initView registers the binders,
 * because the attachment binder is built with the document. refresh rebuilds the items list that
 * the MultiTypeAdapter renders, choosing rows by tab, return state and the signature fields, then
 * rebinds the footer. Footer buttons open other screens with request codes, and onActivityResult
 * passes their results to the host activity.
 */
package cn.meldeno.sigap.module.document.incoming.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.openRemark
import cn.meldeno.sigap.module.document.openStartPrepareDocument
import cn.meldeno.sigap.module.document.data.DocContent
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocNote
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocContentItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileEndPaddingItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocFileLabelItemBinder
import cn.meldeno.sigap.module.document.nizhi.detail.fragment.viewbinder.DocContentHeaderItemBinder
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocContentNoteBinder
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocContentUndertakeItemBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.formatTime
import cn.meldeno.sigap.ui.extensions.isViewVisible
import cn.meldeno.sigap.ui.extensions.scopedClicks
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.util.Utils

import com.drakeet.multitype.MultiTypeAdapter

import kotlinx.android.synthetic.main.document_fragment_doc_incoming_content.*
import kotlinx.android.synthetic.main.document_fragment_doc_incoming_content.view.*

class DocInComingContentFragment : BaseFragment() {

    // Set in onCreate and replaced by each refresh; it must be set before initView, which passes
    // it to the attachment binder.
    private lateinit var doc: DocDetail
    // The adapter holds this same list, so refresh changes it in place and then notifies.
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(items)
    // Chooses the layout in refresh and bindFooter: 7 and 8 show the claim footer, and 10 with a
    // returned document shows the fixed returned field set.
    private var tab: Int = -1
    private var fromDocument: String? = "others_path"

    override fun getLayoutId(): Int = R.layout.document_fragment_doc_incoming_content

    override fun shouldLoadData(): Boolean = false

    override fun initView(rootView: View) {
        rootView.rvContent.layoutManager = LinearLayoutManager(context)

        // Rows are matched to binders by runtime class, so every type added to items needs a
        // binder here.
        adapter.register(DocDetail::class.java, DocContentHeaderItemBinder())
        adapter.register(DocContent::class.java, DocContentItemBinder())
        adapter.register(String::class.java, DocFileLabelItemBinder())
        adapter.register(Attachment::class.java, DocFileItemBinder(doc))
        // javaObjectType registers the boxed Integer class, which is what the Int spacers in the
        // list carry.
        adapter.register(Int::class.javaObjectType, DocFileEndPaddingItemBinder())
        // Any MutableList in items uses this binder, so the undertaker list is added as one
        // element.
        adapter.register(MutableList::class.java, DocContentUndertakeItemBinder())
        adapter.register(DocNote::class.java, DocContentNoteBinder())
        rootView.rvContent.adapter = adapter
    }

    override fun loadData() {
        refresh(doc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the host activity's extras, not the fragment arguments; the cast fails if that
        // extra is missing or of another type.
        doc = Args.getExtra(requireActivity(), "oa_document") as DocDetail
        // The !! makes non-null arguments a precondition, as newInstance supplies.
        tab = arguments?.getInt("tab", -1)!!
        fromDocument = arguments?.getString("from_document")
    }

    // Row order: header, enclosure group, attachment group, field rows, then undertakers or a
    // note. Example: tab 8 with two enclosures, no attachments and only docType set gives header,
    // label, two enclosures, spacer, one content row.
    fun refresh(doc: DocDetail) {
        this.doc = doc
        items.clear()
        items.add(doc)
        if (tab == 7 || tab == 8) {
            addEnclosures(doc)
            addAttachments(doc)
            addContent("文种", R.drawable.icon_wz, "", doc.docType)
            addContent("发文字号", R.drawable.icon_yh, "", doc.docNumber)
            addContent("来文机关", R.drawable.icon_zbdw, "", doc.sourceOrgan)
            addContent("来文时间", R.drawable.icon_fqtime, "", doc.receiveTime.formatTime())
            addContent("发文人所在单位", R.drawable.icon_zbdw, "", doc.senderUnit)
        } else {
            addEnclosures(doc)
            addAttachments(doc)
            if (doc.isReturned && tab == 10) {
                addContent("文种", R.drawable.icon_wz, "", doc.docType)
                addContent("原号", R.drawable.icon_yh, "", doc.docNumber)
                addContent("编号", R.drawable.icon_bh, "", doc.serialNumber)
                addContent("份数", R.drawable.icon_fs, "", doc.copies)
                addContent("来文机关", R.drawable.icon_zbdw, "", doc.sourceOrgan)
                addContent("内容摘要", R.drawable.icon_ztc, "", doc.summary)
                addContent("来文时间", R.drawable.icon_fqtime, "", doc.receiveTime.formatTime())
            } else {
                // Keeps fields flagged isShow, ordered by sort; a null or empty result falls back
                // to the receive-time row alone.
                doc.signatureFields?.filter { it.isShow }?.sortedBy { it.sort }.let {
                    if (it.isNullOrEmpty()){
                        addContent("来文时间", R.drawable.icon_fqtime, "", doc.receiveTime.formatTime())
                    }else{
                        // formData is parsed into a map looked up by field code; a null map adds
                        // no rows. Only non-empty String values become rows, titled by label or by
                        // name when label is empty, with no icon.
                        val forms = Utils.parseMap(doc.formData)
                        forms?.let { f ->
                            it.map { field ->
                                f[field.code]?.let {
                                    if (it is String && it.isNotEmpty()) {
                                        addContent(if (field.label.isEmpty()) field.name else field.label, 0, field.key, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Added on every tab except 7 and 8, after either field layout.
            doc.undertakers?.let { if (it.isNotEmpty()) items.add(it) }
        }
        // A note shows on tabs 7 and 8 only once claimed, and on other tabs only for a returned
        // document on tab 10.
        if (tab == 7 || tab == 8) {
            val isClaimed = doc.claimStatus == "claim"
            if (!doc.note.isNullOrEmpty() && isClaimed) {
                items.add(
                    DocNote(
                        doc.note!!,
                        doc.assigner
                    )
                )
            }
        } else {
            if (doc.isReturned && tab == 10) {
                if (!doc.note.isNullOrEmpty()) {
                    items.add(
                        DocNote(
                            doc.note!!,
                            doc.assigner
                        )
                    )
                }
            }
        }
        adapter.notifyDataSetChanged()
        bindFooter(doc)

        // Shown on every refresh of a returned document, whatever the tab.
        if (doc.isReturned){
            showToast("该公文已退回,不可查看")
        }
    }

    private fun addEnclosures(doc: DocDetail) {
        doc.enclosures?.let {
            if (it.isNotEmpty()) {
                // Each group is a String label, the documents, then an Int spacer whose value is
                // the list size just before it is added; header, label and two enclosures give 4.
                items.add("3")
                items.addAll(it)
                items.add(items.size)
            }
        }
    }

    private fun addAttachments(doc: DocDetail) {
        doc.attachments?.let {
            if (it.isNotEmpty()) {
                // Built the same way as the enclosure group; because enclosures come first, this
                // spacer's value counts them too.
                items.add("5")
                items.addAll(it)
                items.add(items.size)
            }
        }
    }

    // Null or empty values add no row, so missing fields drop out of the list.
    private fun addContent(title: String, icon: Int, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            items.add(
                DocContent(
                    icon, title, value, 0, key
                )
            )
        }
    }

    private fun bindFooter(doc: DocDetail) {
        val isVisible = tab == 7 || tab == 8
        // On other tabs the footer is hidden and no listeners are set.
        layoutFooterAction.visibleIf(isVisible)
        if (layoutFooterAction.isViewVisible()) {
            // Before claiming, only the claim action shows; its click reaches claimDoc only when
            // the host is DocInComingDetailActivity.
            tvActCheck.visibleIf(doc.claimStatus == "unclaim")
            tvActCheck.setOnClickListener {
                (activity as? DocInComingDetailActivity)?.claimDoc()
            }

            // After claiming, the return and handle actions show; their clicks are bound to
            // untilDestroyScopeProvider and open screens with request codes 1004 and 1003.
            ll_claim_register_layout.visibleIf(doc.claimStatus == "claim")
            tv_register_back.scopedClicks(untilDestroyScopeProvider)
                .subscribe { it ->
                    Router.openRemark(
                        requireActivity(),
                        1004,
                        "",
                        2, doc.id
                    )
                }
            tv_register_do.scopedClicks(untilDestroyScopeProvider)
                .subscribe { it ->
                    Router.openStartPrepareDocument(
                        requireActivity(),
                        1003,
                        doc
                    )
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of openRemark
                1004 -> {
                    if (data != null) {
                        // The entered reason, or empty if absent; returnDoc runs 500 ms later
                        // through a Handler on the current thread's looper.
                        val rea = data.getStringExtra("result") ?: ""
                        Handler().postDelayed({
                            (requireActivity() as? DocInComingDetailActivity)?.returnDoc(rea)
                        }, 500)
                    }
                }
                // result of openStartPrepareDocument
                1003 -> {
                    // The document was handed on, so the host finishes and reports RESULT_OK to
                    // its own caller.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): DocInComingContentFragment =
            DocInComingContentFragment().apply { arguments = args }
    }
}
