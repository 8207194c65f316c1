/*
 * Shows a document's approval chain as a typed list and lets the user change the assignees of its
 * nodes, then save the result. onCreate takes the DocDetail from the activity's Args, keeps its
 * approvalChains in chains and snapshots every node's assignees. loadData flattens chains through
 * the presenter into approvalChainEntities and asks it to build display rows, which come back
 * through showItems into the adapter's shared items list. Edits change chains in place:
 * removeAssigner, updateAssignerStatus, the selector callback and onActivityResult each replace or
 * update a node's assignees and then reload. Saving compares the nodes with the snapshot, checks
 * required nodes and hands chains to the presenter; currentActivityId must be set by onPersonClick
 * before any selection result arrives.
 */
package cn.meldeno.sigap.module.document.detail.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.core.WebSelectUserManager
import cn.meldeno.sigap.module.contact.startContactPicker
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepAndUserParent
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.toDepAndUserParent
import cn.meldeno.sigap.module.document.data.ApprovalChainEntity
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos
import cn.meldeno.sigap.module.document.data.DocAssigner
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocNodeType
import cn.meldeno.sigap.module.document.data.DocParallelAssigner
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocApprovalChainHintItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocApprovalChainNodeItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocApprovalChainPersonItemBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocApprovalChainPersonParallelBinder
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocApprovalChainSubNodeItemBinder
import cn.meldeno.sigap.module.document.incoming.detail.DocInComingDetailActivity
import cn.meldeno.sigap.module.document.incoming.register.DocumentOrgServiceProvider
import cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.color
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView

import dagger.android.support.AndroidSupportInjection

import java.util.ArrayList

import javax.inject.Inject

import timber.log.Timber

class DocApprovalChainFragment : BaseMVPFragment<DocApproveChainContract.View,DocApprovalChainPresenter>(),DocApproveChainContract.View {
    /**
     * Overwritten in onCreate with the "from_document" argument, which may be null; onPersonClick
     * compares it with "登记办理" to pick the disabled departments.
     */
    private var fromDocument : String? = "others_path"
    /**
     * Set by onPersonClick and read later by the selector callback and onActivityResult to find
     * the node that receives the picked users.
     */
    private lateinit var currentActivityId:String
    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): DocApprovalChainFragment {
            return DocApprovalChainFragment().apply {
                arguments = args
            }
        }
    }
    @Inject
    lateinit var userMe: UserMe
    @Inject
    lateinit var documentOrgServiceProvider: DocumentOrgServiceProvider
    private lateinit var doc: DocDetail
    /**
     * Mutated in place by the edit methods and replaced wholesale by setChains; it is the list
     * that gets saved.
     */
    private lateinit var chains: List<ApprovalChainGroupEntityVos>
    private lateinit var adapter: DocApprovalChainAdapter
    /**
     * 1 marks the 拟之件 tab and 9 the 收文 tab in onModifyFinished, initView and onPersonClick; -1
     * when the argument is absent.
     */
    private var tabIndex = -1
    private var editEnabled = false
    /**
     * The adapter holds this same list, so showItems refills it in place rather than replacing it.
     */
    private val items:MutableList<Any> = mutableListOf()

    /**
     * Flattened nodes from the last loadData; canModifyNode and isLastApprover read it, so they
     * reflect the chain as of the latest reload.
     */
    private var approvalChainEntities: List<ApprovalChainEntity> = mutableListOf()

    /**
     * 检查是否有修改
     */
    private fun hasChanges(): Boolean {
        // Compares each node's live assigneeList with the snapshot stored in originalAssigneeList
        // by copyAssigners. A different size counts as a change. Otherwise every live assignee
        // must appear in the snapshot with the same id and the same state, or a change is
        // reported.
        for (group in chains) {
            for (node in group.nodes) {
                val originalAssigners = node.assigneeList
                val currentAssigners = node.originalAssigneeList

                // 简单的比较：检查数量是否不同
                if (originalAssigners.size != currentAssigners.size) {
                    return true
                }

                for (original in originalAssigners) {
                    // 在 currentAssigners 中查找相同 ID 的对象
                    val correspondingCurrent = currentAssigners.find {
                        it.getId() == original.getId()
                    }

                    // 如果未找到或状态不同 -> 视为改变
                    if (correspondingCurrent == null || correspondingCurrent.state != original.state) {
                        return true
                    }
                }

            }
        }
        return false
    }

    /**
     * 创建副本数据
     */
    private fun copyAssigners() {
        // Builds a new DocAssigner for each assignee so that later edits to the live objects, such
        // as a readState change, do not reach the snapshot that hasChanges compares against.
        for (group in chains) {
            for (node in group.nodes) {
                val originalAssigners = node.assigneeList
                val copiedAssigners = mutableListOf<DocAssigner>()

                for (assigner in originalAssigners) {
                    copiedAssigners.add(
                        DocAssigner(
                            assigner.jobNumber,
                            assigner.deptName,
                            assigner.avatar,
                            assigner.state,
                            assigner.getId(),
                            assigner.handleTime,
                            assigner.opinion,
                            assigner.remark,
                            assigner.identity,
                            assigner.isProxy,
                            assigner.isHost,
                            assigner.businessId,
                            assigner.businessList,
                            assigner.activityId
                        )
                    )
                }

                node.originalAssigneeList = copiedAssigners
            }
        }
    }

    /**
     * Removes the id from every node with this activityId, not only the first match, and reloads
     * the rows.
     */
    private fun removeAssigner(id: String, activityId: String) {
        for (group in chains) {
            for (node in group.nodes) {
                if (node.activityId == activityId) {
                    val filteredAssigners = node.assigneeList.filter { it.getId() != id }.toMutableList()
                    node.assigneeList = filteredAssigners
                }
            }
        }
        loadData()
    }
    /**
     * resId empty means the check is for adding a person to the node; otherwise it is for changing
     * the assignee with that id. Returns false when nothing is flattened yet or no assignee is
     * processing.
     */
    private fun canModifyNode(activityId: String, resId: String): Boolean {
        if (approvalChainEntities.isEmpty()) return false

        val nodeIndex = approvalChainEntities.indexOfFirst { it.activityId == activityId }

        // 找到当前审批中的节点（取最后一个）
        var currentWorkingNodeIndex = -1
        // No early exit, so the last node with a processing assignee wins.
        approvalChainEntities.forEachIndexed { index, docNodeEntity ->
            // 遍历已有的所有办理人
            if (docNodeEntity.assigneeList.any { it.isProcessing }) {
                currentWorkingNodeIndex = index
            }
        }

        //  如果没有找到当前审批中的节点，直接返回
        if (currentWorkingNodeIndex == -1) return false
        // 获取当前审批中的节点
        val workingNode = approvalChainEntities[currentWorkingNodeIndex]
        if (DocNodeType.of(workingNode.activityId) == DocNodeType.CIRCLE) {
            // 办理人只能从最后一个圈阅节点开始，没有圈阅节点则从第一个节点开始
            val circleNodeIndex = approvalChainEntities.indexOfLast { it.isCircled }

            approvalChainEntities.forEachIndexed { index, docNodeEntity ->
                if (index >= circleNodeIndex && docNodeEntity.activityId == activityId) {
                    // Returns for the first node at or after the last circled node that has this
                    // activityId; adding is always allowed there, but changing a person is allowed
                    // only if that node is not circled.
                    return resId.isEmpty() || !docNodeEntity.isCircled
                }
            }

            return false
        }

        // 新增人员时，只能添加当前审批节点及其后的节点
        if (resId.isEmpty()) return nodeIndex >= currentWorkingNodeIndex

        // 含有多个办理人的节点，只能修改尚未办理的人员
        if (workingNode.isMultiAssignee) {
            val assigner = workingNode.assigneeList.find { it.getId() == resId && it.activityId == activityId }
            // Only a person who is neither processing nor completed may be changed on a
            // multi-assignee working node; when the person is not found there, the positional
            // check below decides.
            if (assigner != null) return !assigner.isProcessing && !assigner.isCompleted
        }

        val singleAssignerIndex = approvalChainEntities[nodeIndex].assigneeList.indexOfFirst { it.getId() == resId }
        val currentNodeIndex = workingNode.assigneeList.indexOfFirst { it.isProcessing }

        // 节点索引与人员索引拼接后比较先后，排在当前办理人之后才可以修改
        val singleAssignIndexComplex = "$nodeIndex$singleAssignerIndex".toInt()
        val currentNodeComplexIndex = "$currentWorkingNodeIndex$currentNodeIndex".toInt()
        return singleAssignIndexComplex > currentNodeComplexIndex
    }

    private fun updateAssignerStatus(id: String, activityId: String) {
        // The label lets the break below leave both loops once the first matching assignee is
        // updated.
        groups@ for (group in chains) {
            for (node in group.nodes) {
                if (node.activityId == activityId) {
                    val assigner = node.assigneeList.find { it.getId() == id }
                    if(assigner != null){
                        //判断状态显示已阅或未阅
                        if (assigner.isRead) {
                            // readState "2" is set for a read assignee and "-2" for an unread one;
                            // this is only a local edit until the chain is saved.
                            assigner.readState = "2"
                        } else {
                            assigner.readState = "-2"
                        }
                        break@groups
                    }
                }
            }
        }
        // Passed to the presenter on the next loadData and cleared there.
        chainChanged =  true
        // 更新UI
        loadData()
    }

    /**
     * After a successful save, the hosting detail activity for tab 1 or tab 9 reloads the
     * document; a failure is left to the presenter.
     */
    override fun onModifyFinished(success: Boolean) {
        if(success){
            toast("修改成功")
            when(tabIndex){
                1 ->{//拟之件
                    (activity as? DocNiZhiDetailActivity)?.loadDetail()
                }
                9 ->{//收文
                    (activity as? DocInComingDetailActivity)?.loadDetail()
                }
            }
        }

    }
    /**
     * Reads editEnabled before callers flip it: false means edit mode is being entered, so the
     * button turns into the green save style and the host's scrolling is locked; true restores the
     * blue modify style.
     */
    private fun updateModifyButton() {
        if (!editEnabled) {
            btnModifyProcess.setBackgroundResource(R.drawable.common_bg_26_35b114_round_rect_radius_23)
            btnModifyProcess.text = "保存办理流程"
            btnModifyProcess.setTextColor(btnModifyProcess.color( R.color.common_color_35b414))
            val drawable = resources.getDrawable(R.drawable.icon_ok_lc)
            btnModifyProcess.setDrawable(drawable)
            (activity as? DocNiZhiDetailActivity)?.setScrollLocked(true,true)
            (activity as? DocInComingDetailActivity)?.setScrollEnabled(true,true)
        } else {

            btnModifyProcess.setBackgroundResource(R.drawable.common_bg_26_1845bf_round_rect_radius_23)
            btnModifyProcess.text = "修改办理流程"
            btnModifyProcess.setTextColor(btnModifyProcess.color( R.color.common_color_1845bf))
            val drawable = resources.getDrawable(R.drawable.icon_edit_lc)
            btnModifyProcess.setDrawable(drawable)
            (activity as? DocNiZhiDetailActivity)?.setScrollLocked(false,false)
            (activity as? DocInComingDetailActivity)?.setScrollEnabled(false,false)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so userMe and documentOrgServiceProvider are set
        // before any lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here and not in onViewCreated, so it and its items outlive a
        // recreated view.
        adapter = DocApprovalChainAdapter(items, requireContext())
        doc = Args.get(requireActivity(), "oa_document")
        chains = doc.approvalChains
        // The snapshot must be taken before any edit, because hasChanges measures edits against
        // it.
        copyAssigners()
        tabIndex = arguments?.getInt("tab", -1)!!
        fromDocument  = arguments?.getString("from_document")
        editEnabled = arguments?.getBoolean("key_enable_edit", false) ?:false

    }

    override fun getLayoutId(): Int {
        return R.layout.document_fragment_approval_chain
    }

    override fun onDestroyView() {
        // Detaching the adapter keeps the long-lived adapter from holding the destroyed
        // RecyclerView.
        view?.findViewById<RecyclerView>(R.id.rvContent)?.adapter=null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvContent).adapter =adapter
    }

    override fun onLoadingRetry() {
        loadData()
    }

    private var chainChanged=false
    /**
     * Flattening comes first so that binder callbacks such as canModifyNode see the current nodes
     * when the new rows are bound.
     */
    override fun loadData() {
        approvalChainEntities = presenter.flattenNodes(chains,untilDestroyScopeProvider)

        presenter.loadChainItems(
            chainChanged,
            doc,
            chains,
            untilDestroyScopeProvider
        )

        chainChanged = false
    }

    /**
     * An empty result switches to the empty view; otherwise the loading indicator is hidden.
     */
    override fun showItems(data: List<Any>) {
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
        if(isErrorViewEnabled()){
            showEmptyView(null)
        }else{
            hideLoading()
        }
    }

    override fun dismissProgress() {
        if(isErrorViewEnabled()){
            showContent()
        }
    }

    override fun isErrorViewEnabled(): Boolean =items.isEmpty()

    override fun shouldLoadData(): Boolean = false


    private lateinit var btnModifyProcess: DrawableCenterTextView
    override fun initView(view:View){

        // Each click is routed to onModifyClick until the destroy scope ends.
        btnModifyProcess = view.findViewById<DrawableCenterTextView>(R.id.btn_modify)
        btnModifyProcess.clicks(untilDestroyScopeProvider).subscribe(::onModifyClick)
        // 判断是否显示底部按钮布局
        val canModifyFlow = !doc.flowConfigs.isNullOrEmpty() && doc.flowState == 1 && DocNodeType.of(doc.currentNodeId) != DocNodeType.ROUND
        view.findViewById<CardView>(R.id.card_bottom_btn_layout).visibleIf((tabIndex == 9 || tabIndex == 1) && canModifyFlow)

        // Each row type from the presenter gets its own binder: String hints, groups, nodes,
        // single assignees and parallel assignees.
        adapter.register(String::class.java, DocApprovalChainHintItemBinder())
        adapter.register(ApprovalChainGroupEntityVos::class.java, DocApprovalChainNodeItemBinder())
        val approvalChainPaths = doc.flowConfigs

        // The binders receive function references, so each bind reads the current editEnabled and
        // the latest approvalChainEntities; the node binder passes an empty resId to
        // canModifyNode, which asks whether a person may be added there.
        adapter.register(ApprovalChainEntity::class.java,
            DocApprovalChainSubNodeItemBinder(approvalChainPaths,
                ::editEnabledOf,
                ::onPersonClick
            ) { id -> canModifyNode(id, "") })
        // 添加审批路径项
        adapter.register(DocAssigner::class.java,
            DocApprovalChainPersonItemBinder(doc,
                ::editEnabledOf,
                ::removeAssigner,
                ::updateAssignerStatus,
                ::canModifyNode,
                ::isLastApprover
            ))
        adapter.register(DocParallelAssigner::class.java,
            DocApprovalChainPersonParallelBinder(doc,
                ::editEnabledOf,
                ::removeAssigner,
                ::updateAssignerStatus,
                ::canModifyNode,
                ::isLastApprover
            ))
    }

    private fun editEnabledOf():Boolean = editEnabled

    /**
     * 当前办理人是否为最后一个节点的最后一位办理人
     */
    private fun isLastApprover(): Boolean {
        // Finds the first node with a processing assignee and compares that person's id with the
        // last assignee of the last node; false if nobody is processing or the last node is empty.
        if (approvalChainEntities.isEmpty()) return false
        for (node in approvalChainEntities) {
            val workingAssigner = node.assigneeList.find { it.isProcessing }
            if (workingAssigner != null) {
                val lastAssigner = approvalChainEntities.last().assigneeList.lastOrNull() ?: return false
                return workingAssigner.getId() == lastAssigner.getId()
            }
        }
        return false
    }

    //添加人员
    private fun onPersonClick(activityId: String, size: Int, assigneeList: List<DocAssigner>, isSelectHost: Boolean) {
        currentActivityId = activityId
        // Current assignees become preselected contacts; every one is editable and only a
        // non-fixed one can be deselected.
        val depAndUsers  = ArrayList<DepAndUserParent>().apply {

            assigneeList.forEach { person->
                val depAndUser = person.toDepAndUserParent()
                depAndUser.isEditable = true
                depAndUser.isCancelable = person.isFixed.not()
                add(depAndUser)
            }
        }
        ContactPicker.setSelected(ContactPicker.toSelection(depAndUsers))

        // The disabled departments come from signatureFlowIdDepartments. When that is empty, tab 1
        // uses the document's dept and tab 9 its register dept, and other tabs leave the list
        // empty.
        var disableEmplIdList: List<String> = doc.signatureFlowIdDepartments?.map { it.departmentId } ?: emptyList()
        if(disableEmplIdList.isEmpty()){
            when(tabIndex){
                1 ->{//拟之件
                   disableEmplIdList =  listOf(doc.deptId).toMutableList()
                }
                9 ->{//收文
                    disableEmplIdList =  listOf(doc.registerDeptId).toMutableList()
                }
            }
        }else{
            // With 登记办理 only the register dept is disabled; from any other source the user's own
            // department is removed from the list so it stays selectable.
            when(fromDocument){
                "登记办理" -> {
                    disableEmplIdList =  listOf(doc.registerDeptId).toMutableList()
                }
                else -> {
                    disableEmplIdList = (disableEmplIdList - userMe.deptId).toMutableList()
                }
            }

        }

        // The casts need every converted assignee to be a UserInformation, or they throw
        // ClassCastException. "-1" stands in for an assignee with no business entry.
        val disableUserIds = depAndUsers.map { (it as UserInformation).userId }
        val disableResIdList = depAndUsers.map { (it as UserInformation).businessList?.firstOrNull()?.businessId ?: "-1" }
        // 编号或业务ID长度小于6的人员作为已选中的用户传入
        val selectedUsers = depAndUsers.filter {
            val minLength = 6
            val uName = (it as UserInformation).userId
            val bId = it.businessList?.firstOrNull()?.businessId?.length ?: Integer.MAX_VALUE
            (uName.isNotEmpty() && uName.length < minLength) || bId < minLength
        }
        // 获取已选中的用户
        val inputUsers = selectedUsers.map {
            it as UserInformation
            User(
                id = it.userId,
                jobNumber = it.jobNumber,
                identity = it.identity,
                businessList = it.businessList,
            )
        }


        // These users are passed in as already chosen, so they take slots from the limit: size 5
        // with 2 input users leaves 3.
        val restSelectSize = size - inputUsers.size
        selectUsers(disableUserIds, disableResIdList, restSelectSize, isSelectHost, disableEmplIdList, inputUsers)
    }

    /**
     * Reached only from onDepartmentsPicked; request code 1001 is the one onActivityResult waits
     * for.
     */
    private fun openContactPicker(disableUserIds: List<String>?, disableResIdList: List<DepartmentInformation>, selectSize:Int) {
        documentOrgServiceProvider.setVisibleItems(disableUserIds, disableResIdList)
        val selectType = SelectType.PEOPLE
        ContactPicker.setOrgServiceProvider(documentOrgServiceProvider)
        val playload = ContactPlayLoad(ShowType.ME, selectType, selectSize, "收文登记编辑流程选人")
        Router.startContactPicker(playload, requireActivity(), 1001)
    }

    private fun selectUsers(
        disableUserIds: List<String>,
        disableResIdList: List<String>,
        size: Int,
        isSelectHost: Boolean,
        disableEmplIdList: List<String>,
        inputUsers: List<User>
    ) {
        WebSelectUserManager.openSelector(disableUserIds, disableResIdList, size, isSelectHost, disableEmplIdList, object : WebSelectUserManager.UserSelectCallback {
            override fun onUsersSelected(userList: List<User>) {
                // The node's list is rebuilt from the pre-chosen users plus the newly picked ones.
                // Someone already on the node keeps their existing object and state, a new person
                // starts with state "0", and an assignee missing from either list is dropped from
                // the node.
                val mBDnodeApprovalBeans = mutableListOf<DocAssigner>()
                // 更新组中的审批人员
                for (group in chains) {
                    val selectedNode = group.nodes.find { it.activityId == currentActivityId }
                    if(selectedNode != null) {

                        (inputUsers + userList).forEach { user ->
                            val originUser = selectedNode.assigneeList.find { it.getId() == user.id }
                            if (originUser == null) mBDnodeApprovalBeans.add(
                                DocAssigner(
                                    jobNumber = user.jobNumber,
                                    id = user.id,
                                    name = user.name,
                                    state = "0",
                                    identity = user.identity,
                                    businessId = if(user.businessList.isNullOrEmpty()) ""
                                    else user.businessList?.firstOrNull()?.businessId ?: "",
                                    activityId = currentActivityId,
                                    businessList = user.businessList

                                )
                            )
                            else mBDnodeApprovalBeans.add(originUser)
                        }
                        selectedNode.assigneeList = mBDnodeApprovalBeans

                        // Only the first group holding currentActivityId is updated.
                        break
                    }
                }

                loadData()
            }


        })
    }

    override fun onDepartmentsPicked(departmentInformation: List<DepartmentInformation>, size: Int) {
        openContactPicker(null, departmentInformation, size)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is the ContactPicker path: it rebuilds the node from the picker's selection alone,
        // keeping existing assignee objects and adding new ones with state "0".
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val users = ContactPicker.selectedUsers()
            val mBDnodeApprovalBeans = mutableListOf<DocAssigner>()
            // 更新组中的审批人员
            for (group in chains) {
                val selectedNode = group.nodes.find { it.activityId == currentActivityId }
                if(selectedNode != null) {
                    users.forEach { user ->
                        val originUser = selectedNode.assigneeList.find { it.getId() == user.userId }
                        if(originUser == null)mBDnodeApprovalBeans.add(
                            DocAssigner(
                                jobNumber = user.jobNumber,
                                id = user.userId,
                                name = user.name,
                                state = "0",
                                identity = user.identity,
                                businessId = if(user.businessList.isNullOrEmpty()) ""
                                else user.businessList?.firstOrNull()?.businessId ?: "",
                                activityId = currentActivityId,
                                businessList = user.businessList

                            )
                        )
                        else mBDnodeApprovalBeans.add(originUser)
                    }
                    selectedNode.assigneeList = mBDnodeApprovalBeans
                    break
                }
            }

            loadData()
        }
    }


    private fun onModifyClick(it: Unit) {
        // The first click only enters edit mode. updateModifyButton runs before the flag flips so
        // it sees false, and the full rebind makes the binders show their edit controls. The next
        // click saves.
        if(editEnabled.not()){//修改审批流程
            updateModifyButton()
            editEnabled = editEnabled.not()

            adapter.notifyDataSetChanged()
        }else{
            //保存审批流程
            saveApprovalChain()
        }
    }
    /**
     * 保存审批链
     */
    private fun saveApprovalChain() {
        // 检查是否有修改
        if (!hasChanges()) {
            // With no changes the fragment leaves edit mode with a success toast and sends no save
            // request.
            toast("修改成功")
            updateModifyButton()
            editEnabled = editEnabled.not()

            adapter.notifyDataSetChanged()
            return
        }

        // 检查必选节点
        val error = getValidationError()
        // A non-empty message blocks the save and keeps edit mode on.
        if (error.isNotEmpty()) {
            toast(error)
            return
        }

        // 取与公文部门匹配的业务ID，没有则使用默认业务ID
        val businessId = userMe.businessList?.find {
            doc.deptId == it.deptId
        }?.businessId ?: userMe.businessId
        presenter.saveApprovalChain(chains, doc.instanceId, doc.taskId ,businessId)
    }

    fun clearFollowingAssignees() {
        // 保留第一组，清空其余各组节点的办理人
        chains.forEachIndexed { index, group ->
            if (index != 0) {
                // Groups after the first get empty assignee lists, which getValidationError will
                // reject for any required node among them.
                group.nodes.forEach { it.assigneeList = emptyList() }
            }
        }
        loadData()
    }

    fun setChains(chains:List<ApprovalChainGroupEntityVos>){
        Timber.d("DocApprovalChainFragment refresh")
        // The new chains leave edit mode and get a new snapshot, so hasChanges then compares
        // against this data.
        this.chains = chains
        updateModifyButton()
        editEnabled = false
        // 重新生成副本，作为判断是否修改的依据
        copyAssigners()

        loadData()
    }
    fun getChains() = chains
    fun getEditEnabled() = editEnabled

    /**
     * 获取验证错误信息
     */
    private fun getValidationError(): String {

        // forEach and apply are inline, so the return inside exits getValidationError at the first
        // required node that has no assignee. Nodes without a matching flow config are not
        // checked.
        chains.forEach { info->
            info.nodes.forEach { mi ->
                doc.flowConfigs?.find { it.activityId == mi.activityId }?.apply {
                    if(isRequired && mi.assigneeList.size<1)return "必选节点尚未选择办理人员，请添加人员后提交"
                }
            }
        }

        return ""

    }
}
