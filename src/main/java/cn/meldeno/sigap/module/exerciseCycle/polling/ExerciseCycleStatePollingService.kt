package cn.meldeno.sigap.module.exerciseCycle.polling

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.postUnRead
import com.uber.autodispose.ScopeProvider
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * While the exercise circle tab lives, asks the server every [INTERVAL_MS] how many posts are newer
 * than the cached first page (fromId = its newest post, toId = its oldest) and how many notices are
 * unread, and posts the answer as [cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleEventUnRead].
 */
class ExerciseCycleStatePollingService : Service() {
    @Inject
    lateinit var exerciseCycleRepo: ExerciseCycleRepo

    @Inject
    lateinit var exerciseCycleCache: ExerciseCycleCache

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
        exerciseCycleCache.loadFromCache(ScopeProvider.UNBOUND, object : ExerciseCycleCache.CacheListener {
            override fun onResult(page: ApiPage<ExerciseCycle>?) = fetch(page?.list.orEmpty())

            override fun save(ok: Boolean) = Unit

            override fun onFailure() = fetch(emptyList())
        })
    }

    private fun fetch(cached: List<ExerciseCycle>) {
        disposables.add(
            exerciseCycleRepo.getNotifyStatus(cached.firstOrNull()?.id.orEmpty(), cached.lastOrNull()?.id.orEmpty())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ EventManager.postUnRead(it) }, { Timber.w(it) })
        )
    }

    companion object {
        const val INTERVAL_MS = 30_000L

        fun start(context: Context) {
            context.startService(Intent(context, ExerciseCycleStatePollingService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ExerciseCycleStatePollingService::class.java))
        }
    }
}
