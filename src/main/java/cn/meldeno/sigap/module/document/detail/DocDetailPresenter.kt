/*
 * Loads a draft's detail and downloads its attachments for DocDetailContract.View. requestDetail
 * fetches the detail from DocumentRepo and hands it to updateView, sending errors to the shared
 * errorHandler. downloadAttachment reports each file through onAttachmentLoaded or onError.
 */
package cn.meldeno.sigap.module.document.detail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.common.AttachmentDownloadListener
import cn.meldeno.sigap.common.AttachmentDownloader
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.DocumentRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/** Loads a draft: the one to handle (list tab 1) or a handled one; downloads its attachments. */
class DocDetailPresenter @Inject constructor(
    view: DocDetailContract.View,
    private val repo: DocumentRepo,
    private val downloader: AttachmentDownloader
) : BasePresenter<DocDetailContract.View>(view) {

    fun requestDetail(id: String, tab: Int, tabType: Int, scope: ScopeProvider) {
        // Only tab 1 asks the repository for the draft to handle; any other tab value passes
        // false. The subscription is tied to scope, so it ends when that scope ends.
        repo.getNiZhiDetail(id, tab == 1)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.updateView(it) }, errorHandler)
    }

    fun downloadAttachment(attachment: Attachment, scope: ScopeProvider) {
        downloader.download(attachment, object : AttachmentDownloadListener(attachment) {
            override fun onCompleted() {
                // The listener removes itself before notifying the view, on success and on failure
                // alike.
                downloader.removeListener(this)
                view?.onAttachmentLoaded(attachment)
            }

            override fun onFailed(e: Throwable?) {
                downloader.removeListener(this)
                // Falls back to a fixed message when the error or its message is null.
                view?.onError(e?.message ?: "附件下载失败")
            }
        })
    }
}
