package cn.meldeno.sigap.module.contact.collection

import cn.meldeno.sigap.module.contact.ContactRepo
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Pages the signed-in user's collections of the fragment's content types (collect/list) and
 * cancels collected items (collect/collectionCancel), then shows the list again from its first
 * page.
 */
class CollectionPresenter @Inject constructor(
    view: CollectionContract.View,
    private val contactRepo: ContactRepo
) : CollectionContract.Presenter<CollectionContract.View>(view) {

    /** The content types the list shows; empty shows every type. */
    var contentType: List<String> = emptyList()

    private var nextPage = 1

    /** Loads the list again from its first page. */
    fun refresh(type: Int) {
        nextPage = 1
        fetchPage("", type)
    }

    /** Loads the page after the last one shown; the list endpoint takes no keyword. */
    override fun fetchPage(keyword: String, type: Int) {
        val scope = view?.scopeProvider ?: return
        view?.showRefreshState(true, type)
        contactRepo.searchCollections(contentType, nextPage)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ page ->
                nextPage = page.page + 1
                view?.showRefreshState(false, type)
                view?.showPage(page, type)
            }, { error ->
                view?.showRefreshState(false, type)
                view?.onError(error.message)
            })
    }

    override fun cancelCollections(type: Int, ids: List<String>) {
        val scope = view?.scopeProvider ?: return
        Flowable.fromIterable(ids)
            .concatMap { contactRepo.cancelCollection(it) }
            .toList()
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({
                view?.showMessage("已取消收藏")
                refresh(type)
            }, { error -> view?.onError(error.message) })
    }
}
