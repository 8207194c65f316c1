package cn.meldeno.sigap.module

import android.content.Context
import cn.meldeno.sigap.module.di.NotificationComponentHolder
import cn.meldeno.sigap.service.NotificationCenterServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The notification centre's service for other parts (the push receiver): marks every notification
 * of the user read on the server.
 */
@Route(path = "/notification/service/unread")
class NotificationUnReadProviderImpl : NotificationCenterServiceProvider {

    private val disposables = CompositeDisposable()

    override fun init(context: Context?) {}

    override fun markAllRead() {
        disposables.add(
            NotificationComponentHolder.notificationComponent.getNotificationRepo().markAllRead()
                .subscribe({ Timber.d("notifications marked read") }, Timber::e)
        )
    }

    override fun destroy() {
        disposables.clear()
    }
}
