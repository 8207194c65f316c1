package cn.meldeno.sigap.common

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.core.api.CoreRepo
import java.io.File
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

/**
 * What a screen hears about the download of [attachment]; called on the main thread.
 */
abstract class AttachmentDownloadListener(val attachment: Attachment) {
    open fun onStarted() {}
    open fun onProgress(progress: Int) {}
    open fun onCompleted() {}
    open fun onCancelled() {}
    open fun onFailed(e: Throwable?) {}
}

/**
 * Downloads attachments from their link into the app's files ("attachments/<name>") and sets the
 * attachment's localUri; a file already there is not fetched again (until [reload]).
 */
class AttachmentDownloader @Inject constructor(
    private val context: Context,
    private val coreRepo: CoreRepo
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<AttachmentDownloadListener>()

    fun download(attachment: Attachment, listener: AttachmentDownloadListener) {
        synchronized(listeners) { listeners += listener }
        val file = fileOf(attachment)
        if (file.exists()) {
            attachment.localUri = Uri.fromFile(file)
            notify(attachment) { it.onCompleted() }
            return
        }
        notify(attachment) { it.onStarted() }
        coreRepo.downloadImageStream(attachment.link) { stream, error ->
            if (stream == null) {
                notify(attachment) { it.onFailed(error) }
            } else {
                save(attachment, stream, file)
            }
        }
    }

    /** Fetches the attachment again for the listeners that wait for it. */
    fun reload(attachment: Attachment) {
        fileOf(attachment).delete()
        val listener = synchronized(listeners) { listeners.lastOrNull { it.attachment == attachment } } ?: return
        listeners.remove(listener)
        download(attachment, listener)
    }

    fun removeListener(listener: AttachmentDownloadListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    private fun save(attachment: Attachment, stream: InputStream, file: File) {
        val part = File(file.path + ".part")
        try {
            file.parentFile?.mkdirs()
            stream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        notify(attachment) { it.onProgress(-1) }
                        read = input.read(buffer)
                    }
                }
            }
            if (!part.renameTo(file)) throw IOException("cannot keep ${file.name}")
            attachment.localUri = Uri.fromFile(file)
            notify(attachment) { it.onProgress(100); it.onCompleted() }
        } catch (e: IOException) {
            part.delete()
            notify(attachment) { it.onFailed(e) }
        }
    }

    private fun fileOf(attachment: Attachment): File {
        val name = attachment.name.ifEmpty { attachment.link.substringAfterLast('/') }.replace('/', '_')
        return File(File(context.filesDir, "attachments"), "${attachment.link.hashCode().toUInt()}_$name")
    }

    private fun notify(attachment: Attachment, event: (AttachmentDownloadListener) -> Unit) {
        mainHandler.post {
            synchronized(listeners) { listeners.filter { it.attachment == attachment } }.forEach(event)
        }
    }
}
