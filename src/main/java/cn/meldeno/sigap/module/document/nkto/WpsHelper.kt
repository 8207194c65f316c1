package cn.meldeno.sigap.module.document.nkto

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.common.AttachmentDownloadListener
import cn.meldeno.sigap.common.AttachmentDownloader
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.widget.WpsHintDialog
import cn.meldeno.sigap.router.Router
import java.io.File

/**
 * Editing a draft's attachments in WPS Office, an app of its own: the file is downloaded and
 * handed to WPS in edit mode; until WPS reports it saved, the edit counts as unsaved.
 */
class WpsHelper(
    private val authManager: AuthManager,
    private val listener: OnWpsEventListener,
    private val downloader: AttachmentDownloader
) {
    private var editing: File? = null
    private var unsaved = false
    private var download: AttachmentDownloadListener? = null

    private val host: Activity get() = listener.getHostActivity()

    fun isWpsAvailable(): Boolean = try {
        host.packageManager.getPackageInfo(WPS_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * After a hint that the edit is saved in WPS, downloads [attachment] (progress to the listener)
     * and opens it in WPS for editing.
     */
    fun openInWps(attachment: Attachment, me: UserMe) {
        WpsHintDialog(host) { download(attachment, me) }.showContent("温馨提示", "编辑完成后请先在WPS中保存，再返回本应用。")
    }

    private fun download(attachment: Attachment, me: UserMe) {
        download?.let { downloader.removeListener(it) }
        download = object : AttachmentDownloadListener(attachment) {
            override fun onProgress(progress: Int) {
                listener.onProgressChanged(progress / 100f)
            }

            override fun onCompleted() {
                listener.onProgressChanged(1f)
                attachment.localUri?.path?.let { openFile(File(it), me) }
            }
        }.also { downloader.download(attachment, it) }
    }

    /** Shows [attachment] in the app's own preview. */
    fun openInApp(attachment: Attachment, me: UserMe) {
        listener.onAttachmentSelected(attachment)
        Router.openFilePreview(attachment.link, attachment.name)
    }

    fun hasUnsavedEdit(): Boolean = unsaved

    /** Opens the file being edited in WPS again, to save it there. */
    fun openWpsToSave() {
        editing?.let { openFile(it, null) }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (requestCode == REQUEST_WPS) unsaved = resultCode != Activity.RESULT_OK
    }

    fun release() {
        download?.let { downloader.removeListener(it) }
        download = null
    }

    private fun openFile(file: File, me: UserMe?) {
        editing = file
        val uri = Uri.fromFile(file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setPackage(WPS_PACKAGE)
            setDataAndType(uri, "application/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra("OpenMode", "Normal")
            putExtra("SendSaveBroad", true)
            me?.let { putExtra("UserName", it.name) }
        }
        unsaved = true
        host.startActivityForResult(intent, REQUEST_WPS)
    }

    companion object {
        const val WPS_PACKAGE = "cn.wps.moffice_eng"
        const val REQUEST_WPS = 2001
    }
}
