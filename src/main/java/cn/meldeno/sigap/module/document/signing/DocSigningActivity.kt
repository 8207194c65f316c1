/*
 * Collects a handwritten signature on a DocSigningView canvas for a DocDetail passed in by the
 * caller. The outcome goes back through the DocSigningResult singleton, while setResult only
 * carries the status. There are two ways out: previewDocument saves the drawing as a PNG image,
 * and the skip button opens DocProcessActivity, after which an OK result for request 837 stores a
 * comment. onCreate must run injection, then initViews, then bindClickListeners, because the
 * listeners use the lateinit views that initViews assigns.
 */
package cn.meldeno.sigap.module.document.signing

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.os.Bundle
import android.view.InputDevice
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.util.BitmapUtils
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.module.document.widget.HintDialog
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.titlebar.TitleBar

import com.google.gson.Gson

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.document_activity_doc_signing.*

import java.io.File

import javax.inject.Inject

class DocSigningActivity : BaseActivity() {

    companion object {
        /**
         * The caller matches this code in its own onActivityResult and then reads
         * DocSigningResult.
         */
        const val REQUEST_SIGNING = 1

        /**
         * A width or height of 0 turns off the aspect-ratio sizing in initViews. The document
         * travels as the "doc" extra and is read back with getParcelableExtra.
         */
        fun start(
            context: Activity,
            width: Int = 0,
            height: Int = 0,
            doc: DocDetail
        ) {
            Intent().apply {
                putExtra("width", width)
                putExtra("height", height)
                putExtra("doc", doc)
                setClass(context, DocSigningActivity::class.java)
            }.run {
                context.startActivityForResult(this, REQUEST_SIGNING)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 837 with RESULT_OK ends signing. The comment is taken from the Intent
        // first, then from any comment already in DocSigningResult, and otherwise is empty.
        if (requestCode == 837 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val comment = data.getStringExtra("comment") ?: DocSigningResult.resultComment ?: ""
                saveCommentResult(comment)
                finish()
            }
            // An OK result with no data returns without finishing, so the user stays on the
            // canvas.
            return
        }
        // A cancelled result that carries INPUT_COMMENT keeps the typed text as a draft, and the
        // skip button passes that draft back on its next launch.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            val inputComment = data.getStringExtra("INPUT_COMMENT")
            if (inputComment != null) {
                this.comment = inputComment
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.document_activity_doc_signing

    lateinit var titleBar: TitleBar
    lateinit var btnEmpty: View
    lateinit var btnUndo: View
    lateinit var btnRedo: View
    lateinit var btnHand: View
    lateinit var btnPen: View
    lateinit var btnSkip: TextView
    lateinit var containerWritingView: View
    lateinit var vgFloating: View
    lateinit var btnPreview: View
    private lateinit var writingView: DocSigningView

    /**
     * These hold the requested ratio, not the canvas size. For example, 3 and 2 with a 900 px wide
     * container give a 600 px tall canvas.
     */
    var width = 0
    var height = 0
    private var fromDocument: DocDetail? = null
    private var comment = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that gson is set before any click handler reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initViews()
        bindClickListeners()
        checkStylusConnected()
    }

    /**
     * Taking the image path clears resultComment and computes the Base64 eagerly from the saved
     * file.
     */
    private fun saveFileResult(resultFile: File, width: Int, height: Int) {
        DocSigningResult.file = resultFile
        DocSigningResult.imageBase64 = BitmapUtils.toBase64(resultFile)
        DocSigningResult.width = width
        DocSigningResult.height = height
        DocSigningResult.resultComment = null
        setResult(RESULT_OK)
    }

    /**
     * Taking the comment path nulls the image fields but leaves width and height as they were.
     */
    private fun saveCommentResult(commentValue: String) {
        DocSigningResult.file = null
        DocSigningResult.imageBase64 = null
        DocSigningResult.resultComment = commentValue
        setResult(RESULT_OK)
    }

    private fun checkStylusConnected() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter, or Bluetooth turned off, the activity shows a hint and skips the device
        // scan. The dialog only informs and blocks nothing.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            hintDialog.showContent(
                "提示",
                "蓝牙未开启，签字笔将无法使用。请检查签字笔与PAD的连接情况。"
            )
            return
        }
        val inputManager = this.getSystemService(Context.INPUT_SERVICE) as? InputManager
        // Looks for a connected input device that reports both mouse and keyboard sources
        val stylusDeviceId =
            inputManager?.inputDeviceIds?.firstOrNull { deviceId ->
                val device = inputManager.getInputDevice(deviceId)
                device.supportsSource(InputDevice.SOURCE_MOUSE) &&
                    device.supportsSource(InputDevice.SOURCE_KEYBOARD)
            }
        // This is null both when the input service is missing and when no device matches.
        if (stylusDeviceId == null) {
            hintDialog.showContent(
                "提示",
                "签字笔可能未正确连接到设备。请检查签字笔与PAD的连接情况"
            )
        }
    }

    @Inject
    lateinit var gson: Gson

    private val hintDialog: HintDialog by lazy {
        HintDialog(this@DocSigningActivity)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        titleBar = document_titlebar_doc_signing
        btnEmpty = document_iv_doc_signing_empty
        btnUndo = document_iv_doc_signing_undo
        btnRedo = document_iv_doc_signing_redo
        btnHand = document_iv_doc_signing_hand
        btnPen = document_iv_doc_signing_pen
        btnSkip = document_btn_doc_signing_skip
        containerWritingView = document_vg_doc_signing_writing_view
        vgFloating = document_vg_doc_signing_floating
        btnPreview = document_btn_doc_signing_preview
        // The callback keeps the enabled state of the buttons in step with every change to the
        // canvas.
        writingView = DocSigningView(this) { refreshButtons() }
        (containerWritingView as ViewGroup).addView(writingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        btnHand.isSelected = false
        intent.run {
            width = getIntExtra("width", 0)
            height = getIntExtra("height", 0)
            fromDocument = intent.getParcelableExtra("doc")
        }
        // The label depends on allowsEmptyComment. Without a document, the text from the layout
        // stays.
        fromDocument?.run {
            btnSkip.text = if (allowsEmptyComment()) {
                "跳过，直接同意"
            } else {
                "输入意见"
            }
        }
        /**
         * 告诉你什么时候布局完成了
         * 为什么这样？在布局完成之后才能获得容器组件的宽度，再用比例算高。这样才能同时适配横屏竖屏
         */
        if (width > 0 && height > 0) {
            containerWritingView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes it run once, so the requestLayout calls
                    // below cannot trigger another resize.
                    containerWritingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Double arithmetic avoids integer truncation. With a 1080 px container, width
                    // 4 and height 3 give 1080 * 3 / 4 = 810 px.
                    containerWritingView.layoutParams.height =
                        (containerWritingView.width.toDouble() * height / width).toInt()
                    containerWritingView.requestLayout()
                    vgFloating.layoutParams.height =
                        (containerWritingView.width.toDouble() * height / width).toInt()
                    vgFloating.requestLayout()
                }
            })
            // The floating overlay appears only when a ratio was given, and the first tap on it
            // hides it.
            vgFloating.show()
            vgFloating.clicks(scopeProvider).subscribe {
                vgFloating.hide()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        // Finishing here calls no setResult, so unless a result was already set the caller sees
        // RESULT_CANCELED.
        titleBar.getLeftView()?.clicks(scopeProvider)?.subscribe {
            finish()
        }
        btnPreview.clicks(scopeProvider).subscribe {
            previewDocument()
        }
        btnEmpty.clicks(scopeProvider).subscribe {
            writingView.clear()
            refreshButtons()
        }
        btnUndo.clicks(scopeProvider).subscribe {
            writingView.undo()
            refreshButtons()
        }
        btnRedo.clicks(scopeProvider).subscribe {
            writingView.redo()
            refreshButtons()
        }
        btnHand.clicks(scopeProvider).subscribe {
            // The toggle state of the button is mirrored into the canvas as handEnabled.
            btnHand.isSelected = btnHand.isSelected.not()
            writingView.handEnabled = btnHand.isSelected
        }
        btnSkip.clicks(scopeProvider).subscribe {
            fromDocument?.let { doc ->
                val commentStr = if (DocSigningResult.resultComment.isNullOrEmpty()) {
                    doc.historicalComment()?.run {
                        if (agree.isNotEmpty()) {
                            agreeCommentText(gson)
                        } else {
                            ""
                        }
                    }
                } else {
                    DocSigningResult.resultComment!!
                }
                // The last argument is the draft kept from cancelled returns in onActivityResult.
                DocProcessActivity.startSuccess(
                    this@DocSigningActivity,
                    doc,
                    commentStr,
                    "",
                    comment
                )
            }
        }
        // This sets the initial enabled state for the still-empty canvas.
        refreshButtons()
    }

    private fun refreshButtons() {
        btnEmpty.isEnabled = !writingView.isEmpty
        btnUndo.isEnabled = writingView.canUndo
        btnRedo.isEnabled = writingView.canRedo
        // Preview follows the same rule as the clear button, because saving needs a drawing.
        btnPreview.isEnabled = !writingView.isEmpty
    }

    /** Hands the handwriting back as a picture and closes. */
    private fun previewDocument() {
        if (writingView.isEmpty) return
        // The timestamp gives each save a new file name in cacheDir, and the File returned by
        // saveTo is the one that gets stored.
        val file = writingView.saveTo(File(cacheDir, "signing-${System.currentTimeMillis()}.png"))
        // These are the view's pixel dimensions at save time, not the ratio numbers from the
        // Intent.
        saveFileResult(file, writingView.width, writingView.height)
        finish()
    }
}
