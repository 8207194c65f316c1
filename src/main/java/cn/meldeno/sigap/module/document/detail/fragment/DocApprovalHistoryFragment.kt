/*
 * Shows a document's handling history as a list of text rows. loadData reads the DocDetail the
 * activity stored under "oa_document" and passes its history to setHistory. setHistory replaces
 * the list and switches between content and an empty view, and it is public so the host can push a
 * newer history later.
 */
package cn.meldeno.sigap.module.document.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocHistory
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocTextRowHolder
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

/** A document's handling history (办理历史): who handled which node, when, with what comment. */
class DocApprovalHistoryFragment : BaseFragment() {

    /**
     * The adapter's backing list, changed in place by setHistory.
     */
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(items)

    override fun getLayoutId(): Int = R.layout.document_fragment_list_plain

    override fun shouldLoadData(): Boolean = false

    override fun initView(view: View) {
        adapter.register(DocHistory::class.java, object : ItemViewBinder<DocHistory, DocTextRowHolder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

            override fun onBindViewHolder(holder: DocTextRowHolder, item: DocHistory) {
                // Empty parts are dropped before joining with two spaces, e.g. node "Review", name
                // "" and time "10:00" give "Review  10:00".
                holder.titleView.text = listOf(item.nodeName, item.name, item.time).filter { it.isNotEmpty() }.joinToString("  ")
                holder.valueView.text = item.comment
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DocApprovalHistoryFragment.adapter
        }
    }

    override fun loadData() {
        setHistory(Args.get<DocDetail>(requireActivity(), "oa_document").history)
    }

    fun setHistory(history: List<DocHistory>) {
        items.clear()
        items.addAll(history)
        adapter.notifyDataSetChanged()
        // With no entries, the placeholder says there is no handling history yet.
        if (items.isEmpty()) showEmptyView("暂无办理历史") else showContent()
    }

    companion object {
        /**
         * The bundle is attached as given; the history itself comes from the activity's Args, not
         * from this bundle.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): DocApprovalHistoryFragment =
            DocApprovalHistoryFragment().apply { arguments = bundle }
    }
}
