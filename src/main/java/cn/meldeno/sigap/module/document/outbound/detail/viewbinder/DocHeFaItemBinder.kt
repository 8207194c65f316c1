/*
 * Three binders show a dispatch's receiving units in the shared DocTextRowHolder row: the unit
 * with a state text, each of its logs, and an entry to all its logs. None of them changes any
 * state itself. Each tap is reported through the lambda given to its constructor, and the owner of
 * those lambdas decides what to expand, show or open.
 */
package cn.meldeno.sigap.module.document.outbound.detail.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.document.data.DispatchLog
import cn.meldeno.sigap.module.document.data.DocHeFaItem
import cn.meldeno.sigap.module.document.data.DocHeMoreItem
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocTextRowHolder
import com.drakeet.multitype.ItemViewBinder

/** A receiving unit of a dispatch and its state; a tap shows or hides its latest logs. */
class DocHeFaItemBinder(private val onToggle: (depId: String, select: Boolean) -> Unit) :
    ItemViewBinder<DocHeFaItem, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: DocHeFaItem) {
        holder.titleView.text = item.depName
        // The checks run in order, so an earlier one wins: status 2 with signState 1 reads 已撤回,
        // not 已签收. A unit counts as signed when either status or signState is 1.
        holder.valueView.text = when {
            item.status == -1 -> "已退回"
            item.status == 2 || item.status == 3 -> "已撤回"
            item.status == 1 || item.signState == 1 -> "已签收"
            else -> "未签收"
        }
        // Passes the wanted state, the opposite of expanded, without touching the item; the row
        // only changes once the callback's owner updates the list.
        holder.itemView.setOnClickListener { onToggle(item.depId, !item.expanded) }
    }
}

/** One log under a receiving unit; a tap shows it whole. */
class DocHeFaItemChildBinder(private val onShow: (String) -> Unit) : ItemViewBinder<DispatchLog, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: DispatchLog) {
        // A null name or time is dropped, so the two-space separator appears only when both exist,
        // and the title is empty when neither does.
        holder.titleView.text = listOfNotNull(item.user?.name, item.time).joinToString("  ")
        holder.valueView.text = item.content
        holder.itemView.setOnClickListener { onShow(item.content) }
    }
}

/** "All logs" under a receiving unit with more than three; a tap opens them. */
class DocHeFaMoreTagBinder(private val onOpen: (depId: String, depName: String, documentId: String) -> Unit) :
    ItemViewBinder<DocHeMoreItem, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: DocHeMoreItem) {
        holder.titleView.text = item.text
        holder.valueView.text = ""
        // Hands over all three fields so the callee can open this unit's full log list without
        // looking them up.
        holder.itemView.setOnClickListener { onOpen(item.depId, item.depName, item.documentId) }
    }
}
