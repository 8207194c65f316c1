/*
 * Builds a document form from a template's fields, lets the user fill in text, choice, date and
 * upload entries, checks the required ones and hands them to the process screen. After onCreate
 * runs the injectors, bindView wires the adapter and loadDocumentData asks the presenter for
 * templates. Results return through the View overrides: showSelectedTemplate asks for a template's
 * fields, and showTemplate rebuilds requestDocuments before showing the rows. The row binders
 * write each edited RequestDocument back into requestDocuments by key. Attachment picking keeps
 * its settings in fields across the permission request, the picker result and showUploadResult,
 * and one shared bottom popup serves every menu.
 */
package cn.meldeno.sigap.module.document.incoming.register.field

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.utils.FileUtils
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.openRegisterProcess
import cn.meldeno.sigap.module.document.data.ApiRsponse
import cn.meldeno.sigap.module.document.data.ApprovalChain
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.OperateAttribute
import cn.meldeno.sigap.module.document.data.RequestDocument
import cn.meldeno.sigap.module.document.data.SignatureField
import cn.meldeno.sigap.module.document.data.Template
import cn.meldeno.sigap.module.document.databinding.DocumentActivityRegisterLayoutBinding
import cn.meldeno.sigap.module.document.incoming.register.holder.SelectViewBinder
import cn.meldeno.sigap.module.document.incoming.register.holder.TxtViewBinder
import cn.meldeno.sigap.module.document.incoming.register.holder.UploadViewBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import cn.meldeno.sigap.ui.scorllpicker.adapter.ScrollPickerAdapter
import cn.meldeno.sigap.ui.scorllpicker.view.ScrollPickerView
import cn.meldeno.sigap.ui.util.DateUtils
import cn.meldeno.sigap.ui.util.Utils

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import dagger.android.AndroidInjection

import java.io.File

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

/**
 * The Autowired fields below are filled by the router injection in onCreate, which runs before
 * bindView and loadDocumentData read them.
 */
@Route(path = "/document/startPrepare")
class RegisterActivity : BaseViewBindingMVPActivity<DocumentActivityRegisterLayoutBinding, RegisterContract.View, RegisterPresenter>(),
    RegisterContract.View {

    @Inject
    lateinit var userMe: UserMe

    @Inject
    lateinit var gson: Gson

    /**
     * When set, form values are prefilled from its formData, templates are loaded for its deptId,
     * and the screen uses the registration labels.
     */
    @JvmField
    @Autowired(name = "oa_document")
    var document: DocDetail? = null

    /**
     * Only the value "1" counts. With no document it switches to registration labels and to
     * loading templates for the user's first department.
     */
    @JvmField
    @Autowired(name = "isReceivingDocumentEdit")
    var isReceivingDocumentEdit: String? = null

    @JvmField
    @Autowired(name = "templateCategory")
    var templateCategory: String? = null

    @JvmField
    @Autowired(name = "templateId")
    var templateId: String? = null

    @JvmField
    @Autowired(name = "templateName")
    var templateName: String? = null

    /**
     * The popup is built lazily and set back to null on dismissal, so each opening builds it with
     * that call's menus and callback. popupShowing stops a second show, and savedWindowParams
     * carries the alpha used to dim the window behind it.
     */
    private var popupWindow: PopupWindow? = null
    private var savedWindowParams: WindowManager.LayoutParams? = null
    private var popupShowing: Boolean = false

    /**
     * The template on screen. Its id goes with every api lookup, and initDocumentHashMap reads its
     * fields.
     */
    private var template: Template? = null
    /**
     * Maps data keys to stored values parsed from the document's formData. It stays null for a new
     * draft, so every field starts empty.
     */
    private var documentValues: Map<String, Any?>? = null
    /**
     * The adapter keeps this same list as its items, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private var signatureFields: MutableList<SignatureField> = mutableListOf()
    /**
     * Holds one entry per shown template field. Binders replace entries by key, and submitDocument
     * validates and forwards the list.
     */
    private val requestDocuments: MutableList<RequestDocument> = mutableListOf()
    private val adapter = MultiTypeAdapter()
    /**
     * Set from the checked state of the row keyed "issuedNumberOfType" and passed to the process
     * screen on submit.
     */
    private var issuedNumberOfType = false
    private var focusedView: View? = null
    /**
     * Set by each pickAttachment call and read in onActivityResult. maxFileSize is a count of
     * megabytes kept as text and parsed with toInt.
     */
    private var allowedFileTypes: List<String> = emptyList()
    private var maxFileSize: String = ""

    /**
     * Only the most recent upload row's callback is kept, so an upload result goes to the row that
     * last started a pick.
     */
    private var attachmentCallBack: AttachmentCallBack? = null

    /**
     * If a popup already exists, its original menus and callback are reused and the arguments are
     * ignored until it is dismissed.
     */
    private fun showPopup(menus: List<String>, menuCallBack: MenuCallBack?) {
        hideKeyboard()
        if (popupWindow == null) {
            createPopup(menus, menuCallBack)
            // The attributes are captured once per popup. Showing lowers their alpha to 0.3 and
            // reassigns them to dim the screen, and dismissPopup restores 1.0.
            savedWindowParams = window?.attributes
        }
        if (!popupShowing) {
            savedWindowParams?.let { it.alpha = 0.3f }
            window?.attributes = savedWindowParams
            popupWindow!!.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
            popupShowing = true
        }
    }

    /**
     * If the text does not parse with DATE_PATTERN, no dialog appears. The month is passed to the
     * picker as DateUtils' value minus one.
     */
    private fun showDatePickerDialog(title: String, menuCallBack: MenuCallBack?) {
        DateUtils.parseDate(title, DATE_PATTERN)?.let {
            val year = DateUtils.getYear(it)
            val month = DateUtils.getMonth(it) - 1
            val day = DateUtils.getDay(it)
            Utils.createDatePickerDialog(this, 0L, year, month, day, object : Utils.OnDatePickerListener {
                override fun onDateSet(year: Int, month: Int, day: Int) {
                    // Month and day are padded to two digits, so month 3 and day 7 become "03" and
                    // "07" in the yyyy-MM-dd result.
                    val m = if (month < 10) "0$month" else month.toString()
                    val d = if (day < 10) "0$day" else day.toString()
                    menuCallBack?.onSelected("$year-$m-$d")
                }

                override fun onCancel() {
                }
            }).show()
        }
    }

    /**
     * The toast is posted with a delay on a Handler for the calling thread's looper. Every caller
     * here is the activity's result handling.
     */
    private fun showToastDelayed(message: String, delay: Long) {
        Handler().postDelayed({
            this@RegisterActivity.toast(message)
        }, delay)
    }

    private fun bindView() {
        val binding = this.binding
        // Drafting labels apply only when there is no document and the flag is not "1". Every
        // other case shows registration labels.
        if (document == null && isReceivingDocumentEdit != "1") {
            binding.titleBar.setTitleText("新建公文拟制")
            binding.tvTemplateLabel.text = "公文拟制模版"
            binding.tvContentLabel.text = "公文拟制内容"
        } else {
            binding.titleBar.setTitleText("收文登记")
            binding.tvTemplateLabel.text = "收文登记模版"
            binding.tvContentLabel.text = "收文登记内容"
        }
        binding.tvConfirm.clicks(scopeProvider).subscribe {
            submitDocument(it)
        }
        binding.titleBar.getLeftView()?.clicks(scopeProvider)?.subscribe { confirmCancelDialog(it) }
        binding.relativeReceivingTemplateLayout.clicks(scopeProvider).subscribe { showTemplateMenu(it) }

        // SignatureField rows map one type to three binders. Each binder gets lambdas that read
        // stored values from documentValues and report edits back here.
        adapter.register(SignatureField::class)
            .to(SelectViewBinder(::showPopup,
                { content, menuCallBack ->
                    hideKeyboard()
                    // An empty date field opens the picker on today, formatted with the same
                    // pattern it is parsed back with.
                    if (content.isEmpty()) {
                        showDatePickerDialog(DateUtils.formatDate(System.currentTimeMillis(), DATE_PATTERN), menuCallBack)
                    } else {
                        showDatePickerDialog(content, menuCallBack)
                    }
                },
                { api, apiCallBack ->
                    template?.let {
                        // With no template loaded, the lookup is silently skipped and the callback
                        // is never called.
                        presenter.requestApi(api, it.id, apiCallBack!!)
                    }
                }, { information ->
                    for (i in requestDocuments.indices) {
                        if (requestDocuments[i].key == information.key) {
                            requestDocuments[i] = information
                            break
                        }
                    }
                    if (information.key == "issuedNumberOfType") {
                        issuedNumberOfType = information.checked
                    }
                }, { targetUri ->
                    documentValues?.get(targetUri) as? String
                }, gson),
                TxtViewBinder({ information ->
                    for (i in requestDocuments.indices) {
                        if (requestDocuments[i].key == information.key) {
                            requestDocuments[i] = information
                            break
                        }
                    }
                }, { view ->
                    focusedView = view
                }, { targetUri ->
                    documentValues?.get(targetUri) as? String
                }, gson),
                UploadViewBinder({ allow, size, it ->
                    pickAttachment(allow, size, it)
                }, { targetUri ->
                    val data1 = documentValues?.get(targetUri) as? JSONObject
                    val data2 = documentValues?.get(targetUri) as? JSONArray

                    val tempData: MutableList<Attachment> = mutableListOf()
                    data1?.let {
                        tempData.add(gson.fromJson(it.toString(), Attachment::class.java))
                    }
                    data2?.let {
                        val type = object : TypeToken<List<Attachment>>() {}.type
                        runCatching {
                            val jsonList = gson.fromJson<Any>(it.toString(), type)
                            (jsonList as? List<Attachment>)?.let { list -> tempData.addAll(list) }
                        }
                    }
                    tempData
                }, { information ->
                    for (i in requestDocuments.indices) {
                        if (requestDocuments[i].key == information.key) {
                            requestDocuments[i] = information
                            break
                        }
                    }
                }, gson))
            .withKotlinClassLinker { _, information ->
                when (information.type) {
                    "text" -> TxtViewBinder::class
                    "upload" -> UploadViewBinder::class
                    else -> SelectViewBinder::class
                }
            }
        adapter.items = signatureFields
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .marginResId(R.dimen.common_dp_22, R.dimen.common_dp_12)
            .colorResId(R.color.common_color_eeeeee)
            .sizeResId(R.dimen.common_dp_0_1).build())
    }

    /**
     * Stops at the first required entry that has neither a value nor files. Otherwise it opens the
     * process screen with request code 1002, whose OK result closes this screen in
     * onActivityResult.
     */
    private fun submitDocument(unit: Unit) {
        for (item in requestDocuments) {
            if (item.required && item.value.isEmpty() && item.files.isEmpty()) {
                showMessage("${item.name}不能为空")
                return
            }
        }
        Router.openRegisterProcess(this, 1002,
            ApprovalChain.DocProcessReq(document, requestDocuments, template), isReceivingDocumentEdit, issuedNumberOfType
        )
    }

    /**
     * The registration wording appears whenever a document exists. Confirming finishes the
     * activity without keeping any entered values.
     */
    private fun confirmCancelDialog(unit: Unit) {
        MaterialDialog(this).show {
            message(
                text = if (document == null) {
                    if (isReceivingDocumentEdit != "1") "确定取消公文拟制吗?" else "确定取消收文登记吗?"
                } else {
                    "确定取消收文登记吗?"
                }
            )
            positiveButton(text = "确定") {
                dismiss()
                finish()
            }
            negativeButton(text = "取消") {
                dismiss()
            }
        }
    }

    /**
     * Shows the presenter's template names in the bottom picker, and the chosen name goes back to
     * the presenter to resolve.
     */
    private fun showTemplateMenu(unit: Unit) {
        val menus = presenter.getTemplateNames()
        showPopup(menus, object : MenuCallBack {
            override fun onSelected(content: String) {
                presenter.selectTemplateByName(content)
            }
        })
    }

    /**
     * Nothing happens when no view has focus, because there is no window token to hide the
     * keyboard from.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * The popupShowing check makes repeated calls harmless. The popup's dismiss listener also
     * routes outside taps and back presses here. Setting popupWindow to null makes the next
     * showPopup build a new one.
     */
    private fun dismissPopup() {
        if (popupWindow != null && popupShowing) {
            popupWindow!!.dismiss()
            popupShowing = false
            savedWindowParams?.apply {
                alpha = 1.0f
            }
            window?.attributes = savedWindowParams
            popupWindow = null
        }
    }

    /**
     * The type list, size limit and callback are stored before the permission request because the
     * picker result arrives later in onActivityResult. Only the granted path opens the picker.
     */
    private fun pickAttachment(allowTypes: List<String>, maxSize: String, it: AttachmentCallBack) {
        allowedFileTypes = allowTypes
        maxFileSize = maxSize
        attachmentCallBack = it
        AndPermission.with(this)
            .runtime()
            .permission(Permission.Group.STORAGE)
            .onGranted { permissions -> openFilePicker(permissions) }
            .start()
    }

    /**
     * Request code 100 marks a file pick, but onActivityResult treats any OK result other than
     * 1002 as one.
     */
    private fun openFilePicker(permissions: List<String>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 100)
    }

    /**
     * Templates load for the document's department, for the first of the user's department ids
     * when the flag is "1", or with no department otherwise. first() throws if deptIds is empty.
     */
    private fun loadDocumentData() {
        if (document != null) {
            documentValues = Utils.jsonToMap(document!!.formData)
            presenter.loadDeptTemplates(document!!.deptId, templateId)
        } else {
            when (isReceivingDocumentEdit) {
                "1" -> {
                    val params = userMe.deptIds.first()
                    presenter.loadDeptTemplates(params, templateId)
                }
                else -> {
                    presenter.loadTemplates(templateId)
                }
            }
        }
    }

    /**
     * Rebuilds one entry per template field, keyed by title or, when the title is empty, by name.
     * Text fields take the stored string, select fields take a resolved label, and every other
     * type takes attachments.
     */
    private fun initDocumentHashMap() {
        requestDocuments.clear()
        template?.fields?.forEach { template ->
            val key = if (template.title.isNotEmpty()) template.title else template.name
            var value: String? = ""
            var dataUri: MutableList<Attachment> = mutableListOf()
            if (template.type == "text") {
                value = documentValues?.get(template.dataKey) as? String ?: ""
            } else if (template.type == "select") {
                val code = documentValues?.get(template.dataKey) as? String ?: ""
                value = resolveSelectValue(template, code)
            } else {
                val data1 = documentValues?.get(template.dataKey) as? JSONObject
                val data2 = documentValues?.get(template.dataKey) as? JSONArray

                dataUri = mutableListOf()

                data1?.let {
                    dataUri.add(gson.fromJson(it.toString(), Attachment::class.java))
                }
                data2?.let {
                    val type = object : TypeToken<List<Attachment>>() {}.type
                    runCatching {
                        val jsonList = gson.fromJson<Any>(it.toString(), type)
                        (jsonList as? List<Attachment>)?.let { list -> dataUri.addAll(list) }
                    }
                }
            }
            // A select field that resolveSelectValue maps to null gets no entry, so later edits to
            // that row find nothing to replace and its required check is skipped.
            value?.let {
                val doc = RequestDocument(template.code, key, it, template.required, dataUri)
                requestDocuments.add(doc)
            }
        }
    }

    /**
     * The template is assigned before initDocumentHashMap reads it, and entries are built before
     * the rows refresh, so binder edits find their keys.
     */
    override fun showTemplate(template: Template) {
        this.template = template
        initDocumentHashMap()
        signatureFields.clear()
        signatureFields.addAll(template.fields)
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyTemplates() {
        showMessage("暂无可用流程，如有疑问请联系客服处理")
        binding.tvConfirm.gone()
    }

    /**
     * Only whether data is present decides the outcome. An attachment goes to the last stored
     * callback, and otherwise the message is shown.
     */
    override fun showUploadResult(result: Boolean, msg: String, data: Attachment?) {
        data?.let { data ->
            attachmentCallBack?.onAttachmentSelected(data)
        } ?: run {
            showMessage(msg)
        }
    }

    /**
     * Old rows are cleared at once. New rows appear only when the presenter answers through
     * showTemplate.
     */
    override fun showSelectedTemplate(template: Template) {
        binding.tvTemplateName.text = template.name
        signatureFields.clear()
        adapter.notifyDataSetChanged()
        presenter.loadSignatureFields(template)
    }

    /**
     * Expects a "data" array of ApiRsponse items. Any parse error is swallowed by runCatching, and
     * a null or empty list shows a message instead of calling back.
     */
    override fun showApiResult(apiCallBack: ApiCallBack, jsonObject: JsonObject) {
        runCatching {
            val rawData = jsonObject.get("data")
            val type = object : TypeToken<List<ApiRsponse>>() {}.type
            val jsonList = gson.fromJson<Any>(rawData.toString(), type)
            val listData = jsonList as? List<ApiRsponse>

            if (listData.isNullOrEmpty()) {
                showMessage("暂无数据，请前往pc端编辑添加选项")
            } else {
                apiCallBack.onApiResult(listData)
            }
        }
    }

    /**
     * An OK result for 1002 passes OK up and closes the screen. Any other OK result with a uri is
     * checked, in order, for path, name, size, extension and allowed type before upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                data?.data?.let { uri ->
                    val filePath = FileUtils.getPath(this, uri)
                    if (filePath == null || filePath.isEmpty()) {
                        showToastDelayed("选择文件错误", 500)
                        return
                    }
                    val file = File(filePath)
                    val fileName = file.name
                    // A file name holding the percent-encoded CR LF sequence is rejected.
                    if (fileName.contains("%0D%0A")) {
                        showToastDelayed("文件名有非法字符，请修改后重新上传", 500)
                        return
                    }
                    // The limit in bytes is megabytes times 1024 times 1024. For example, "10"
                    // gives 10485760.
                    if (file.length() > maxFileSize.toInt() * 1024 * 1024) {
                        showToastDelayed("文件大小不能超过${maxFileSize}M", 500)
                        return
                    }
                    val index = filePath.lastIndexOf(".")
                    if (index == -1) {
                        showToastDelayed("暂不支持该格式文件", 500)
                        return
                    }

                    // The extension keeps its dot, so "/x/report.pdf" yields ".pdf". Allowed types
                    // must include the dot and match case exactly.
                    val fileType = filePath.substring(index)
                    val type = allowedFileTypes.find { it == fileType }
                    if (type.isNullOrEmpty()) {
                        showToastDelayed("暂不支持该格式文件", 500)
                        return
                    }
                    presenter.uploadFile(file)
                }
            }
        }
    }

    /**
     * Dagger injection runs before super.onCreate. Both router injections run before bindView and
     * loadDocumentData, which read the autowired fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        ARouter.getInstance().inject(this)
        bindView()
        loadDocumentData()
    }

    /**
     * The bottom bar hides while the keyboard is up. The scroll moves by the focused row's height,
     * not to its position.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int) {
        binding.cardviewBottom.visibleOrGone(!isVisible)
        if (isVisible && focusedView != null) {
            binding.scrollView.smoothScrollBy(0, focusedView!!.height)
        }
    }

    /**
     * Turns a stored code into display text by select type: 1 gives the matching option's label or
     * "", 2 and 3 give "", 4 gives the code itself, and 6 gives the match or the first option's
     * label when the code is empty. A missing attribute, unlisted type or exception gives null.
     */
    private fun resolveSelectValue(field: SignatureField, code: String): String? {
        field.operateAttribute?.let {
            try {
                val element = gson.fromJson(it, OperateAttribute::class.java)
                when (element.select?.type ?: 0) {
                    1 -> {
                        // For example, options with value "a" and label "A" and code "a" return
                        // "A". An unmatched code falls through to "".
                        element.select?.options?.find { item -> item.value == code }
                            ?.let { item -> return item.label ?: "" }
                        return ""
                    }
                    2 -> {
                        return ""
                    }
                    3 -> {
                        return ""
                    }
                    4 -> {
                        return code
                    }
                    6 -> {
                        return if (code.isNotEmpty()) {
                            element.select?.options?.find { item -> item.value == code }?.label ?: ""
                        } else {
                            // With an empty option list, get(0) throws, and the catch turns that
                            // into null.
                            element.select?.options?.get(0)?.label ?: ""
                        }
                    }
                }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Pan mode keeps the layout size while the keyboard is open, and the listener drives
     * onKeyboardVisibilityChanged.
     */
    override fun setupImmersiveBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(cn.meldeno.sigap.base.R.color.basePrimaryColor)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .setOnKeyboardListener { isVisible, keyboardHeight ->
                onKeyboardVisibilityChanged(isVisible, keyboardHeight)
            }
            .init()
    }

    private fun setupPicker(menus: List<String>, pickerView: ScrollPickerView) {
        // With seven visible items and offset 3, the selected item sits in the middle row.
        val adapter = ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
            .setDataList(menus)
            .selectedItemOffset(3)
            .visibleItemNumber(7)
            .setDivideLineColor("#DDDDDD").setItemViewProvider(null)
            .build()

        pickerView.setAdapter(adapter)
    }

    private fun createPopup(menus: List<String>, menuCallBack: MenuCallBack?) {
        val contentView = View.inflate(this, cn.meldeno.sigap.module.document.R.layout.document_pop_bottom, null)
        val pickerView = contentView.findViewById<ScrollPickerView>(cn.meldeno.sigap.module.document.R.id.picker_view)
        setupPicker(menus, pickerView)

        contentView.findViewById<AppCompatTextView>(cn.meldeno.sigap.module.document.R.id.picker_cancel).clicks(scopeProvider).subscribe {
            onPickerCancel(it)
        }

        contentView.findViewById<AppCompatTextView>(cn.meldeno.sigap.module.document.R.id.picker_confirm).clicks(scopeProvider).subscribe {
            onPickerConfirm(pickerView, menuCallBack, it)
        }

        // Focusable and outside-touchable let outside taps and back presses dismiss it, and the
        // dismiss listener restores the window through dismissPopup.
        popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener {
                onPopupDismiss()
            }
            isTouchable = true
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = cn.meldeno.sigap.module.document.R.style.anim_menu_bottombar
            popupShowing = false
        }
    }

    private fun onPickerCancel(unit: Unit) {
        dismissPopup()
    }

    /**
     * A selection that is not a String is reported as "". With nothing selected, the callback is
     * skipped, but the popup still closes.
     */
    private fun onPickerConfirm(pickerView: ScrollPickerView, menuCallBack: MenuCallBack?, unit: Unit) {
        val content = pickerView.itemSelectObject
        content?.let { menuCallBack?.onSelected(it as? String ?: "") }
        dismissPopup()
    }

    private fun onPopupDismiss() {
        dismissPopup()
    }

    /**
     * Back is consumed and routed through the title bar's left view, so it shows the same cancel
     * dialog as that button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                binding.titleBar.getLeftView()?.performClick()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * Used both to parse a date row's current text and to format today's date for an empty
         * row.
         */
        const val DATE_PATTERN = "yyyy-MM-dd"
        const val DOC_RECORD_TITLE = "公文.登记处理"
        const val DOC_RECORD_TAG = "公文登记处理"
        const val DOC_DRAFT_TITLE = "公文.新建公文拟制"
        const val DOC_DRAFT_TAG = "公文新建公文拟制"
    }

    /**
     * Receives the text chosen in the bottom picker or the date dialog.
     */
    interface MenuCallBack {
        fun onSelected(content: String)
    }

    /**
     * Receives the attachment returned by a successful upload for the row that started the pick.
     */
    interface AttachmentCallBack {
        fun onAttachmentSelected(data: Attachment)
    }

    /**
     * Receives the parsed option list from an api lookup, called only when the list is not empty.
     */
    interface ApiCallBack {
        fun onApiResult(data: List<ApiRsponse>)
    }
}
