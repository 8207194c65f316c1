package cn.meldeno.sigap.module.ui

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.module.api.NotificationRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/**
 * The notification centre's home: whether the user has unread notifications (the "clear unread"
 * action shows then), and marking them all read.
 */
class NotificationPresenter @Inject constructor(
    view: NotificationContract.View,
    private val repo: NotificationRepo,
    private val userMe: UserMe
) : NotificationContract.Presenter<NotificationContract.View>(view) {

    override fun loadNotice(scopeProvider: ScopeProvider) {
        repo.hasUnread(userMe.id)
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.setUnreadVisible(it) }, errorHandler)
    }

    /** Marks every notification read, then asks again for the unread state. */
    fun markAllRead(scopeProvider: ScopeProvider, done: () -> Unit) {
        repo.markAllRead()
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                loadNotice(scopeProvider)
                done()
            }, errorHandler)
    }
}
