/*
 * Fetches document templates, signature fields, file uploads and generic JSON from the
 * repositories and pushes each result to the view. Every request goes through applySchedulers and
 * is bound to the view's scopeProvider with AutoDispose, so a subscription is disposed when that
 * scope ends. The three template loaders share one pattern and overwrite the shared templates
 * list. getTemplateNames and selectTemplateByName only read that list, so they return nothing
 * useful until a loader has succeeded. An ApiException reports its message, and any other error
 * reports localizedMessage.
 */
package cn.meldeno.sigap.module.document.incoming.register.field

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.common.attachment.AttachmentRepo
import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.data.Template
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import javax.inject.Inject

class RegisterPresenter @Inject constructor(
    view: RegisterContract.View,
    private val repo: DocumentRepo,
    private val attachmentRepo: AttachmentRepo,
    private val coreRepo: CoreRepo
) : RegisterContract.Presenter<RegisterContract.View>(view) {

    /**
     * Holds the filtered result of whichever loader succeeded most recently. It is empty until
     * then and is replaced wholesale on each successful load.
     */
    private var templates: List<Template> = emptyList()

    override fun loadDeptTemplates(receivingDeptId: String, templateId: String?) {
        // view!! throws if the view is already gone when this is called, while the later callbacks
        // use view? instead.
        applySchedulers(repo.getTemplatesByDept(receivingDeptId, "receiving"), view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ list ->
                templates = list.filter { it.isEnabled && it.isIncoming }

                if (templates.isNotEmpty()) {
                    // When a templateId is given but no enabled incoming template has it, neither
                    // showSelectedTemplate nor showEmptyTemplates is called.
                    if (templateId != null) {
                        templates.find { it.id == templateId }?.let {
                            view?.showSelectedTemplate(it)
                        }
                    } else {
                        // With no id requested, the first template left after filtering is
                        // preselected, in the order the repository returned.
                        view?.showSelectedTemplate(templates[0])
                    }
                } else {
                    view?.showEmptyTemplates()
                }
            }, { e ->
                if (e is ApiException) {
                    // An ApiException with a null message reports an empty string.
                    view?.onError(e.message ?: "")
                } else {
                    view?.onError(e.localizedMessage)
                }
            })
    }

    override fun loadTemplates(templateId: String?) {
        // Applies the same filter and selection rules as loadDeptTemplates, but takes the list
        // from getTemplates with no department argument.
        applySchedulers(repo.getTemplates(), view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ list ->
                templates = list.filter { it.isEnabled && it.isIncoming }

                if (templates.isNotEmpty()) {
                    if (templateId != null) {
                        templates.find { it.id == templateId }?.let {
                            view?.showSelectedTemplate(it)
                        }
                    } else {
                        view?.showSelectedTemplate(templates[0])
                    }
                } else {
                    view?.showEmptyTemplates()
                }
            }, { e ->
                if (e is ApiException) {
                    view?.onError(e.message ?: "")
                } else {
                    view?.onError(e.localizedMessage)
                }
            })
    }

    override fun loadSharedTemplates(templateId: String?) {
        // Applies the same rules again, this time over getSharedTemplates.
        applySchedulers(repo.getSharedTemplates(), view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ list ->
                templates = list.filter { it.isEnabled && it.isIncoming }

                if (templates.isNotEmpty()) {
                    if (templateId != null) {
                        templates.find { it.id == templateId }?.let {
                            view?.showSelectedTemplate(it)
                        }
                    } else {
                        view?.showSelectedTemplate(templates[0])
                    }
                } else {
                    view?.showEmptyTemplates()
                }
            }, { e ->
                if (e is ApiException) {
                    view?.onError(e.message ?: "")
                } else {
                    view?.onError(e.localizedMessage)
                }
            })
    }

    override fun getTemplateNames(): List<String> {
        return templates.map { it.name }
    }

    override fun selectTemplateByName(name: String) {
        // If two templates share a name, the first in the list wins, and an unknown name does
        // nothing.
        val template = templates.find { it.name == name }
        template?.let {
            view?.showSelectedTemplate(it)
        }
    }

    override fun loadSignatureFields(template: Template) {
        applySchedulers(repo.getDocumentSignature(template.id), view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ signature ->
                val receivingFields =
                    signature.signatureFields.orEmpty()
                        .filter { it.isReceiving }
                        .sortedBy { it.sortOrder }
                // Mutates the caller's template: its fields become only the receiving signature
                // fields, ordered by sortOrder, and a null signatureFields list leaves them empty.
                template.fields = receivingFields
                view?.showTemplate(template)
            }, { e ->
                if (e is ApiException) {
                    view?.onError(e.message ?: "")
                } else {
                    view?.onError(e.localizedMessage)
                }
            })
    }

    override fun uploadFile(file: File) {
        // Only this chain adds an explicit observeOn main thread after applySchedulers. Success
        // always passes the attachment, and failures pass null with the error text or a fixed
        // fallback.
        applySchedulers(attachmentRepo.uploadFile(file = file), view)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ attachment ->
                view?.showUploadResult(true, "上传成功", attachment)
            }, { e ->
                if (e is ApiException) {
                    view?.showUploadResult(false, e.message ?: "上传失败", null)
                } else {
                    view?.showUploadResult(false, e.localizedMessage ?: "上传失败", null)
                }
            })
    }

    override fun requestApi(url: String, category: String, callBack: RegisterActivity.ApiCallBack) {
        // Drops any query string, so "api/list?x=1" becomes "api/list", and category is then sent
        // as the only parameter. A url without '?' is kept whole.
        val cleanUrl = url.split("?")[0]
        val params = mapOf("category" to category)

        applySchedulers(coreRepo.getJsonWithParams(cleanUrl, params), view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ json ->
                view?.showApiResult(callBack, json)
            }, { e ->
                if (e is ApiException) {
                    // Errors here go to showMessage rather than onError, with fixed fallback text
                    // when the exception has no message.
                    view?.showMessage(e.message ?: "获取数据失败")
                } else {
                    view?.showMessage(e.localizedMessage ?: "获取数据失败")
                }
            })
    }
}
