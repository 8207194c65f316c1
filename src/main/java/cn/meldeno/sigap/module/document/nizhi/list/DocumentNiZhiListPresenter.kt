/*
 * Loads one page of a document list from DocumentRepo, filtered by keywords, and hands it to the
 * view. Each of the four load methods requests a different repository list, then passes the page
 * to showPage together with the same index it asked for. Every subscription is bound to the
 * caller's ScopeProvider through AutoDispose, so it is disposed when that scope ends. On failure,
 * each method first records an analytics event, then passes the error to errorHandler. All four
 * methods use the same event name, and only the list-name property tells the lists apart.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.functions.Consumer
import javax.inject.Inject

class DocumentNiZhiListPresenter @Inject constructor(
    view: DocumentNiZhiListContract.View,
    private val documentRepo: DocumentRepo
):DocumentNiZhiListContract.Presenter<DocumentNiZhiListContract.View>(view){

    /**
     * This method requests getNiZhiCcList. The result reaches the view only through view?, so if
     * the view is null the page is dropped silently.
     */
    override fun loadFinished(scopeProvider: ScopeProvider, index: Int, keyWords: String) {
        documentRepo.getNiZhiCcList(keyWords, index)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { page ->
                view?.showPage(page, index)
            }, Consumer {
                // The event is tracked before errorHandler runs, so the failure is recorded
                // whatever errorHandler then does.
                SaOnEvent(
                    "gtzw_document_ListFailed",
                    mapOf("gtzw_document_Listname" to "公文.公文拟制.抄送列表页")
                ).track()
                errorHandler(it)
            })
    }

    override fun loadDone(scopeProvider: ScopeProvider, index: Int, keyWords: String) {
        documentRepo.getNiZhiDoneList(keyWords, index)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { page ->
                view?.showPage(page, index)
            }, Consumer {
                SaOnEvent(
                    "gtzw_document_ListFailed",
                    mapOf("gtzw_document_Listname" to "公文.公文拟制.已处理列表页")
                ).track()
                errorHandler(it)
            })
    }

    override fun loadOngoing(
        scopeProvider: ScopeProvider,
        index: Int,
        keyWords: String
    ) {
        // This method requests getNiZhiFinishedList, and its failure label matches that list
        // rather than the method name.
        documentRepo.getNiZhiFinishedList(keyWords, index)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { page ->
                view?.showPage(page, index)
            }, Consumer {
                SaOnEvent(
                    "gtzw_document_ListFailed",
                    mapOf("gtzw_document_Listname" to "公文.公文拟制.已完结列表页")
                ).track()
                errorHandler(it)
            })
    }

    override fun loadTodo(
        scopeProvider: ScopeProvider,
        index: Int,
        keyWords: String
    ) {
        documentRepo.getNiZhiTodoList(keyWords, index)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer { page ->
                view?.showPage(page, index)
            }, Consumer {
                // The label property is the only part of the event that differs from the other
                // three failure paths.
                SaOnEvent(
                    "gtzw_document_ListFailed",
                    mapOf("gtzw_document_Listname" to "公文.公文拟制.待处理列表页")
                ).track()
                errorHandler(it)
            })
    }
}
