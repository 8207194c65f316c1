/*
 * Binds the rows that DocApprovalChainPresenter.loadChainItems builds: hint strings, groups,
 * nodes, people and parallel people, all on the one DocChainRowHolder layout of title, state and
 * action. Edit rules come in as functions from the host and are read at bind time, so a change of
 * edit mode shows only after the rows are bound again. Person rows share bindAssigner, and the
 * parallel binder adds its mark after it. Changes go back to the host through callbacks, except
 * the read mark, which is flipped on the DocAssigner itself.
 */
package cn.meldeno.sigap.module.document.detail.fragment.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.ApprovalChainEntity
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos
import cn.meldeno.sigap.module.document.data.DocAssigner
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocParallelAssigner
import cn.meldeno.sigap.module.document.data.FlowConfig
import cn.meldeno.sigap.ui.extensions.visibleIf
import com.drakeet.multitype.ItemViewBinder

/** A row of the approval chain: its text, a note and one action (add, remove). */
class DocChainRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tvChainTitle)
    val stateView: TextView = itemView.findViewById(R.id.tvChainState)
    val actionView: TextView = itemView.findViewById(R.id.tvChainAction)

    companion object {
        // Every row type inflates the same layout through here.
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            DocChainRowHolder(inflater.inflate(R.layout.document_item_approval_chain, parent, false))
    }
}

/** A hint above the chain. */
class DocApprovalChainHintItemBinder : ItemViewBinder<String, DocChainRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocChainRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocChainRowHolder, item: String) {
        holder.titleView.text = item
        holder.stateView.text = ""
        // The state and action are cleared on each bind because this row shows only its text.
        holder.actionView.visibleIf(false)
    }
}

/** A group of the chain. */
class DocApprovalChainNodeItemBinder : ItemViewBinder<ApprovalChainGroupEntityVos, DocChainRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocChainRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocChainRowHolder, item: ApprovalChainGroupEntityVos) {
        holder.titleView.text = item.name
        holder.stateView.text = ""
        holder.actionView.visibleIf(false)
    }
}

/**
 * A node: its name, whether the process requires people on it, and while editing "添加" where
 * people may be added ([canAdd]).
 */
class DocApprovalChainSubNodeItemBinder(
    private val flowConfigs: List<FlowConfig>?,
    private val editEnabled: () -> Boolean,
    private val onPersonClick: (activityId: String, size: Int, assigneeList: List<DocAssigner>, isSelectHost: Boolean) -> Unit,
    private val canAdd: (activityId: String) -> Boolean
) : ItemViewBinder<ApprovalChainEntity, DocChainRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocChainRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocChainRowHolder, item: ApprovalChainEntity) {
        holder.titleView.text = item.name
        // Marked required (必选) when any flow config for this node is required; a null config list
        // never marks it.
        holder.stateView.text = if (flowConfigs?.any { it.activityId == item.activityId && it.isRequired } == true) "必选" else ""
        holder.actionView.text = "添加"
        holder.actionView.visibleIf(editEnabled() && canAdd(item.activityId))
        // The picker gets the node's current people, a limit of MAX_ASSIGNEES and false for
        // isSelectHost.
        holder.actionView.setOnClickListener { onPersonClick(item.activityId, MAX_ASSIGNEES, item.assigneeList, false) }
    }

    companion object {
        /**
         * Upper bound handed to the person picker when adding to a node.
         */
        const val MAX_ASSIGNEES = 50
    }
}

/** Binds a person of a node: name, state, and while editing a remove action and the read mark. */
private fun bindAssigner(
    holder: DocChainRowHolder,
    assigner: DocAssigner,
    editEnabled: () -> Boolean,
    onRemove: (id: String, activityId: String) -> Unit,
    onReadToggle: (id: String, activityId: String) -> Unit,
    canModify: (activityId: String, resId: String) -> Boolean,
    isLastApprover: () -> Boolean
) {
    // A person without a name shows the job number.
    holder.titleView.text = assigner.name.ifEmpty { assigner.jobNumber }
    // The checks run in order, so a completed person shows handled (已办理) even if also processing
    // or read-only; readState "2" counts only when neither of the first two holds.
    holder.stateView.text = when {
        assigner.isCompleted -> "已办理"
        assigner.isProcessing -> "办理中"
        assigner.readState == "2" -> "只需阅读"
        else -> "待办理"
    }
    // Computed once per bind and captured by the state listener below, so that tap uses the rules
    // as they were at bind time.
    val editable = editEnabled() && canModify(assigner.activityId, assigner.getId())
    holder.actionView.text = "移除"
    // Fixed people can never be removed, and no one can be removed while isLastApprover() is true.
    holder.actionView.visibleIf(editable && !assigner.isFixed && !isLastApprover())
    holder.actionView.setOnClickListener { onRemove(assigner.getId(), assigner.activityId) }
    holder.stateView.setOnClickListener {
        if (editable) {
            // Flips the mark on the DocAssigner itself, which is the object held in its node's
            // assigneeList, then tells the host.
            assigner.isRead = !assigner.isRead
            onReadToggle(assigner.getId(), assigner.activityId)
        }
    }
}

/**
 * A person of a node whose isMultiAssignee is false; loadChainItems adds these unwrapped.
 */
class DocApprovalChainPersonItemBinder(
    private val doc: DocDetail,
    private val editEnabled: () -> Boolean,
    private val onRemove: (id: String, activityId: String) -> Unit,
    private val onReadToggle: (id: String, activityId: String) -> Unit,
    private val canModify: (activityId: String, resId: String) -> Boolean,
    private val isLastApprover: () -> Boolean
) : ItemViewBinder<DocAssigner, DocChainRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocChainRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocChainRowHolder, item: DocAssigner) =
        bindAssigner(holder, item, editEnabled, onRemove, onReadToggle, canModify, isLastApprover)
}

/** A person of a node that several people handle together. */
class DocApprovalChainPersonParallelBinder(
    private val doc: DocDetail,
    private val editEnabled: () -> Boolean,
    private val onRemove: (id: String, activityId: String) -> Unit,
    private val onReadToggle: (id: String, activityId: String) -> Unit,
    private val canModify: (activityId: String, resId: String) -> Boolean,
    private val isLastApprover: () -> Boolean
) : ItemViewBinder<DocParallelAssigner, DocChainRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocChainRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocChainRowHolder, item: DocParallelAssigner) {
        bindAssigner(holder, item.assigner, editEnabled, onRemove, onReadToggle, canModify, isLastApprover)
        // Must follow bindAssigner, which sets the title; the parallel mark (会签) is appended to
        // the name it wrote.
        holder.titleView.text = "${holder.titleView.text}（会签）"
    }
}
