/*
 * Creates a new offline meeting, edits an existing one, or re-sends one from a draft, depending on
 * the isCreate and isDraftResend intent flags read in onCreate. In create mode the form is bound
 * at once. Otherwise the presenter loads the meeting detail, onMeetingDetailLoaded fills the form
 * and requests edit data, and onEditDataLoaded replaces the participant lists and only then calls
 * bindView. Picker screens return through onActivityResult into observable list properties, and
 * each assignment to one refreshes its "添加(n)" label. submitMeeting validates the form, builds a
 * MeetingCreatePayload and sends it as a create or an update.
 */
package cn.meldeno.sigap.module.meeting.receiving

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.showShortToast
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.util.IntentUtils
import cn.meldeno.sigap.common.data.LocalFile
import cn.meldeno.sigap.common.data.LocalFileWrapper
import cn.meldeno.sigap.common.uploader.FileUploader
import cn.meldeno.sigap.common.view.FileAddView
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.startContactPicker
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.MeetingEditUpdateRes
import cn.meldeno.sigap.module.meeting.data.MeetingState
import cn.meldeno.sigap.module.meeting.data.toAttendContact
import cn.meldeno.sigap.module.meeting.databinding.MeetingCreateActivityBinding
import cn.meldeno.sigap.module.meeting.startDescribeEdit
import cn.meldeno.sigap.module.meeting.video.MeetingEventDispatcher
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.showIf
import cn.meldeno.sigap.ui.util.DateUtils
import cn.meldeno.sigap.ui.util.Utils
import cn.meldeno.sigap.ui.widget.IgsUiDialog

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.meeting_create_activity.tvMeetingOrg

import org.jetbrains.anko.internals.AnkoInternals

class MeetingCreateActivity :
    BaseViewBindingMVPActivity<MeetingCreateActivityBinding, MeetingCreateContract.View, MeetingCreatePresenter>(),
    MeetingCreateContract.View {

    /**
     * Current user; supplies orgId, orgName and businessList for the owner department, the
     * publish-unit dialog and per-org business ids.
     */
    @Inject
    lateinit var me: UserMe

    /**
     * Bound to fileAddView in bindView; its callbacks drive uploading and attachmentIds.
     */
    @Inject
    lateinit var attachLoader: FileUploader

    /**
     * Zero-padded "yyyy-MM-dd" set by the date picker; joined with meetingTime only when a time is
     * also chosen.
     */
    private var meetingDate = ""
    private var meetingTime = ""
    /**
     * Empty means no publishing unit, which submitMeeting rejects; set from the dialog or from the
     * creator's first business in the loaded detail.
     */
    private var publishOrgId = ""
    /**
     * Assigned only in onEditDataLoaded from meetingDetail, so it stays empty until edit data
     * arrives; used as the update id, as the draft id to delete, and by canReturnWithoutConfirm.
     */
    private var meetingId = ""
    private var meetingDetail: MeetingDetail? = null
    /**
     * Holds only the user's own org, marked disabled and unchecked in onCreate, and passed to the
     * unit picker alongside the chosen units.
     */
    private val ownerDepartments = mutableListOf<DepartmentInformation>()


    /**
     * True from onUploadStart until success, failure or a permission denial; while true,
     * submitMeeting refuses to submit.
     */
    private var uploading = false
    // 是否触发过通知单位选择
    private var unitPickPending = false
    // 通知单位同步是否完成
    private var unitSyncDone = false
    // 已结束的会议只读
    private var readOnly = false

    /**
     * isCreate and isDraftResend come from intent extras in onCreate; when either is true the
     * payload carries no id and createMeeting is used instead of updateMeeting.
     */
    private var isCreate = false
    private var isDraftResend = false

    /**
     * Ids of attachments to send: added on upload success, removed on delete, and replaced
     * wholesale by the existing attachment ids in onMeetingDetailLoaded.
     */
    private var attachmentIds: MutableList<String> = mutableListOf()

    /**
     * Observable delegate: only reassignment, not mutation of the list, runs the callback that
     * rewrites the label with the new count.
     */
    private var attendDepts: List<DepartmentInformation> by Delegates.observable(mutableListOf()) { _, _, newValue ->
        binding.tvAddOrg.text = formatAddLabel(newValue.size)
    }

    private var connectors: List<UserInformation> by Delegates.observable(mutableListOf()) { _, _, newValue ->
        binding.tvAddMeetingContact.text = formatAddLabel(newValue.size)
    }

    private var attendUsers: List<UserInformation> by Delegates.observable(mutableListOf()) { _, _, newValue ->
        binding.tvAddAttend.text = formatAddLabel(newValue.size)
    }

    private var attendLeaders: List<UserInformation> by Delegates.observable(mutableListOf()) {_, _ , newValue ->
        binding.tvAddLeader.text = formatAddLabel(newValue.size)
    }

    /**
     * Request codes used here are REQUEST_UNIT_PICK, 1000, 1001, 1002 and 2001; onActivityResult
     * forwards any other code to fileAddView.
     */
    companion object {
        /**
         * Must differ from the literal codes 1000–2001 so onActivityResult can route the
         * unit-picker result.
         */
        const val REQUEST_UNIT_PICK = 0x123

        /**
         * The extra keys must match those read in onCreate; with all defaults the activity opens
         * in edit mode and asks for the detail of an empty id.
         */
        @JvmStatic
        fun start(context: Context, isCreate: Boolean = false, isDraftResend: Boolean = false, meetingId: String = "") {
            context.startActivity(Intent(context, MeetingCreateActivity::class.java).apply {
                putExtra("isCreate", isCreate)
                putExtra("isDraftResend", isDraftResend)
                putExtra("id", meetingId)
            })
        }

        /**
         * Used both to parse the displayed time for the date picker and to format the default
         * time; the "$meetingDate $meetingTime" text the pickers produce follows the same layout.
         */
        const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"
    }

    /**
     * 格式化添加标签文本
     */
    internal fun formatAddLabel(count: Int): String {
        // For example, 3 gives "添加(3)" and 0 or a negative count gives plain "添加".
        return if (count > 0) "添加($count)" else "添加"
    }

    /**
     * 触发选择参会人员流程
     */
    private fun pickAttendUsers() {
        // Seeds the shared ContactPicker selection with the current attendees so they appear
        // pre-selected; the result is read back from ContactPicker under code 1001.
        ContactPicker.setSelectedUsers(ContactPicker.toSelectedList(attendUsers))
        Router.startContactPicker(
            ContactPlayLoad(
                show = ShowType.ORG,
                select = SelectType.PEOPLE,
                title = "线下会议参会人选人"
            ), this, 1001
        )
    }


    /**
     * 触发打开参会领导选择流程
     */
    private fun pickAttendLeaders() {
        // Same shared-selection handshake as pickAttendUsers, but read back under code 1002 into
        // attendLeaders.
        ContactPicker.setSelectedUsers(ContactPicker.toSelectedList(attendLeaders))
        Router.startContactPicker(
            ContactPlayLoad(
                show = ShowType.ORG,
                select = SelectType.PEOPLE,
                title = "线下会议参会领导选人"
            ), this, 1002
        )
    }

    /**
     * 触发打开会议联络人选择流程
     */
    private fun openConnectorPicker() {

        // Passes the current connectors as the "selected" extra; the chosen list returns in the
        // "datas" extra under code 1000.
        AnkoInternals.internalStartActivityForResult(
            this,
            MeetingConnectorActivity::class.java,
            1000,
            arrayOf("selected" to connectors)
        )
    }

    /**
     * 触发打开编辑会议要求
     */
    private fun editMeetingDemand() {
        // Passes the current requirement text for editing; the new text returns as the "describe"
        // extra under code 2001.
        Router.startDescribeEdit(
            "会议要求", binding.tvMeetingDesc.text.toString(), "edit", this,
            2001, "请输入会议要求"
        )
    }

    /**
     * 触发显示日期选择dialog
     */

    private fun showDatePicker() {
        // If the displayed text does not parse with DATE_TIME_PATTERN, currentDate is null and no
        // picker is shown.
        val currentDate =
            DateUtils.parse(binding.tvMeetingTime.text.toString(), DATE_TIME_PATTERN)
        //传入初始日期
        currentDate?.apply {
            Utils.showDatePicker(
                this@MeetingCreateActivity, 0L, 0L,
                DateUtils.getYear(this@apply),
                DateUtils.getMonth(
                    this@apply
                ) - 1,
                DateUtils.getDay(
                    this@apply
                ),
                object : Utils.OnDatePickerListener {
                    override fun onDateSet(year: Int, month: Int, day: Int) {
                        // Pads month and day to two digits: for year Y, month 3 and day 7 the
                        // result is "Y-03-07".
                        meetingDate =
                            "$year-${if (month < 10) "0$month" else "$month"}-${if (day < 10) "0$day" else "$day"}"
                        // Chains into the time picker, seeded with the hour and minute of the
                        // parsed time; if that picker is cancelled, meetingDate has changed but
                        // the label has not.
                        showTimePicker(DateUtils.getHour(this@apply), DateUtils.getMinute(this@apply))
                    }

                    override fun onCancel() {
                    }
                }
            ).show()
        }
    }

    /**
     * 取各人员在当前单位下的业务 id
     */
    private fun mapUserNamesInOrg(list: List<UserInformation>): List<String> {
        // Output has one entry per input user: the businessId of the business whose orgId equals
        // the current user's orgId, or "" when no business matches.
        return list.map { info ->
            val userBusiness = info.businesses?.firstOrNull { it.orgId == me.orgId }
            userBusiness?.businessId ?: ""
        }
    }

    /**
     * 处理onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calling super first is required; a result that is not RESULT_OK is then dropped for
        // every code, including file-picker results meant for fileAddView.
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_UNIT_PICK -> {
                // Marks a unit pick as in progress and not yet synced until onDepartmentsFiltered
                // runs, so submitMeeting can block in the meantime.
                unitPickPending = true
                unitSyncDone = false

                val list = ContactPicker.getSelectedDepts().distinctBy { it.id }

                // An empty pick needs no server filtering, so it is applied and marked synced at
                // once.
                if (list.isEmpty()) {
                    // 用户明确选择空名单（全删），立即覆盖
                    unitSyncDone = true
                    attendDepts = list
                    return
                }
                // Non-empty picks are filtered by the presenter; the result arrives in
                // onDepartmentsFiltered.
                presenter.filterDepartments(list, scopeProvider)
            }
            1000 -> {
                // A missing intent or extra yields an empty list, which clears the connectors.
                connectors = data?.getParcelableArrayListExtra<UserInformation>("datas") ?: ArrayList()
            }
            1001 -> {
                attendUsers = ContactPicker.getSelectedUsers()
            }
            1002 -> {
                attendLeaders = ContactPicker.getSelectedUsers()
            }
            2001 -> {
                // An empty or missing description clears the text and hides the view.
                if (data != null) {
                    val describe = data.getStringExtra("describe")
                    binding.tvMeetingDesc.text = describe
                    binding.tvMeetingDesc.showIf(!describe.isNullOrEmpty())
                }
            }
            else -> binding.fileAddView.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 显示发布单位选择对话框
     */
    private fun showPublishOrgDialog() {
        //// 点击"会议发布单位"的选择逻辑
        val units = me.businessList?.map {
            it.orgName
        } ?: emptyList()
        if (units.isNotEmpty()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择发布单位")
            builder.setItems(units.toTypedArray()) { _, i ->
                tvMeetingOrg.text = units[i]
                // Finds the business whose orgName is the chosen entry and takes its orgId,
                // falling back to "" when none is found.
                publishOrgId = me.businessList?.find { business -> business.orgName === units[i] }?.orgId ?: ""
            }
            builder.setNegativeButton("取消", null)
            builder.show()
        } else {
            Toast.makeText(this, "没有可选择的发布单位", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker(currentHour: Int, currentMinute: Int) {
        Utils.showTimePicker(this, currentHour, currentMinute, object : Utils.OnTimePickerListener {
            override fun onTimeSet(hour: Int, minute: Int) {
                // Pads both parts: hour 9 and minute 5 give "09:05", so the label reads
                // "<meetingDate> 09:05".
                meetingTime = "${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}"
                //显示日期与时间
                binding.tvMeetingTime.text = "$meetingDate $meetingTime"
            }

            override fun onCancel() {
            }
        }).show()
    }

    /**
     * 触发提交会议
     */
    private fun submitMeeting() {
        //附件没有上传完之前暂不允许提交
        if (uploading) {
            showShortToast("附件上传中，请稍后")
            return
        }

        // Checks run in a fixed order and the first failure stops the submit: upload in progress,
        // title, address, publishing unit, participants, then unit sync.
        if (binding.etMeetingTitle.text.isNullOrEmpty()) {
            showShortToast("请输入会议标题")
            return
        }
        if (binding.etMeetingAddress.text.isNullOrEmpty()) {
            showShortToast("请输入会议地址")
            return
        }
        if (publishOrgId.isEmpty()) {
            showShortToast("请选择发布单位")
            return
        }
        // Any one non-empty group out of units, connectors, attendees or leaders is enough.
        if (attendDepts.isEmpty() && connectors.isEmpty() && attendUsers.isEmpty() && attendLeaders.isEmpty()) {
            showMessage("请至少选择一个参会对象")
            return
        }

        // Blocks while a non-empty unit pick has not come back from filtering; clearing
        // unitPickPending means a repeated tap skips this check.
        if (unitPickPending && !unitSyncDone) {
            showMessage("通知单位同步失败,请重新添加")
            unitPickPending = false
            return
        }
        val title = binding.etMeetingTitle.text.toString()
        val demand = binding.tvMeetingDesc.text.toString()
        val times = binding.tvMeetingTime.text.toString()
        val address = binding.etMeetingAddress.text.toString()
        // Unit ids are de-duplicated; leaders and attendees use their first business id with
        // empties dropped, while connectors keep "" entries from mapUserNamesInOrg; the push
        // switch maps to "1" or "0".
        val appendMeetingData = MeetingCreatePayload(
            attendDepts.distinctBy { it.id }.map { it.id }.toMutableList(),
            attendLeaders.map { it.businesses?.firstOrNull()?.businessId ?: "" }.filter { it.isNotEmpty() }.toMutableList(),
            attachmentIds,
            attendUsers.map { it.businesses?.firstOrNull()?.businessId ?: "" }.filter { it.isNotEmpty() }.toMutableList(),
            attendUsers.map { it.toAttendContact() }.toMutableList(),
            mapUserNamesInOrg(connectors).toMutableList(),
            "0",
            if (binding.switchPush.isChecked) "1" else "0",
            title,
            demand,
            times,
            address,
            if (isDraftResend || isCreate) "" else meetingId,
            publishOrgId
        )
        // Both new meetings and re-sent drafts are created; only a plain edit is sent as an
        // update.
        if (isCreate || isDraftResend) {
            presenter.createMeeting(appendMeetingData, scopeProvider)
        } else {
            presenter.updateMeeting(appendMeetingData, scopeProvider)
        }
    }

    /**
     * Receives the views registered through setOnClickViews in bindView.
     */
    override fun onViewClick(view: View) {
        when (view) {
            binding.layoutMeetingDemand, binding.tvMeetingDesc -> editMeetingDemand()
            binding.layoutMeetingTime -> showDatePicker()
            binding.tvCreateOrg -> showPublishOrgDialog()
            binding.tvAddOrg -> pickNotifyUnits()
            binding.tvAddMeetingContact -> openConnectorPicker()
            binding.tvAddAttend -> pickAttendUsers()
            binding.tvAddLeader -> pickAttendLeaders()
            binding.titleBar.rightView -> submitMeeting()
        }

    }

    /**
     * Marks every chosen unit enabled and checked in place, then seeds the picker with them plus
     * the disabled, unchecked owner department.
     */
    private fun pickNotifyUnits() {
        //进入单位选人界面
        for (mutableList in attendDepts) {
            mutableList.disabled = false
            mutableList.checked = true
        }
        ContactPicker.setSelectedDepts(attendDepts + ownerDepartments)
        Router.startContactPicker(
            ContactPlayLoad(
                show = ShowType.ORG,
                select = SelectType.UNIT,
                title = "线下会议选择通知单位"
            ), this, REQUEST_UNIT_PICK
        )
    }

    /**
     * Runs once per open: from onCreate in create mode, otherwise from onEditDataLoaded after the
     * detail has filled the form.
     */
    private fun bindView() {

        binding.apply {
            if (isDraftResend)
                titleBar.titleView?.text = "重新发送"
            // Defaults to the current time only when the detail has not already set one, as in
            // create mode.
            if (binding.tvMeetingTime.text.isNullOrEmpty())
                binding.tvMeetingTime.text = DateUtils.formatDate(
                    System.currentTimeMillis(), DATE_TIME_PATTERN
                )
            // Caps attachments at six.
            fileAddView.maxCount = 6
            fileAddView.labelColor = R.color.common_color_999999
            fileAddView.labelPostfixColor = R.color.common_color_dddddd
            fileAddView.labelText = "会议材料"
            fileAddView.labelPostfixText = "(选填)"
            fileAddView.bindUploader(attachLoader, object : FileAddView.uploadCallBack {
                // Result type 1 opens the file picker; type 2 shows a dialog leading to app
                // settings; any other type is ignored.
                override fun rqstPermission(vararg pm: String) {
                    //将拿到的动态权限申请指定权限
                    IntentUtils.requestPermissions(this@MeetingCreateActivity, *pm) { type, text ->
                        if (type == 1) {
                            //这里用于处理拿到权限之后的逻辑操作，此处代表用户点击了允许按钮
                            fileAddView.openFilePicker(this@MeetingCreateActivity)
                        } else if (type == 2) {
                            //这里用于处理用户拒绝权限之后的逻辑操作
                            val dialog = IgsUiDialog(this@MeetingCreateActivity)
                            dialog.setContent("${text}权限被禁止，影响附件上传，请到设置中开启")
                            dialog.setPositiveClick(scopeProvider) {
                                IntentUtils.openAppSettings(this@MeetingCreateActivity)
                            }
                            // A denied permission resets the upload flag so submitting is not
                            // blocked.
                            uploading = false
                            dialog.setNegativeClick(scopeProvider) {
                            }
                            dialog.show()
                        }
                    }

                }

                override fun onUploadFail() {
                    uploading = false
                }

                override fun onUploadSuccess(localFile: LocalFile) {
                    uploading = false
                    // A successful upload whose file has a null id adds nothing.
                    localFile.id?.let(attachmentIds::add)
                }

                override fun delete(localFileWrapper: LocalFileWrapper) {
                    // Removes every stored id equal to the deleted file's id.
                    attachmentIds.removeAll { it == localFileWrapper.localFile.id }
                }

                override fun onUploadStart(localFile: LocalFile) {
                    uploading = true
                }

            })
            // The !! means bindView throws if the title bar has no right view.
            setOnClickViews(
                layoutMeetingDemand, tvMeetingDesc, layoutMeetingTime, tvCreateOrg, tvAddOrg,
                tvAddMeetingContact, tvAddAttend, tvAddLeader,
                titleBar.rightView!!
            )
        }
    }

    /**
     * Notifies listeners that meetings changed and closes the page.
     */
    override fun onDismissed(isRequest: Boolean) {
        MeetingEventDispatcher.notifyChanged()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so me and attachLoader are set before the base
        // class starts.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        isCreate = intent.getBooleanExtra("isCreate", false)
        isDraftResend = intent.getBooleanExtra("isDraftResend", false)
        binding.apply {
            if (!isCreate) titleBar.titleView?.text = if (isDraftResend) "重新发送" else "编辑会议"
        }
        // The user's own org is shown in the unit picker as disabled and unchecked.
        val owner = DepartmentInformation(id = me.orgId, name = me.orgName).apply {
            disabled = true
            checked = false
        }
        ownerDepartments.add(
            owner
        )
        // In edit and re-send modes, binding waits for the detail and edit data, so bindView is
        // not called here.
        if (!isCreate) {

            //请求获取会议详情
            presenter.loadMeetingDetail(intent.getStringExtra("id").orEmpty(), scopeProvider)
            return
        }
        bindView()

    }


    // 通知单位过滤回调
    override fun onDepartmentsFiltered(
        olds: List<DepartmentInformation>,
        news: List<String>
    ) {
        // Marks the pick as synced, then keeps the picked units whose ids are in news, in their
        // picked order: with 3 picked and 2 ids returned, 2 are kept and the toast is shown.
        unitSyncDone = true
        val newUnits = olds.filter { item2 ->
            news.contains(item2.id)
        }
        if (newUnits.size != olds.size) {
            showToast(
                "当前选择存在未配置会议联络人的机构，已为您过滤。",
                Toast.LENGTH_LONG
            )
        }
        attendDepts = newUnits
    }

    override fun onContentReady() {

    }

    /**
     * Overwrites the lists that came from the detail; null units, connectors or attendees become
     * empty, while null leaders keep the detail's leaders.
     */
    override fun onEditDataLoaded(data: MeetingEditUpdateRes) {
        // region 已选择单位
        showContent()
        // meetingDetail was set in onMeetingDetailLoaded; an empty id there leaves meetingId
        // empty.
        meetingId = meetingDetail?.meetingIdOrEmpty() ?: ""
        attendDepts = data.attendDepts ?: emptyList()
        connectors = data.connectors ?: emptyList()
        attendUsers = data.attendUsers ?: emptyList()
        data.attendLeaders?.let { attendLeaders = it }
        bindView()
    }

    /**
     * Waits 2000 ms after the message before notifying listeners and closing.
     */
    override fun onUpdateResult(success: Boolean) {
        if (success) {
            showMessage("修改成功")
            binding.root.postDelayed({
                MeetingEventDispatcher.notifyChanged()
                finish()
            }, 2000L)
        }
    }

    /**
     * A re-sent draft is not finished here; instead the draft is deleted. A new meeting notifies
     * creation and closes at once.
     */
    override fun onSubmitResult(success: Boolean) {
        if (success) {
            if (isDraftResend) {
                showMessage("发送成功")
                presenter.deleteDraft(meetingId, scopeProvider)
            } else {
                showMessage("创建成功")
                MeetingEventDispatcher.notifyCreated()
                finish()
            }
        }
    }

    override fun getScrollContainer(): View = binding.svContent

    override fun onMeetingDetailLoaded(meetingData: MeetingDetail) {
        // Read-only only for a finished meeting in plain edit mode; re-sent drafts stay editable.
        readOnly = !isCreate && meetingData.state == MeetingState.DONE && !isDraftResend
        val enableColor = getColor(R.color.common_color_999999)
        meetingDetail = meetingData
        binding.apply {
            etMeetingTitle.setText(meetingData.titleOrEmpty())

            tvMeetingDesc.showIf(meetingData.requirementsOrEmpty().isNotEmpty())
            tvMeetingDesc.text = meetingData.requirementsOrEmpty()

            tvMeetingTime.text = meetingData.startTimeOrEmpty()
            etMeetingAddress.setText(meetingData.addressOrEmpty())
            // The time text is greyed whether or not the meeting is read-only.
            tvMeetingTime.setTextColor(enableColor)
            switchPush.isChecked = meetingData.isSms == "1"

            // Each assignment refreshes its add label through the observable delegates.
            attendDepts = meetingData.attendDepartmentInfos
            connectors = meetingData.connectors
            attendUsers = meetingData.attendUsers
            attendLeaders = meetingData.attendLeaderList
            fileAddView.setAttachments(meetingData.attachment)

            tvMeetingOrg.text = meetingData.createUser?.businesses?.firstOrNull()?.orgName
            publishOrgId = meetingData.createUser?.businesses?.firstOrNull()?.orgId ?: ""

            // Replaces any ids collected so far with the existing attachment ids, stringified.
            attachmentIds = meetingData.attachment.map { "${it.id}" }.toMutableList()

            // Disables every editable field and picker trigger; since the same views are
            // registered for clicks, disabled views stop those flows.
            if (readOnly) {
                //只读
                etMeetingTitle.isEnabled = !readOnly
                etMeetingTitle.setTextColor(enableColor)

                layoutMeetingDemand.isEnabled = !readOnly
                tvMeetingDesc.isEnabled = !readOnly
                tvMeetingDesc.setTextColor(enableColor)

                layoutMeetingTime.isEnabled = !readOnly
                tvMeetingTime.setTextColor(enableColor)

                etMeetingAddress.isEnabled = !readOnly
                etMeetingAddress.setTextColor(enableColor)

                tvCreateOrg.isEnabled = !readOnly
                tvMeetingOrg.setTextColor(enableColor)

                tvAddOrg.isEnabled = !readOnly
                tvAddOrg.setTextColor(enableColor)

                tvAddMeetingContact.isEnabled = !readOnly
                tvAddAttend.isEnabled = !readOnly
                tvAddAttend.setTextColor(enableColor)

                tvAddLeader.isEnabled = !readOnly
                tvAddLeader.setTextColor(enableColor)
            }
            //获取会议详情成功后，请求编辑用的会议信息
            if (isDraftResend) {
                presenter.loadDraftEditData(meetingData.meetingIdOrEmpty(), me.orgId, scopeProvider)
            } else {
                presenter.loadEditData(meetingData.meetingIdOrEmpty(), me.orgId, scopeProvider)
            }
        }
    }

    /**
     * Closes directly, skipping the base class's back handling, when canReturnWithoutConfirm
     * holds.
     */
    override fun onNavigateBack() {
        if (canReturnWithoutConfirm()) {
            closePage()
            return
        }
        super.onNavigateBack()
    }

    /**
     * True only outside create mode while meetingId is still empty, such as before edit data has
     * loaded.
     */
    override fun canReturnWithoutConfirm(): Boolean = !isCreate && meetingId.isEmpty()

}
