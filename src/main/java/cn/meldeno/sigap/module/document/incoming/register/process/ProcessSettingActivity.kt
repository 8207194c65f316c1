/*
 * Lets the user set up the approval chain for either a new draft document or an incoming-document
 * registration, then submit it. On creation the activity injects its fields and wires the delete
 * and confirm taps. It then asks the presenter for the template's approval flow. The presenter
 * answers through showProcess, which prefills assignees, builds the DocDetail and hosts a
 * DocApprovalChainFragment that owns the editable chain. Confirm reads the chain back from that
 * fragment, checks required nodes and builds a parameter map for submitRegistration or
 * submitNewDocument. isFirstSubmit and saveSucceeded are shared between confirm and onSubmitResult
 * to decide when a submit may go out.
 */
package cn.meldeno.sigap.module.document.incoming.register.process

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.flow.data.FlowFlag
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.buildDocAssigner
import cn.meldeno.sigap.module.document.data.ApprovalChain
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos
import cn.meldeno.sigap.module.document.data.DocAssigner
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.databinding.DocumentActivityProcessSettingLayoutBinding
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalChainFragment
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.ui.extensions.clicks
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/document/register_process_do")
class ProcessSettingActivity :
    BaseViewBindingMVPActivity<DocumentActivityProcessSettingLayoutBinding, ProcessSettingContract.View, ProcessSettingPresenter>(),
    ProcessSettingContract.View {
    /**
     * Filled by ARouter injection in onCreate. When it is null nothing is loaded, and most
     * submitted fields fall back to empty strings.
     */
    @Autowired(name = "receive_register_params")
    @JvmField
    var docProcessReq: ApprovalChain.DocProcessReq? = null
    /**
     * Assigned only in showProcess, so the tap handlers check isInitialized before using it.
     */
    private lateinit var fragment: DocApprovalChainFragment
    @Inject
    lateinit var userMe: UserMe
    @Inject
    lateinit var gson: Gson
    /**
     * Only the exact value "1" makes the screen act as a registration when there is no docDetail.
     */
    @Autowired(name = "isReceivingDocumentEdit")
    @JvmField
    var isReceivingDocumentEdit:String? = ""

    /**
     * Only true gives the th nodes the fixed assigner; null or false clears their assignees.
     */
    @Autowired(name = "hasTemplateExists")
    @JvmField
    var hasTemplateExists:Boolean? = false

    /**
     * The first confirm always submits; a failed result lets the next confirm submit again, and
     * while a submit is pending further confirms send nothing.
     */
    private var isFirstSubmit = true
    /**
     * Holds the outcome of the last onSubmitResult call; after the first attempt, confirm submits
     * again only while this is true.
     */
    private var saveSucceeded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection comes before super.onCreate, as dagger.android expects. ARouter
        // injection then fills the Autowired fields that loadTemplateProcess reads.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        bindView()
        loadTemplateProcess()
    }

    private fun bindView() {
        binding.tvProcessDelete.clicks(scopeProvider()).subscribe(::onDeleteClicked)
        binding.tvConfirm.clicks(scopeProvider()).subscribe(::onConfirmClicked)
    }

    private fun onDeleteClicked(it: Unit) {
        // Before the flow has loaded there is no fragment, so the tap does nothing.
        if (!::fragment.isInitialized) return
        fragment.clearFollowingAssignees()
    }

    private fun onConfirmClicked(it: Unit) {
        if (!::fragment.isInitialized) return
        val list = docProcessReq?.documents
        // 提交前校验必选节点
        val chains = fragment.getChains()
        for (group in chains) {
            for (node in group.nodes) {
                val step = docProcessReq?.template?.documentFlow?.configs
                    ?.find { it.activityId == node.activityId }
                if (step?.isRequired == true && node.assigneeList.isEmpty()) {
                    showMessage("必选节点尚未选择办理人员，请添加人员后提交")
                    return
                }
            }
        }
        // A non-empty value is stored first, and a non-empty values list then overwrites it under
        // the same key. For example, key a with value x and values [y, z] ends as [y, z]. textBody
        // and mainBody keep only their first element.
        val params:HashMap<String, Any> = HashMap<String, Any>()
        list?.forEach {
            if (it.value.isNotEmpty()) {
                params[it.key] = it.value
            }
            if (it.values.isNotEmpty()) {
                if ("textBody" == it.key || "mainBody" == it.key){
                    // 正文只取第一个
                    params[it.key] = it.values.get(0)
                }else{
                    params[it.key] = it.values
                }
            }
        }
        // Any exception while building the params or dispatching the submit is swallowed, so the
        // tap then has no visible effect.
        try {
            val docDetail = docProcessReq?.docDetail
            val approvalId = docDetail?.id ?: ""
            params["id"] = approvalId

            if (docDetail != null) {
                params["createOrg"] = docDetail.createOrg
            } else {
                // With no docDetail, createOrg is the last template department whose orgId is also
                // among the user's businesses. Departments [A, B] with the user in both give B; no
                // match gives an empty string.
                var createOrg = ""
                docProcessReq?.template?.departments?.map { it.orgId }
                    ?.forEach { orgId ->
                        val business = userMe.businesses?.firstOrNull { org ->
                            org.orgId == orgId
                        }
                        if (business != null) {
                            createOrg = business.orgId
                        }
                    }
                params["createOrg"] = createOrg
            }

            val rawType = docProcessReq?.template?.categoryType  ?: ""
            params["categoryType"] = rawType
            params["flag"] = FlowFlag.OK.value
            params["signatureFlowId"] = docProcessReq?.template?.id ?: ""
            // The fragment's current chain list is sent as the user left it.
            params["approvalChainGroups"] = chains
            params["claim"] = 1
            // On the registration path the submit waits for the dialog's positive button.
            // Cancelling sends nothing and leaves both flags unchanged.
            if (docDetail != null || isReceivingDocumentEdit == "1"){
                MaterialDialog(this)
                    .message(text = "新增收文登记后，请前往「收文办理-已处理」查看")
                    .positiveButton(text = "确定"){
                        it.dismiss()
                        if(this@ProcessSettingActivity.isFirstSubmit) {
                            this@ProcessSettingActivity.presenter.submitRegistration(params)
                            this@ProcessSettingActivity.isFirstSubmit = false
                        } else if(saveSucceeded) {
                            this@ProcessSettingActivity.presenter.submitRegistration(params)
                        }
                    }
                    .negativeButton(text="取消"){
                        it.dismiss()
                    }
                    .show()
            }else{
                // A new draft submits at once, under the same first-submit and saveSucceeded guard
                // as the dialog.
                if(this@ProcessSettingActivity.isFirstSubmit) {
                    this@ProcessSettingActivity.presenter.submitNewDocument(params)
                    this@ProcessSettingActivity.isFirstSubmit = false
                } else if(saveSucceeded) {
                    this@ProcessSettingActivity.presenter.submitNewDocument(params)
                }
            }
        } catch (_: Exception) {

        }
    }

    private fun loadTemplateProcess() {
        docProcessReq?.let {
            // A missing category or flow id is sent as an empty string.
            presenter.loadApprovalFlow(it.template?.categoryType ?: "", it.template?.documentFlow?.flowId ?: "")
        }
    }

    /**
     * Indexes process[0] and its nodes[0] directly, so an empty list or an empty first group
     * throws IndexOutOfBoundsException.
     */
    override fun showProcess(process: MutableList<ApprovalChainGroupEntityVos>) {
        // 模板存在时，th 节点自动填充办理人
        applyTemplateAssigners(process)

        // 在第一个节点中自动添加起草人
        process[0].status = "1"

        //先取机构id
        val orgIds:List<String>? = docProcessReq?.template?.departments?.map {
            it.orgId
        }

        // As with createOrg, the last matching department's orgName wins, and it is empty when
        // nothing matches.
        var orgName = ""
        orgIds?.forEach { orgId ->
            val business = userMe.businesses?.firstOrNull {
                    org ->  org.orgId == orgId
            }
            if (business != null) {
                orgName = business.orgName
            }
        }

        //然后设置当前登录用户为办理人
        val  selfUserIds:List<DocAssigner> = mutableListOf<DocAssigner>().apply {
            add(buildDocAssigner(userMe,"1",orgName))
        }
        // The current user replaces whatever assignees the first node came with.
        process[0].nodes[0].assigneeList = selfUserIds
        var docDetail: DocDetail? = docProcessReq?.docDetail
        // An existing DocDetail is updated in place, keeping its other fields. Otherwise a new one
        // is built from the loaded chain and the template.
        if (docDetail == null) {
            docDetail = DocDetail(
                approvalChains = process,
                flowConfigs = docProcessReq?.template?.documentFlow?.configs,
                signatureFlowIdDepartments = docProcessReq?.template?.departments
            )
        } else {
            docDetail.approvalChains = process
            docDetail.flowConfigs = docProcessReq?.template?.documentFlow?.configs
            docDetail.signatureFlowIdDepartments = docProcessReq?.template?.departments
        }
        // 判断是新建拟制还是收文登记
        val fromText:String = if(docProcessReq?.docDetail == null && isReceivingDocumentEdit != "1"){
            "新建拟制"
        }else{
            "登记办理"
        }
        // The DocDetail is stored in Args under this class name as well as passed in the
        // fragment's bundle.
        Args.put(ProcessSettingActivity::class.java.name, "oa_document", docDetail)
        fragment = DocApprovalChainFragment.newInstance(
            bundleOf(
                "oa_document" to docDetail,
                "tab" to -1,
                "from_document" to fromText,
                "key_enable_edit" to true
            )
        )
        // replace swaps out any earlier fragment, so if showProcess runs again the field and the
        // screen both point at the new one.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frame_fragment,
                fragment,
                "fragment"
            )
            .commit()
    }

    /**
     * th 节点：模板存在时办理人填充为账号 10001，否则清空办理人
     */
    private fun applyTemplateAssigners(process: MutableList<ApprovalChainGroupEntityVos>) {
        for (group in process) {
            for (node in group.nodes) {
                // Only th nodes are touched; every other node keeps the assignees the presenter
                // returned.
                when (node.activityId) {
                    "th" -> {
                        node.assigneeList = if (hasTemplateExists == true)
                            listOf(DocAssigner(avatar = "https://static.example/img/avatar.jpg", state = "0", id = "10001", name = "系统助理", businessId = "10001"))
                        else
                            emptyList()
                    }
                }
            }
        }
    }

    override fun onSubmitResult(succeeded: Boolean) {
        // A failure leaves the screen open, and the next confirm submits again.
        saveSucceeded = succeeded
        if (!succeeded) isFirstSubmit = true
        // The success message and the DocDispatchManager refresh follow the
        // draft-versus-registration test. The activity then returns RESULT_OK and closes.
        if (succeeded) {
            if(docProcessReq?.docDetail == null && isReceivingDocumentEdit != "1"){
                showMessage("新建公文拟制成功")
                DocDispatchManager.refreshSecond()
            }else{
                showMessage("收文登记成功")
                DocDispatchManager.refreshThird()
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the chain fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val processAddEventKey = "公文.登记处理.添加流程"
        const val processAddEventKeyFlat = "公文登记处理添加流程"
        const val newDraftAddEventKey = "公文.新建拟制.添加流程"
        const val newDraftAddEventKeyFlat = "公文新建拟制添加流程"
    }
}
