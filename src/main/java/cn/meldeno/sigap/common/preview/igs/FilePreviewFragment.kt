/*
 * Shows an attachment passed in through the fragment arguments in two ways at once: as an online
 * preview page loaded into a WebView, and as a local download whose progress drives the download
 * panel in the binding. initViews builds the WebView, reads the attachment and creates the reader
 * view and the download listener. onViewCreated then calls loadPreview, which asks the presenter
 * for a preview via the parsed share URL or falls back to the attachment link, and starts the
 * download. When the download completes, the listener sets up the title bar's share menu through
 * showPreviewActions.
 */
package cn.meldeno.sigap.common.preview.igs

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.net.toFile

import cn.meldeno.sigap.base.IGSProtocol
import cn.meldeno.sigap.base.common.FileNameUtils
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPFragment
import cn.meldeno.sigap.base.extras.args
import cn.meldeno.sigap.common.AttachmentDownloadListener
import cn.meldeno.sigap.common.AttachmentDownloader
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.attachment.icon
import cn.meldeno.sigap.common.data.PreviewResult
import cn.meldeno.sigap.common.file.R
import cn.meldeno.sigap.common.file.databinding.CommonFragmentFilePreviewBinding
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.invisible
import cn.meldeno.sigap.ui.extensions.setProgressCompat
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.titlebar.TitleBar

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView

import dagger.android.support.AndroidSupportInjection

import java.net.URLEncoder
import java.util.Locale

import javax.inject.Inject

import org.jetbrains.anko.runOnUiThread

import timber.log.Timber

/**
 * Acts as the PreviewContract.View for PreviewPresenter, which drives it through showPreview,
 * showLoading, hideLoading and isContentEmpty.
 */
class FilePreviewFragment : BaseViewBindingMVPFragment<CommonFragmentFilePreviewBinding,PreviewContract.View,PreviewPresenter>(),PreviewContract.View {

    /**
     * titleBar对象，用于控制顶部文件么名称
     */
    var titleBar: TitleBar? = null

    /**
     * Stays null until showPreview gets a non-null result, so isContentEmpty and showLoading treat
     * the screen as empty until then.
     */
    private  var previewResult:PreviewResult? = null

    /**
     * The host must call this for the title and the share menu to work, because showPreviewActions
     * dereferences titleBar's right view with !!.
     */
    fun bindTitleBar(titleBar: TitleBar) {
        this.titleBar = titleBar
    }


    /**
     * Created in initViews and kept hidden until showPreview loads a URL into it.
     */
    private lateinit var  webView: WebView
    /**
     * 这里使用通常堆属性进行存储
    */
    private lateinit var attachment: Attachment

    /**
     * TBS 阅读器
     */
    private lateinit var readerView: TbsReaderView

    /**
     * 使用注入的方式获取AttachmentDownloader对象
    */
    @Inject
    lateinit var attachmentDownloader: AttachmentDownloader

    /**
     * 下载侦听器
     */
    private lateinit var downloadListener: AttachmentDownloadListener
    /**
     * attachment对象，通过参数传递进来
     */
    private var attachmentArgs by args<Attachment>()

    /**
     * Copied from attachment.name in initViews. It is used as the title after the download
     * completes and as the "name" share parameter.
     */
    lateinit var fileOriginName :String

    companion object {
        /**
         *  这是只有参数的用户实例化对象
         */
        fun newInstance(attachment: Attachment): FilePreviewFragment {
             // The attachment is stored through the args delegate, which initViews and
             // onViewCreated later read back as attachmentArgs.
             val fragment =   FilePreviewFragment()
            //配置参数
            fragment.attachmentArgs = attachment
            return fragment
       }
    }

    /**
     * 针对附件使用其他app打开的功能
     */
    private fun openFileReader(uri: Uri, ext: String) {
         // Turns the download panel into a single "open in another app" button whose click runs
         // this method again, then hands the file to QbSdk. If the extension passes either
         // isSuportOpenFile check (mode 1 or 2), the list-with-download variant is used, otherwise
         // openFileReader. toFile throws for a non-file URI, and that exception is caught and
         // printed like any other.
         try {

             this.binding.layoutProgress.gone()
             binding.downloadLayout.root.visible()
             binding.downloadLayout.commonTvAttachmentPreviewStatus.invisible()
             binding.downloadLayout.commonBtnAttachmentPreview.visible()
             binding.downloadLayout.commonBtnReloadAttachmentPreview.invisible()

             binding.downloadLayout.commonBtnAttachmentPreview.text = "其他应用打开"

             binding.downloadLayout.commonBtnAttachmentPreview.throttleClicks(scopeProvider).subscribe {
                 openFileReader(uri, ext)
             }

             if (QbSdk.isSuportOpenFile(ext, 1) || QbSdk.isSuportOpenFile(ext, 2)) {
                 QbSdk.openFileReaderListWithQBDownload(activity, uri.toFile().absolutePath) {
                     Timber.d("QbSdk openFileReaderListWithQBDownload callback $it")
                 }
             }else {
                 QbSdk.openFileReader(activity, uri.toFile().absolutePath, null) {
                     Timber.d("QbSdk openFileReader callback $it")
                 }
             }
         }catch (e:Exception){
            e.printStackTrace()
         }
    }

    /**
     *  显示可操作按钮
     */
    private fun  showPreviewActions(uri: Uri){

            // 操作图标
            titleBar?.setRightIcon(R.drawable.icon_more_top)
            // Each click opens the share dialog offering collection, forward and
            // open-in-other-app, and onFunctionSelected below routes the choice.
            titleBar?.rightView!!.throttleClicks(scopeProvider).subscribe {
                //分享到其他app
                AppControlManager.instance.showShareDialog(
                    requireActivity(),
                    "文件查看器",
                    object : ItemClickForShareControl {
                        override fun  getFunctionControls():List<AppControlManager.FunctionControl>{
                            //大分类
                            return listOf(
                                 AppControlManager.FunctionControl.COLLECTION,
                                 AppControlManager.FunctionControl.FORWARD,
                                 AppControlManager.FunctionControl.OTHER_APP
                            )
                        }
                        fun getShareTargets():List<AppControlManager.FunctionControl>{
                              //具体分享目标
                            return emptyList()

                        }

                        // Gives the dialog the original file name and the attachment's icon to
                        // display.
                        override fun getShareParams():Map<String,Any>? {
                            return mapOf("name" to fileOriginName,"icon" to attachment.icon())
                        }

                        // OTHER_APP needs a local file and returns without one. COLLECTION shares
                        // the remote link with its name and file type. FORWARD shares the local
                        // URI with empty name and type. Both sharing branches return silently when
                        // the host activity is not an AttachmentPreviewActivity.
                        override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                            when(shareType){
                                AppControlManager.FunctionControl.OTHER_APP -> {
                                    val attachmentUri = attachment.localUri?:return
                                    try {
                                        val absolutePath = attachmentUri.toFile().absolutePath
                                        val ext = FileNameUtils.getExtension(absolutePath)
                                        if (QbSdk.isSuportOpenFile(ext, 1) || QbSdk.isSuportOpenFile(ext, 2)) {
                                            QbSdk.openFileReaderListWithQBDownload(activity, uri.toFile().absolutePath) {
                                                Timber.d("QbSdk openFileReaderListWithQBDownload callback $it")
                                            }
                                        }else {
                                            QbSdk.openFileReader(activity, uri.toFile().absolutePath, null) {
                                                Timber.d("QbSdk openFileReader callback $it")
                                            }
                                        }
                                    }catch (e:Exception){

                                    }
                                }
                                AppControlManager.FunctionControl.COLLECTION -> {
                                    val attachmentUrl = attachment.link
                                    val host = activity as? AttachmentPreviewActivity ?: return
                                    val shareCollectionUri = Uri.parse(attachmentUrl)
                                    host.shareFile(shareCollectionUri, fileOriginName,attachment.fileType, shareType)
                                     }
                                AppControlManager.FunctionControl.FORWARD -> {
                                    val attachmentUri = attachment.localUri ?: return
                                    val host = activity as? AttachmentPreviewActivity ?: return
                                    host.shareFile(attachmentUri, "", "", shareType)
                                }
                                else -> {}
                            }
                        }

                        override fun getShareTitle(): String? {
                            return null
                        }

                        // Tracking events reach the host only when it is an
                        // AttachmentPreviewActivity; otherwise they are dropped.
                        override fun trackShareEvent(key: String, map: Map<String, Any>?) {
                            (activity as? AttachmentPreviewActivity)?.run {
                                sendCallbackEvent(key,map)
                            }
                        }

                    }
                )
            }

            //获取类型
            val fileExtension = FileNameUtils.getExtension(attachment.name).lowercase(Locale.ROOT)

            if ("szoa" == "szoa2"){
                val igsUri  =   Uri.parse(attachment.link)
                val shareUrl = IGSProtocol.parseShareUrl(igsUri)
                if (shareUrl.isNotEmpty()){
                    if (FileNameUtils.isSupportedDocument(attachment.name)) {
                        openFileReader(uri, fileExtension)
                    }
                }
            }
    }

    /**
     * 显示下载出现的错误
     */
     private fun showDownloadError() {
        // Resets the progress bar to 0 and shows a "重新下载" (download again) button. Its click
        // removes the listener before downloading again, so repeated retries do not register the
        // same listener twice. Errors on the click stream are printed instead of crashing.
        try {
            binding.downloadLayout.commonMpbAttachmentPreview.setProgressCompat(0)
            binding.downloadLayout.commonMpbAttachmentPreview.invisible()
            binding.downloadLayout.commonTvAttachmentPreviewStatus.invisible()
            binding.downloadLayout.commonBtnAttachmentPreview.visible()
            binding.downloadLayout.commonBtnAttachmentPreview.text = "重新下载"
            binding.downloadLayout.commonBtnReloadAttachmentPreview.invisible()
            binding.downloadLayout.commonBtnAttachmentPreview.throttleClicks(scopeProvider).subscribe({
                attachmentDownloader.removeListener(downloadListener)
                attachmentDownloader.download(attachment,downloadListener)
            },{
                it.printStackTrace()
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A null result returns early, so previewResult keeps its old value and isContentEmpty does
     * not change.
     */
    override fun showPreview(result: PreviewResult?) {

        if (result == null) return
        previewResult = result

        val   content   =   result.url
        titleBar?.let {
            it.setTitleText(result.title)
        }

        // The preview URL travels Base64-encoded and then URL-encoded. For example, url "a"
        // becomes "YQ==" and then "YQ%3D%3D". NO_WRAP keeps the Base64 text free of line breaks
        // that would corrupt the query value.
        val encodeToString = Base64.encodeToString(content.toByteArray(),Base64.NO_WRAP)
        val url =   "https://preview.example/online-file/onlinePreview?url=" + URLEncoder.encode(encodeToString, "UTF-8")
        webView.visible()
        webView.loadUrl(url)

    }

    override fun isContentEmpty(): Boolean {
        return previewResult == null
    }

    /**
     * Injection runs before super.onAttach so that attachmentDownloader is set before any later
     * lifecycle step uses it.
     */
    override fun onAttach(context: Context) {
        //绑定依赖注入
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The isInitialized checks are needed because initViews returns early when the arguments hold
     * no attachment, leaving these lateinit fields unset.
     */
    override fun onDestroy() {
        if(::readerView.isInitialized){
            readerView.onStop()
        }
        if (::downloadListener.isInitialized && ::attachmentDownloader.isInitialized){
            attachmentDownloader.removeListener(downloadListener)
        }
        super.onDestroy()
    }
    /**
     * Relies on initViews having already set attachment and downloadListener. The null check
     * mirrors initViews' early return.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(attachmentArgs !=null){
            loadPreview()
            attachmentDownloader.download(attachment, downloadListener)
        }
    }

    /**
     * If the attachment link yields a share URL, the presenter fetches the preview. Otherwise the
     * raw link is previewed directly, with the attachment name as the title.
     */
    private fun  loadPreview(){
          val igsUri  =   Uri.parse(attachment.link)
          val shareUrl = IGSProtocol.parseShareUrl(igsUri)
          if(shareUrl.isNotEmpty()){
              presenter.requestPreview(shareUrl,scopeProvider)

          }else{
              showPreview(PreviewResult(attachment.name,attachment.link))

          }

    }
    /**
     * The reader view is added full-size but hidden. onDestroy stops it only if this method ran.
     */
    private fun initReaderView(){
        readerView = TbsReaderView(context) { code, param, result -> Timber.d("attachReaderView() called with: _ = $code, _ = $param, _ = $result") }
        binding.root.addView(readerView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        readerView.gone()
    }

    /**
     * The reload button lets attachmentDownloader restart the transfer for this attachment through
     * reload.
     */
    private fun setupReloadButton(){
        binding.downloadLayout.commonBtnReloadAttachmentPreview.throttleClicks(scopeProvider).subscribe {
             attachmentDownloader.reload(attachment)
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    override  fun initViews(){
         webView = WebView(requireContext())
         webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // After each page load, injects a viewport meta tag with initial scale 0.5,
                // allowing zoom from 0.3 to 2.0 so wide documents fit the screen.
                view?.evaluateJavascript("(function() {\n" +
                        "    var meta = document.createElement('meta');\n" +
                        "    meta.name = \"viewport\";\n" +
                        "    meta.content = \"width=device-width, initial-scale=0.5, maximum-scale=2.0, minimum-scale=0.3, user-scalable=yes\";\n" +
                        "    document.getElementsByTagName('head')[0].appendChild(meta);\n" +
                        "})();",null)
           }
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0

        // JavaScript is needed for the injected viewport script. Wide-viewport and overview mode
        // fit the page width, and built-in pinch zoom is enabled with the on-screen zoom buttons
        // hidden.
        webView.settings.run {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding.root.addView(webView, layoutParams)
        // The WebView stays hidden until showPreview makes it visible.
        webView.gone()



        // Missing arguments show an error view and stop here, so attachment, fileOriginName, the
        // reader view and downloadListener stay uninitialized. The isInitialized checks and
        // onViewCreated's guard rely on this.
        if (attachmentArgs == null) {
            showErrorView("文档加载失败")
            return
        }
        attachment = attachmentArgs!!
        fileOriginName = attachment.name

        setupReloadButton()

        initReaderView()

          binding.downloadLayout.commonTvAttachmentPreviewName.text = attachment.name
         binding.downloadLayout.commonIvAttachmentPreviewIcon.setImageResource(R.drawable.common_document_icon_other)
        //初始化的下载侦听器
        downloadListener = object : AttachmentDownloadListener(attachment){

            // Hides the download panel and resets the title to the file name, replacing any title
            // that showPreview set. The share actions are then set up on the UI thread. A null
            // localUri skips that step, and a failure shows the panel again.
            override fun onCompleted() {
                 binding.downloadLayout.root.gone()
                 titleBar?.let { title->
                     title.setTitleText(fileOriginName)
                 }
                val uri = attachment.localUri
                uri?.let {
                    kotlin.runCatching {
                        requireContext().runOnUiThread {
                            showPreviewActions(it)
                        }
                    }.onFailure {
                        binding.layoutProgress.gone()
                        binding.downloadLayout.root.visible()
                        it.printStackTrace()
                    }
                }
            }
            // Cancellation shows the same retry state as a failure, but without a toast.
            override fun onCancelled() {
                showDownloadError()
            }
            // Shows a "下载失败" (download failed) toast, then switches the panel to the retry state.
            override fun onFailed(e: Throwable?) {
                showToast("下载失败")
                showDownloadError()
            }
            // Only non-negative values make the bar determinate. For example, 40 sets a
            // determinate 40, while -1 leaves the bar's current mode and value untouched.
            override fun onProgress(progress: Int) {
                try {
                    binding.downloadLayout.root.visible()
                    binding.downloadLayout.commonMpbAttachmentPreview.visible()
                    binding.downloadLayout.commonTvAttachmentPreviewStatus.visible()
                    binding.downloadLayout.commonTvAttachmentPreviewStatus.text = "下载中"
                    if (progress>=0){
                        binding.downloadLayout.commonMpbAttachmentPreview.isIndeterminate = false
                        binding.downloadLayout.commonMpbAttachmentPreview.setProgressCompat(progress)
                    }
                }catch (e:Exception){
                  e.printStackTrace()
                }

            }
            // Swaps the loading spinner for the download panel. The main button is hidden while
            // the reload button is shown, so the user can only restart during the transfer.
            override fun onStarted() {
                try {
                    binding.layoutProgress.gone()
                    binding.downloadLayout.root.visible()
                    binding.downloadLayout.commonBtnAttachmentPreview.invisible()
                    binding.downloadLayout.commonMpbAttachmentPreview.visible()
                    binding.downloadLayout.commonTvAttachmentPreviewStatus.visible()
                    binding.downloadLayout.commonTvAttachmentPreviewStatus.text = "开始下载"
                    binding.downloadLayout.commonBtnReloadAttachmentPreview.visible()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        }
    }
    override fun hideLoading() {
        binding.layoutProgress.gone()
    }

    /**
     * The download panel is swapped for the spinner only while no preview result exists, so a
     * later loading call does not hide content that has already been shown.
     */
    override fun showLoading() {
        if(isContentEmpty()){
            binding.downloadLayout.root.gone()
            binding.layoutProgress.visible()
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

}
