package cn.meldeno.sigap.module.ui

import cn.meldeno.sigap.ad.AdRepo
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.NotificationSA
import cn.meldeno.sigap.module.api.NotificationRepo
import cn.meldeno.sigap.module.data.IgsNotification
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import javax.inject.Inject
import kotlin.Pair

class NfcPresenter @Inject constructor(
  view: NfcContract.View,
  private val repo: NotificationRepo,
  private val adRepo: AdRepo
) : NfcContract.Presenter<NfcContract.View>(view) {

  override fun loadNotifications(type: String, page: Int, sinceId: Int?, scopeProvider: ScopeProvider) {
    // Only the first page of the unfiltered list is paired with feed ads
    if (type.isEmpty() && page == 1) {
      // combineLatest emits only once both sources have emitted, so the page waits for the ads. An
      // error from either source goes to onLoadError.
      repo.fetch(type, sinceId, page)
          .combineLatest(adRepo.loadFeedAds(1))
          .bindSchedulers(view)
          .`as`(AutoDispose.autoDisposable(scopeProvider))
          .subscribe({ onPairLoaded(page, it) }, { onLoadError(it) })
    } else {
      // A single empty ads emission lets the pair go out as soon as fetch emits.
      repo.fetch(type, sinceId, page)
          .combineLatest(Flowable.just(mutableListOf<FeedAds>()))
          .bindSchedulers(view)
          .`as`(AutoDispose.autoDisposable(scopeProvider))
          .subscribe({ onPairLoaded(page, it) }, { onLoadError(it) })
    }
  }

  override fun checkUnread(noticeUserId: String, type: Int, scopeProvider: ScopeProvider) {
    repo
        .hasUnread(noticeUserId)
        .bindSchedulers(view)
        .`as`<FlowableSubscribeProxy<Boolean>>(AutoDispose.autoDisposable(scopeProvider))
        .subscribe({ onUnreadLoaded(type, it) }, errorHandler::invoke)
  }

  private fun onLoadError(e: Throwable) {
    // Reports the failure before passing the error on to errorHandler.
    NotificationSA.notifyError()
    errorHandler(e)
  }

  private fun onPairLoaded(page: Int, pair: Pair<ApiPage<IgsNotification>, List<FeedAds>>) {
    // The view may be null by now, and then the result is dropped.
    view?.showNotificationPage(pair, page)
  }

  private fun onUnreadLoaded(type: Int, it: Boolean) {
    view?.showUnreadState(it, type)
  }
}
