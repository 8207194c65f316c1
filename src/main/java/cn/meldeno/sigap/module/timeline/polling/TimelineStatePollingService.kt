package cn.meldeno.sigap.module.timeline.polling

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.timeline.TimelineCache
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.postUnReadEvent
import com.uber.autodispose.ScopeProvider
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * While the work circle tab lives, asks the server every [INTERVAL_MS] how many posts are newer
 * than the cached first page (fromId = its newest post, toId = its oldest) and how many notices are
 * unread, and posts the answer as a TimelineEventUnRead.
 */
class TimelineStatePollingService : Service() {
    @Inject
    lateinit var timelineRepo: TimelineRepo

    @Inject
    lateinit var timelineCache: TimelineCache

    @Inject
    lateinit var schedulerProvider: SchedulersProvider

    private val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private val poller = object : Runnable {
        override fun run() {
            poll()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        handler.post(poller)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        handler.removeCallbacks(poller)
        disposables.clear()
        super.onDestroy()
    }

    private fun poll() {
        timelineCache.loadFromCache(ScopeProvider.UNBOUND, object : TimelineCache.CacheListener {
            override fun onLoaded(page: ApiPage<Timeline>?) = fetch(page?.list.orEmpty())

            override fun onLoadFailed() = fetch(emptyList())

            override fun save(success: Boolean) = Unit
        })
    }

    private fun fetch(cached: List<Timeline>) {
        disposables.add(
            timelineRepo.notifyStatus(cached.firstOrNull()?.id.orEmpty(), cached.lastOrNull()?.id.orEmpty())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ EventManager.postUnReadEvent(it) }, { Timber.w(it) })
        )
    }

    companion object {
        const val INTERVAL_MS = 30_000L

        fun start(context: Context) {
            context.startService(Intent(context, TimelineStatePollingService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, TimelineStatePollingService::class.java))
        }
    }
}
