/*
 * Collects an approval, return or withdrawal comment for a document in a flow, and either submits
 * it through the presenter or hands the text back to the activity that opened it. The start
 * helpers store the DocDetail in Args and pass the mode flag, origin and comment strings as
 * extras. onCreate reads them, then either submits at once when a comment or link was preset or
 * builds the input screen in bindView. Typed input goes through submitOrComment, then
 * doSubmitRequest, then submitFlow; presenter results come back in onSubmitResult. maxWordCount
 * lives in the companion, so every instance reads and writes the same value.
 */
package cn.meldeno.sigap.module.document.detail.action

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.base.util.DeviceUtils
import cn.meldeno.sigap.flow.data.FlowFlag
import cn.meldeno.sigap.module.document.DocConfig
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocAdvise
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.module.document.data.DocOptionParams
import cn.meldeno.sigap.module.document.detail.action.viewbinder.DocAgreeOrReturnItemBinder
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.nizhi.openNiZhiHome
import cn.meldeno.sigap.module.document.openIncoming
import cn.meldeno.sigap.module.document.openOptionEdit
import cn.meldeno.sigap.module.document.signing.DocDateUpdateActivity
import cn.meldeno.sigap.module.document.signing.DocSigningResult
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.dp
import cn.meldeno.sigap.ui.extensions.setGone
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.util.DateUtils
import cn.meldeno.sigap.ui.widget.FLMFlowLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.document_activity_agree.*

import org.jetbrains.anko.startActivityForResult

import java.util.Date

import javax.inject.Inject

class DocProcessActivity : BaseMVPActivity<DocProcessContract.View, DocProcessPresenter>(), DocProcessContract.View {


    /**
     * The three flags are stored under "agree_or_return" and pick the mode. An instance that finds
     * no such extra gets "", which matches none of them.
     */
    companion object {

        private const val SUCCESS_FLAG = "success"

        private const val FAIL_FLAG = "fail"

        private const val WITHDRAW_FLAG = "withdraw"

        /**
         * Starts at 30 and is overwritten by updateWordLimit before the counter text is set. For
         * example, withdraw mode gives 50 and return mode gives 3500.
         */
        private var maxWordCount = 30


        /**
         * Opens success mode with request code 111. The default of "" is non-null, so buildExtras
         * still adds a "default_comment" extra, and that extra alone makes submitOrComment return
         * the text instead of submitting.
         */
        fun startAgree(
            context: Activity,
            doc: DocDetail,
            from: String? = "others_path",
            defaultComment: String? = "",
            initialComment: String
        ) {
            // Null drops the "default_comment" extra entirely, so a document that ignores default
            // comments is submitted here rather than returned to the caller.
            val realDefaultComment = if (doc.ignoresDefaultComment()) {
                null
            } else {
                defaultComment
            }
            context.startActivityForResult<DocProcessActivity>(
                111,
                *buildExtras(SUCCESS_FLAG, realDefaultComment, null, null, doc, from,initialComment)
            )
        }

        /**
         * defaultComment is non-nullable, so return mode opened here always carries
         * "default_comment" and ends by passing the text back with RESULT_OK.
         */
        fun startFail(
            context: Activity,
            doc: DocDetail,
            from: String? = "others_path",
            defaultComment: String,
            initialComment: String
        ) {
            context.startActivityForResult<DocProcessActivity>(
                111,
                *buildExtras(FAIL_FLAG, defaultComment, null, null, doc, from,initialComment)
            )
        }

        /**
         * Passes a comment and a link with no default comment, so onCreate sees preset input,
         * hides the layout and submits at once.
         */
        @Suppress("unused")
        fun startAgreeWithLink(
            context: Activity,
            doc: DocDetail,
            comment: String,
            link: String,
            from: String? = "others_path",
            initialComment: String
                ) {

            context.startActivityForResult<DocProcessActivity>(
                291
                ,*buildExtras(SUCCESS_FLAG,null, comment, link, doc, from,initialComment)
            )
        }

        /**
         * Same extras as startAgree, but without the ignoresDefaultComment filter and with request
         * code 837. A null defaultComment leaves the extra out.
         */
        fun startSuccess(context: Activity, doc: DocDetail, defaultComment: String?, from: String? = "others_path",initialComment: String) {

            context.startActivityForResult<DocProcessActivity>(
                837
                , *buildExtras(
                    SUCCESS_FLAG,
                    defaultComment,
                    null,
                    null,
                    doc,
                    from,
                    initialComment
                )
            )
        }

        /**
         * Withdraw mode never carries "default_comment", so its submission always goes to the
         * presenter.
         */
        fun startWithdraw(context: Activity, doc: DocDetail,from: String? = "others_path") {
            context.startActivityForResult<DocProcessActivity>(
                111,
                *buildExtras(WITHDRAW_FLAG, null, null, null, doc,from,"")
            )
        }

        /**
         * The document does not travel in the intent; it is put in Args under this class and read
         * back in onCreate. Null strings are left out rather than stored as null, so later
         * hasExtra checks can tell absent apart from empty. "init_comment" is always added.
         */
        private fun buildExtras(
            type: String = "",
            defaultComment: String?,
            comment: String?,
            link: String?,
            doc: DocDetail,
            from: String? = "others_path",
            initComment: String
        ): Array<Pair<String, Any?>> {
            Args.put(DocProcessActivity::class.java, "oa_document", doc)
            return arrayListOf(Pair("agree_or_return", type),
                Pair("from_document",from)).apply {
                defaultComment?.let {
                    add(Pair("default_comment", it))
                }
                comment?.let {
                    add(Pair("comment", it))
                }
                link?.let {
                    add(Pair("link", it))
                }
                add(Pair("init_comment", initComment))
            }.toTypedArray()
        }
    }

    /**
     * Built from the same data as optionList in showOptions, so an index from the item binder is
     * valid for both lists.
     */
    private val adviseList = arrayListOf<DocAdvise>()
    private val optionList = arrayListOf<DocOption>()
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * True when a comment or link was passed in. Nothing is shown in that case, so loading is
     * suppressed, the status bar is transparent and failures finish the activity.
     */
    private var hasPresetInput = false
    private var fromDocument:String? = "others_path"

    override fun getLayoutId(): Int = R.layout.document_activity_agree

    /**
     * Holds one of the three flags, or "" when the extra is missing; this keeps the non-null
     * assertion in submitFlow from failing.
     */
    private var agreeOrReturn: String? = ""

    private var doc: DocDetail? = null

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var userMe: UserMe

    private var comment: String = ""
    /**
     * Passed with every submission, including those built from typed text.
     */
    private var link: String = ""
    private var defaultComment: String = ""
    private var initComment: String = ""

    /**
     * tvSkip submits the current text without any checks. For tvSubmit, a readMode of -1, or a
     * missing flow config, falls back to the document's own read requirement. A read-required
     * document goes straight to doSubmitRequest, skipping both the blank check and the
     * return-to-caller path.
     */
    override fun onViewClick(view: View) {
        super.onViewClick(view)
        if (view == tvSkip) {
            submitOrComment(edtInput.editableText.toString(), link, FlowFlag.OK)
        } else if (view == tvSubmit) {
            val isAllLookFinish = doc?.flowConfig()?.readMode() ?: -1
            val isLook = if (isAllLookFinish == -1) {
                doc?.isReadRequired() ?: false
            } else {
                doc?.flowConfig()?.isReadRequired() ?: false
            }

            if (isLook) {
                doSubmitRequest(edtInput.editableText.toString(), link, FlowFlag.OK)
            } else {
                // Same condition as in bindView: an empty comment may be sent only in success
                // mode, when the document allows it and does not ignore default comments.
                val flag = doc.let {
                    it != null && agreeOrReturn == SUCCESS_FLAG
                            && it.allowsEmptyComment() && !it.ignoresDefaultComment()
                }
                if (flag) {
                    submitOrComment(edtInput.editableText.toString(), link, FlowFlag.OK)
                } else {
                    runIfCommentPresent {
                        submitOrComment(
                            edtInput.editableText.toString(),
                            link,
                            FlowFlag.OK
                        )
                    }
                }
            }
        }
    }

    /**
     * Both lists are rebuilt from the same data so that their indices stay aligned. The whole list
     * is replaced, hence notifyDataSetChanged.
     */
    override fun showOptions(data: List<DocOption>) {

        optionList.clear()
        optionList.addAll(data)

        adviseList.clear()
        adviseList.addAll(data.map { DocAdvise(it.content()) })

        adapter.notifyDataSetChanged()
    }

    /**
     * With preset input the layout is hidden, so no loading indicator is shown.
     */
    override fun showLoading() {
        if (!hasPresetInput) {
            super.showLoading(null)
        }
    }

    /**
     * comment and link are read in onCreate before super.onCreate, so they are set by the time the
     * layout asks for the theme. The grey style is applied only when the input screen will be
     * visible.
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        if (comment.isEmpty() && link.isEmpty()) {
            theme.applyStyle(R.style.CommonGreyAppTheme, true)
        }
        return theme
    }

    /**
     * On success, a known origin routes to that origin's home screen and returns without
     * cancelling DocDispatchManager or calling finish. Any other origin cancels dispatch and
     * finishes. On failure the server message is preferred over the mode's default text. The
     * activity finishes only with preset input, since there is then no screen to retry from.
     */
    override fun onSubmitResult(isSuccess: Boolean, code: Int, message: String?) {
        if (isSuccess) {
            if (agreeOrReturn == SUCCESS_FLAG)
                showToast(null, this, "提交成功")
            else if (agreeOrReturn == FAIL_FLAG)
                showToast(null, this, "退回成功")
            else
                showToast(null, this, "撤回成功")

            setResult(Activity.RESULT_OK)
            when(fromDocument){
                "doc_nizhi_home" -> {
                    Router.openNiZhiHome()
                    return
                }
                "doc_home" -> {
                    Router.openDocumentHome()
                    return
                }
                "doc_sw_home" -> {
                    Router.openIncoming()
                    return
                }
            }
            DocDispatchManager.cancel()
            finish()

        } else {
            // A 400 code refreshes the origin's lists before the error is shown.
            if(code == 400) {
                when(fromDocument){
                    "doc_nizhi_home" -> DocDispatchManager.refreshSecondAndReload()
                    "doc_home" -> DocDispatchManager.refresh()
                    "doc_sw_home" -> DocDispatchManager.refreshAll()
                }
            }
            var errorMsg = ""
            if (agreeOrReturn == SUCCESS_FLAG)
                errorMsg = "提交失败"
            else if (agreeOrReturn == FAIL_FLAG)
                errorMsg = "退回失败"
            else
                errorMsg = "撤回失败"
            showToast(null, this, message ?: errorMsg)
            setResult(Activity.RESULT_CANCELED)
            if (hasPresetInput) {
                finish()
            }
        }
    }

    /**
     * For request code 1110 with RESULT_OK, the raw "startDate" string, possibly empty, is stored
     * on the document. The label shows only its date part and falls back to the current date when
     * parsing fails.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1110) {
            val dateStr = data?.getStringExtra("startDate") ?: ""
            val date = DateUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss") ?: Date()
            doc!!.updateStartDate(dateStr)
            tvValue.text = DateUtils.format(date, "yyyy-MM-dd")
        }
    }

    /**
     * Hands the typed text back under INPUT_COMMENT with RESULT_CANCELED and finishes directly
     * instead of calling super.
     */
    override fun onBackPressed() {
        //回传输入内容
        val intent = Intent()
        intent.putExtra("INPUT_COMMENT", edtInput.text.toString())
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Injection and the extras come before super.onCreate so that getTheme and hasPresetInput are
     * ready while the base class sets up the screen. The document is read afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        fromDocument = intent.getStringExtra("from_document")
        comment = intent.getStringExtra("comment") ?: ""
        link = intent.getStringExtra("link") ?: ""
        defaultComment = intent.getStringExtra("default_comment") ?: ""
        initComment = intent.getStringExtra("init_comment") ?: ""

        hasPresetInput = comment.isNotEmpty() || link.isNotEmpty()
        super.onCreate(savedInstanceState)
        doc = Args.get(this, "oa_document")
        agreeOrReturn = intent.getStringExtra("agree_or_return") ?: ""
        // On the preset path bindView never runs, so no listeners, word limit or date row are set
        // up.
        if (hasPresetInput) {
            root_layout.setGone()
            submitOrComment(comment, link, FlowFlag.OK)
        } else {
            bindView()
        }
    }

    /**
     * flag is computed once. It decides whether the right title button starts enabled and whether
     * clearing the text disables it again.
     */
    private fun bindView() {

        val flag = doc.let {
            it != null && agreeOrReturn == SUCCESS_FLAG
                    && it.allowsEmptyComment() && !it.ignoresDefaultComment()
        }

        // Posted so that it runs after the current setup work, once the title bar has its right
        // view.
        title_bar.getRightView()?.post {
            if (flag) {
                title_bar.getRightView()?.isEnabled = true
                title_bar.getRightView()?.alpha = 1f
            } else {
                title_bar.getRightView()?.isEnabled = false
                title_bar.getRightView()?.alpha = 0.5f
            }

        }
        if (agreeOrReturn == WITHDRAW_FLAG) {
            title_bar.setTitleText("撤回原因")
        }

        doc?.apply {
            //限制输入文字数
            updateWordLimit(this)

            // The counter starts at 0. Later setText calls update it through the watcher.
            tvWordsCount.text = "0/$maxWordCount"
            //输入意见
            val inputComment = if (flag) {
                "请填写意见(若无意见请直接点击确定)..."
            } else {
                "请填写意见..."
            }
            edtInput.hint = if (agreeOrReturn == WITHDRAW_FLAG) {
                "请输入撤回原因..."
            } else {
                inputComment
            }
            layoutFooterAction.setVisible(this.canHandle() && agreeOrReturn != FAIL_FLAG)
            // The read-required hint replaces any hint set above, including the withdraw one.
            if ((flowConfig()?.isReadRequired() ?: false) || isReadRequired()) {
                edtInput.hint = "请填写阅读意见，如无意见，直接点击提交即可"
            }
            title_bar.getRightView()?.setVisible(this.canSubmit() ||
                    agreeOrReturn == WITHDRAW_FLAG || agreeOrReturn == FAIL_FLAG)

            setOnClickListeners(tvSkip, tvSubmit)

            edtInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Over-long text is cut from maxWordCount to the end. The delete fires this
                // callback again with exactly maxWordCount characters: pasting 35 characters at a
                // limit of 30 leaves 30 and shows "30/30". Empty text disables the button only
                // when flag is false.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s== null || s.isEmpty()) {
                        if (!flag) {
                            title_bar.getRightView()?.isEnabled = false
                            title_bar.getRightView()?.alpha = 0.5f
                        }
                    } else {
                        if (s.length > maxWordCount)  edtInput.editableText.delete(maxWordCount, s.length) //限制最多字数
                        title_bar.getRightView()?.isEnabled = true
                        title_bar.getRightView()?.alpha = 1f
                    }
                    tvWordsCount.text = "${s?.length ?: 0}/$maxWordCount"
                }
            })

            // These posted setText calls run after the synchronous initComment one below, so a
            // saved, historical or default comment replaces initComment. Among them the last to
            // apply wins: the default comment, then the historical one, then the saved one.
            edtInput.post{
                // The "确定" label marks the mode in which submitOrComment returns the text instead
                // of submitting it.
                if (intent.hasExtra("default_comment")) tvSubmit.text = "确定"

                if (hasSavedComment() && !(agreeOrReturn == FAIL_FLAG)) {
                    edtInput.setText(savedComment())
                }

                //回显历史意见
                historicalComment()?.let {
                    if (it.agreeComment().isNotEmpty() && agreeOrReturn == SUCCESS_FLAG) {
                        edtInput.setText(it.agreeCommentText(gson))
                    } else if (it.returnComment().isNotEmpty() && agreeOrReturn == FAIL_FLAG){
                        edtInput.setText(it.returnComment())
                    }
                }
                //传递回显信息
                if (defaultComment.isNotEmpty()) {
                    edtInput.setText(defaultComment)
                }

            }
        }

        //传递回显信息
        if (initComment.isNotEmpty()) {
            edtInput.setText(initComment)
        }

        //配置时间
        doc?.apply {
            flowConfig()?.run {
                if (dateConfig() != null) {
                    // The date row needs a date config, the start-date option, success mode and a
                    // device that is not a signing device.
                    layoutDate.setVisible(showsStartDate() && !DeviceUtils.isSigningDevice(this@DocProcessActivity)
                            && agreeOrReturn == SUCCESS_FLAG)
                    layoutDate.setOnClickListener {
                        DocDateUpdateActivity.start(this@DocProcessActivity, doc!!.startDateInfo())
                    }
                }
            }
        }

        // A start date that is missing or unparseable shows the current date.
        val dateInit = DateUtils.parse(doc!!.startDate(), "yyyy-MM-dd HH:mm:ss") ?: Date()
        tvValue.text = DateUtils.format(dateInit, "yyyy-MM-dd")

        title_bar.getLeftView()?.setOnClickListener {
            onBackPressed()
        }

        // Success mode lets an empty comment through only when flag holds. Return mode needs
        // non-blank text and submits with FlowFlag.NO. Any other mode asks for confirmation, then
        // sends the comment and doc.id to presenterSubmit.
        title_bar.getRightView()?.setOnClickListener {
            val comment = edtInput.editableText.toString()
            if (agreeOrReturn == SUCCESS_FLAG) {
                if (flag) {
                    submitOrComment(comment, link, FlowFlag.OK)
                } else {
                    runIfCommentPresent{ submitOrComment(comment, link, FlowFlag.OK) }
                }
            } else if (agreeOrReturn == FAIL_FLAG) {
                val goOn: (() -> Unit)? =  {
                    submitOrComment(comment, link ,FlowFlag.NO)
                }
                runIfCommentPresent(goOn)

            } else {
                MaterialDialog(this).show {
                    message(text = "只能撤回对方未在系统中进行收文登记的公文，是否确定撤回?")
                    positiveButton(text = "确定"){
                        runIfCommentPresent {
                            presenterSubmit(comment, doc!!.id )
                        }
                    }
                    negativeButton(text = "取消"){
                        it.dismiss()
                    }
                }
            }
        }

        // The editor receives 1 for non-return modes and 0 for return mode, the same numbers
        // onResume passes to loadOptions.
        ll_edit_default
            .clicks(scopeProvider())
            .subscribe {
                Router.openOptionEdit(DocOptionParams(optionList,
                    if (agreeOrReturn != FAIL_FLAG) 1 else 0
                ))
            }

        layoutTopChoice.setVisible(agreeOrReturn == FAIL_FLAG || agreeOrReturn == SUCCESS_FLAG)

        rvContent.apply {
            layoutManager = FLMFlowLayoutManager(1).apply {
                setMaxLines(4)
                setHorizontalSpacing(dp(10))
                setVerticalSpacing(dp(15))
            }

            // The binder passes the tapped index. A "，" is appended first when the field ends in a
            // character that is not in DocConfig.punctuations(), so text ending in a letter gets
            // the separator and text ending in punctuation does not. The watcher still trims the
            // result to the limit.
            this@DocProcessActivity.adapter.apply {
                register(DocAdvise::class.java,
                    DocAgreeOrReturnItemBinder {
                        edtInput.apply {
                            var lastLetter = ""
                            lastLetter = if (length() > 0) {
                                text.last().toString()
                            } else {
                                ""
                            }
                            if (lastLetter.isNotEmpty() && !DocConfig.punctuations().contains(lastLetter)) {
                                append("，")
                            }
                            append(adviseList[it].content())
                        }
                    })

                items = adviseList
            }
            adapter = this@DocProcessActivity.adapter
        }

    }

    /**
     * Withdraw gets 50 characters, return 3500, and every other mode the document's
     * maxCommentLength().
     */
    private fun updateWordLimit(doc: DocDetail) {
        maxWordCount = when {
            agreeOrReturn == WITHDRAW_FLAG -> {
                50
            }
            agreeOrReturn == FAIL_FLAG -> {
                3500
            }
            else -> {
                doc.maxCommentLength() //更新limitCount
            }
        }
    }

    private fun submitFlow(comment: String, link: String, flowFlag: FlowFlag) {
        val doc = this.doc!!
        // An empty or blank start date is sent as null. Otherwise the parsed value is sent, which
        // is itself null when parsing fails.
        val startDate = if (doc.startDate().isEmpty() || DateUtils.isBlank(doc.startDate()))
            null else DateUtils.parse(doc.startDate(), "yyyy-MM-dd HH:mm:ss")

        presenter.submit(
            doc.id,
            doc.flowTaskId(),
            doc.flowInstanceId(),
            doc.flowNodeId(),
            flowFlag,
            comment,
            agreeOrReturn!!,
            doc.flowKey(),
            link,
            startDate,
            scopeProvider()
        )
    }

    /**
     * When the "default_comment" extra exists, nothing is sent; the result is always RESULT_OK. On
     * a signing device, for a document that needs no signing and has no saved comment, the text
     * goes back in the "comment" extra. In every other case the text is placed in
     * DocSigningResult, with file and option cleared, and the intent carries only the start date.
     */
    private fun submitOrComment(comment: String, link: String, flowFlag: FlowFlag = FlowFlag.OK) {
        //带默认意见打开时只回传输入结果，不在此提交
        if (intent.hasExtra("default_comment")) {
            val signIntent = if (
                DeviceUtils.isSigningDevice(this@DocProcessActivity) &&
                !doc!!.requiresSigning() &&
                (!doc!!.hasSavedComment())
            ) {
                Intent().apply {
                    putExtra("comment", comment)
                }
            } else {
                DocSigningResult.file = null
                DocSigningResult.option = null
                DocSigningResult.resultComment = comment
                Intent().apply {
                    putExtra("startDate", doc!!.startDate())
                }
            }
            setResult(Activity.RESULT_OK, signIntent)
            finish()
        } else {
            doSubmitRequest(comment, link, flowFlag)
        }
    }

    private fun doSubmitRequest(comment: String, link: String, flowFlag: FlowFlag = FlowFlag.OK) {
        // Non-OK flags, such as a return, skip the or-sign prompt.
        if (flowFlag != FlowFlag.OK) {
            submitFlow(comment, link, flowFlag)
            return
        }
        val doc = doc!!
        if (!doc.isOrSignNodeFor(userMe.userId)) {
            submitFlow(comment, link, flowFlag)
        } else {
            // onDismiss also fires after either button calls dismiss. finished stops that from
            // overriding the chosen submission with a cancelled result.
            var finished = false
            MaterialDialog(this).show {
                message(text = "当前节点是「或签」节点，如果本节点无需其他人处理，可以选择直接送至下一节点")
                positiveButton(text = "还需其他人员处理") {
                    finished = true
                    submitFlow(comment, link, FlowFlag.OK)
                    it.dismiss()
                }
                negativeButton(text = "直接送至下一步") {
                    finished = true
                    submitFlow(comment, link, FlowFlag.NEXT)
                    it.dismiss()
                }
                onDismiss {
                    if (!finished) {
                        setResult(Activity.RESULT_CANCELED)
                        if (hasPresetInput) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the comment and the second argument to presenter.withdraw.
     */
    private fun presenterSubmit(comment: String, link: String) {
        presenter.withdraw(comment, link)
    }

    /**
     * Text made only of spaces counts as missing. The field is then cleared, which through the
     * watcher disables the button unless flag is true. A null action does nothing.
     */
    private fun runIfCommentPresent(action: (() -> Unit)?) {
        if (edtInput.editableText.toString().isBlank()) {
            showMessage("请填写意见")
            edtInput.setText("")
        } else {
            action?.invoke()
        }
    }

    /**
     * The window resizes for the keyboard so that the input stays visible. Preset input also gets
     * a transparent status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            if (hasPresetInput) {
                transparentStatusBar()
            }
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }.init()
    }

    /**
     * Options reload on every resume, so changes made in the option editor show on return: type 0
     * for return, 1 for success, and none for withdraw.
     */
    override fun onResume() {
        super.onResume()
        //退回
        if (agreeOrReturn == FAIL_FLAG) {
            presenter.loadOptions(0)
        } else if (agreeOrReturn == SUCCESS_FLAG) {
            presenter.loadOptions(1)
        }
    }
}
