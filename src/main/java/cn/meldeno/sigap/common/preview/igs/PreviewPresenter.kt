/*
 * Fetches the JSON behind a share link through CoreRepo and hands the file's name and url to the
 * view as a PreviewResult.
 */
package cn.meldeno.sigap.common.preview.igs

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.common.data.PreviewResult
import cn.meldeno.sigap.core.api.CoreRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/**
 * Resolves a shared file's link (the path of its share record on the office server) to the
 * file's name and address.
 */
class PreviewPresenter @Inject constructor(
    view: PreviewContract.View,
    private val coreRepo: CoreRepo
) : BasePresenter<PreviewContract.View>(view), PreviewContract.Presenter {

    override fun requestPreview(shareUrl: String, scopeProvider: ScopeProvider) {
        // Loading shows on subscribe and hides on success or error; AutoDispose ends the request
        // when scopeProvider ends, and failures go to the shared errorHandler.
        coreRepo.getJsonWithParams(shareUrl, emptyMap())
            .doOnSubscribe { view?.showLoading() }
            .doOnTerminate { view?.hideLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ json ->
                val data = json.getAsJsonObject("data") ?: json
                // Reads fields from a "data" object when present, else from the top level; a
                // missing name or url becomes an empty string.
                view?.showPreview(
                    PreviewResult(
                        title = data.get("name")?.asString ?: "",
                        url = data.get("url")?.asString ?: ""
                    )
                )
            }, errorHandler)
    }
}
