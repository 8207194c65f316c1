package cn.meldeno.sigap.module.ui

import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.data.IgsNotification
import com.uber.autodispose.ScopeProvider
import kotlin.Pair

interface NfcContract {

    interface View : BaseView {

        /**
         * First is the notification page, second the feed ads; ads are empty except on the first
         * unfiltered page.
         */
        fun showNotificationPage(pair: Pair<ApiPage<IgsNotification>, List<FeedAds>>, page: Int)

        /**
         * type is echoed back unchanged from checkUnread.
         */
        fun showUnreadState(hasUnread: Boolean, type: Int)
    }

    abstract class Presenter<T : NfcContract.View> constructor(view: T) : BasePresenter<T>(view) {

        /**
         * An empty type means the unfiltered list.
         */
        abstract fun loadNotifications(type: String, page: Int, sinceId: Int?, scopeProvider: ScopeProvider)

        abstract fun checkUnread(noticeUserId: String, type: Int, scopeProvider: ScopeProvider)
    }
}
