/*
 * Shows a preview for one attachment, taken either from the Args store (filled by startPreview) or
 * from the URL-decoded link, name and size fields that ARouter injects. When the name is an image,
 * the link is handed to ImagePreviewActivity or to handleLinks and the activity closes at once.
 * Otherwise the views are bound and storage permissions requested, and once granted a media or
 * file fragment is added to the container with the title bar bound to it. Share, collect and event
 * calls pass through the router-injected ControlPreviewShareImpl, and a successful forward result
 * shows a toast.
 */
package cn.meldeno.sigap.common.preview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.common.FileNameUtils
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.base.util.IntentUtils
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.file.R
import cn.meldeno.sigap.common.preview.igs.FilePreviewFragment
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.titlebar.TitleBar

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import dagger.android.AndroidInjection

import java.net.URLDecoder

/**
 * 预览附件公共Activity
 */
@Route(path = "/file/preview")
open class AttachmentPreviewActivity : BaseActivity() {

    /**
     * 初始化页面上的控件
     */
    private fun initViews() {
        // Runs from onCreate only after the image check, so for image attachments these lateinit
        // views are never assigned.
        titleBar = findViewById<TitleBar>(R.id.common_titlebar_attachment_preview)
        containerLayout = findViewById(R.id.common_container_attachment_preview)
        layoutPluginHint = findViewById(R.id.layoutPluginHint)
        ivCloseHint = findViewById(R.id.ivCloseHint)
        findViewById<TextView>(R.id.tvPluginHint).isSelected = true
        titleBar.setTitle("文件")
    }

    /**
     * Filled by ARouter.inject in onCreate; while it is null, every share, collect and event call
     * below is skipped through the safe call.
     */
    @Autowired(name = "/file/control")
    @JvmField
    var controlShareImpl: ControlPreviewShareImpl? = null

    private lateinit var titleBar: TitleBar
    private lateinit var containerLayout: FrameLayout
    /*附件信息*/
    private var attachment: Attachment? = null

    /**
     *1、从外部接口进入预览页面，解析参数
     */
    private fun parseArguments() {
        // An attachment stored by startPreview wins, and the router fields are then neither
        // decoded nor used.
        if (Args.has(this@AttachmentPreviewActivity, "attachment")) {
            this.attachment = Args.get(this@AttachmentPreviewActivity, "attachment") as Attachment
            return
        }

        // Null fields become empty strings before decoding, so attachment is never null after this
        // point; e.g. name "a%20b.pdf" becomes "a b.pdf", and URLDecoder also turns '+' into a
        // space.
        link = URLDecoder.decode(link ?: "", "utf-8")
        name = URLDecoder.decode(name ?: "", "utf-8")
        size = URLDecoder.decode(size ?: "", "utf-8")
        attachment =
            Attachment(link = link ?: "", name = name ?: "", size = size ?: "")
    }

    // 由子类处理图片链接
    open fun handleLinks(links: ArrayList<String>) {
    }

    // 申请权限
    private fun requestStoragePermission() {
        val range = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Code 1 means granted and starts the preview, and code 2 means permanently denied; any
        // other code matches no branch, so nothing happens.
        IntentUtils.requestPermissions(this@AttachmentPreviewActivity, range) { code, permission ->
            when (code) {
                1 -> showPreviewFragment() //有权限，开始预览
                2 -> {  // 禁止再次提问权限,跳到设置页去设置
                    hideLoading()
                    // The positive button opens the app settings and leaves this activity open;
                    // the negative button closes the preview.
                    MaterialDialog(this@AttachmentPreviewActivity).show {
                        message(
                            text = "$permission" + "权限被禁止，无法查看附件，请到设置中开启"
                        )
                        positiveButton {
                            IntentUtils.gotoAppSettings(this@AttachmentPreviewActivity)
                        }

                        negativeButton {
                            this@AttachmentPreviewActivity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示预览Fragment
     * 2、创建Fragment对象，并添加到Activity中
     */
    private fun showPreviewFragment() {
        // Skips when there is no attachment or the state is already saved, because committing
        // after onSaveInstanceState throws; any other commit failure closes the activity instead
        // of crashing.
        attachment?.let { attachment ->
            if (supportFragmentManager.isStateSaved) return
            // The base isMediaAttachment returns false, so FilePreviewFragment is used unless a
            // subclass overrides it.
            val fragment = if (isMediaAttachment()) {
                AttachmentPreviewFragment.newInstance(attachment).apply { bindTitleBar(this@AttachmentPreviewActivity.titleBar) }
            } else {
                FilePreviewFragment.newInstance(attachment).apply { bindTitleBar(this@AttachmentPreviewActivity.titleBar) }
            }
            try {
                supportFragmentManager.beginTransaction().add(R.id.common_container_attachment_preview, fragment).commit()
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * With the base false, onCreate opens ImagePreviewActivity for images; a subclass returning
     * true gets the link through handleLinks instead.
     */
    open fun isMultiAttachment(): Boolean {
        return false
    }

    open fun isMediaAttachment(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_attachment_preview
    }

    fun shareFile(uri: Uri, fileName: String, fileSize: String, shareType: AppControlManager.FunctionControl) {
        // COLLECTION goes to collect with the viewer label, type 2 and the destroy-bound scope
        // provider; every other control goes to share with type 2.
        when (shareType) {
            AppControlManager.FunctionControl.COLLECTION -> {
                controlShareImpl?.collect(this, uri, "文件查看器", 2, fileName, fileSize, untilDestroyScopeProvider)
            }
            else -> {
                controlShareImpl?.share(this, uri, shareType, 2)
            }
        }
    }

    /**
     * 文档预览进入转发功能回调
     */
    fun sendCallbackEvent(key: String, map: Map<String, Any>?) {
        controlShareImpl?.sendEvent(key, map)
    }

    lateinit var ivCloseHint: View
    lateinit var layoutPluginHint: View

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with REQUEST_CODE_104 reacts; the toast is posted 500 ms later on a
        // Handler bound to the calling thread's looper.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 转发返回
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    Handler().postDelayed({
                        showForwardSuccessToast(this)
                    }, 500)
                }
                else -> {}
            }
        }
    }

    // 转发成功弹窗
    private fun showForwardSuccessToast(activity: AttachmentPreviewActivity) {
        activity.showToast("转发成功")
    }

    @Autowired(name = "link")
    @JvmField
    var link: String? = ""

    @Autowired(name = "name")
    @JvmField
    var name: String? = ""

    @Autowired(name = "size")
    @JvmField
    var size: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, and ARouter.inject must run before parseArguments
        // because parseArguments reads the @Autowired fields.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // 注入参数
        ARouter.getInstance().inject(this)
        parseArguments()
        //如果是图片上传到显示原图预览页
        if (FileNameUtils.isImage(attachment?.name ?: "")) {
            // With no attachment name, the empty string is passed to isImage; the link goes out as
            // a one-element list, and finishing before initViews skips the permission request.
            val imgUrl = attachment?.link ?: ""
            if (isMultiAttachment()) {
                handleLinks(arrayListOf(imgUrl))
            } else {
                ImagePreviewActivity.start(this, arrayListOf(imgUrl))
            }
            finish()
            return
        }
        initViews()
        requestStoragePermission()
    }



    companion object {

        const val TBS_HINT_KEY = "tbs_x5_hint"


        /**
         * Stores the attachment in Args under this class name, which parseArguments reads back
         * before the router fields.
         */
        fun startPreview(context: Context, attachment: Attachment) {
            val intent = Intent(context, AttachmentPreviewActivity::class.java)
            Args.put(intent.component?.className, "attachment", attachment)
            context.startActivity(intent)
        }

    }
}
