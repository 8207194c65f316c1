/*
 * Shows a form's attachment rows, adds picked files and uploads them, keeping the `files` list and
 * the rows of `fileList` in step. The host first calls `bindUploader`, which stores the uploader
 * and the callback. A click on add checks `maxCount`, then asks the host for the storage
 * permission. The picker is opened only through `openFilePicker`, and its result comes back
 * through `onActivityResult` with `REQUEST_PICK_FILE`. A picked file is copied into the cache,
 * listed and uploaded: success stores the server id on it, and failure takes its row away again.
 * Upload subscriptions live in `uploads` and are disposed when the view leaves the window.
 */
package cn.meldeno.sigap.common.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.data.LocalFile
import cn.meldeno.sigap.common.data.LocalFileWrapper
import cn.meldeno.sigap.common.uploader.FileUploader
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/**
 * A form's file list: a label, the files added so far (each with a delete button) and an add
 * button that asks its host for the storage permission, then opens the system file picker. A
 * picked file is uploaded at once through the bound [FileUploader]; the host hears of each step.
 */
class FileAddView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the host hears of: the permission to ask, uploads and deletions. */
    interface uploadCallBack {
        /**
         * Called with `READ_EXTERNAL_STORAGE` when add is clicked below the limit. The click
         * itself never opens the picker, so `openFilePicker` has to be called separately.
         */
        fun rqstPermission(vararg pm: String)
        fun onUploadFail()
        /**
         * By this time `localFile.id` already holds the id of the server's attachment.
         */
        fun onUploadSuccess(localFile: LocalFile)
        /**
         * Called only for the delete button, after the row is already gone. A row removed by a
         * failed upload does not call it.
         */
        fun delete(localFileWrapper: LocalFileWrapper)
        /**
         * Called after the row is listed and just before subscribing. It is not called when no
         * uploader is bound.
         */
        fun onUploadStart(localFile: LocalFile)
    }

    private val label = TextView(context)
    private val labelPostfix = TextView(context)
    private val addButton = TextView(context).apply { text = "添加" }
    private val fileList = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Mirrors the rows of `fileList`, including rows still uploading and rows from
     * `setAttachments`. Its size is what `maxCount` is checked against.
     */
    private val files = mutableListOf<LocalFileWrapper>()
    private val uploads = CompositeDisposable()
    private var uploader: FileUploader? = null
    private var callback: uploadCallBack? = null

    /**
     * Checked only on the add click, so `setAttachments` can list more. With 9 rows and `maxCount`
     * 9, a click shows a toast instead of asking for permission.
     */
    var maxCount = 9

    /** Colour resources of the label and its postfix. */
    var labelColor: Int = R.color.common_color_333333
        set(value) {
            field = value
            label.setTextColor(ContextCompat.getColor(context, value))
        }

    var labelPostfixColor: Int = R.color.common_color_999999
        set(value) {
            field = value
            labelPostfix.setTextColor(ContextCompat.getColor(context, value))
        }

    var labelText: String = ""
        set(value) {
            field = value
            label.text = value
        }

    var labelPostfixText: String = ""
        set(value) {
            field = value
            labelPostfix.text = value
        }

    init {
        orientation = VERTICAL
        // The header row: the postfix has weight 1, so it takes the free width and pushes the add
        // button to the end.
        addView(LinearLayout(context).apply {
            addView(label)
            addView(labelPostfix, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(addButton)
        })
        addView(fileList)
        addButton.setTextColor(ContextCompat.getColor(context, R.color.basePrimaryColor))
        addButton.setOnClickListener {
            if (files.size >= maxCount) {
                context.toast("最多添加${maxCount}个文件")
            } else {
                callback?.rqstPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    fun bindUploader(uploader: FileUploader, callback: uploadCallBack) {
        this.uploader = uploader
        this.callback = callback
    }

    fun openFilePicker(activity: Activity) {
        // Any MIME type, but with `CATEGORY_OPENABLE` only URIs that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, REQUEST_PICK_FILE)
    }

    /** Takes the picked file: copies it to the cache, lists it and uploads it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICK_FILE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        // The name is the part of the last segment after its last '/': a segment
        // "primary:Download/a.pdf" gives "a.pdf".
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: return
        // A second file of the same name overwrites the earlier copy in the cache.
        val copy = File(context.cacheDir, name)
        // If the stream cannot be opened, nothing is listed.
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return
        val localFile = LocalFile(name = name, path = copy.path)
        val wrapper = LocalFileWrapper(localFile)
        addRow(wrapper)
        // Without a bound uploader, the file stays listed but is never uploaded.
        val uploader = uploader ?: return
        callback?.onUploadStart(localFile)
        uploads.add(uploader.upload(localFile).subscribe({ attachment ->
            localFile.id = attachment.id
            callback?.onUploadSuccess(localFile)
        }, {
            // A failed file leaves the list, so it no longer counts toward `maxCount`.
            removeRow(wrapper)
            context.toast("${name}上传失败")
            callback?.onUploadFail()
        }))
    }

    /** Lists files already on the server (an edited form's). */
    fun setAttachments(attachments: List<Attachment>) {
        // These rows carry the server's id, name and link and are not uploaded again.
        attachments.forEach { addRow(LocalFileWrapper(LocalFile(it.id, it.name, it.link))) }
    }

    private fun addRow(wrapper: LocalFileWrapper) {
        files.add(wrapper)
        fileList.addView(LinearLayout(context).apply {
            // The wrapper is the row's tag, so `removeRow` can find the row by the tag.
            tag = wrapper
            addView(TextView(context).apply { text = wrapper.localFile.name }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply {
                text = "删除"
                setOnClickListener {
                    removeRow(wrapper)
                    callback?.delete(wrapper)
                }
            })
        })
    }

    /**
     * Does nothing to the rows when no row has this tag, e.g. one removed earlier.
     */
    private fun removeRow(wrapper: LocalFileWrapper) {
        files.remove(wrapper)
        fileList.findViewWithTag<LinearLayout>(wrapper)?.let(fileList::removeView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing disposes any running uploads, so their success and failure handlers no longer
        // run.
        uploads.clear()
    }

    companion object {
        /**
         * The host must route picker results with this code back to `onActivityResult`.
         */
        const val REQUEST_PICK_FILE = 0x3f1
    }
}
