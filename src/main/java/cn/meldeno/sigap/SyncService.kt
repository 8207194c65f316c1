/*
 * Runs background sync for a signed-in user as a started service. On each start command with a
 * server auth present, it refreshes the user profile, config and contacts, then watches IM
 * connection status and push token events and loads ad config after a delay. Dagger and the router
 * fill the dependencies in onCreate. Every Rx subscription is tied to ON_DESTROY, so all work
 * stops when the service is destroyed, and with no auth the service stops itself.
 */
package cn.meldeno.sigap

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CorePreferences
import cn.meldeno.sigap.module.contact.ContactManager
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.IgsIMServiceProvider
import cn.meldeno.sigap.service.IgsPushServiceProvider
import cn.meldeno.sigap.ui.extensions.screenWidth

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import dagger.android.AndroidInjection

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

@Route(path = "/app/home/service/sync")
class SyncService : LifecycleService() {

    /**
     * Filled by the router injection in onCreate and left null if nothing resolves, in which case
     * the safe calls in observeImStatus do nothing.
     */
    @Autowired(name = "/igsim/service/message")
    @JvmField
    var messageService: IgsIMServiceProvider? = null

    /**
     * Also filled by the router; if it is null, observePushToken subscribes to nothing.
     */
    @Autowired(name = "/push/home/token")
    @JvmField
    var pushTokenService: IgsPushServiceProvider? = null

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var userRepo: UserRepo

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var corePreferences: CorePreferences

    /**
     * Lazy, so the scope is built on first use, and every stream here is disposed at ON_DESTROY.
     */
    private val untilDestroyScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onCreate() {
        // Both injections run before super.onCreate, so the lateinit fields are set before
        // onStartCommand reads them.
        AndroidInjection.inject(this)
        Router.injectObject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no server auth the service asks to stop and returns the default start mode instead
        // of START_REDELIVER_INTENT.
        if (authManager.serverAuth == null) {
            stopSyncService(this)
            return super.onStartCommand(intent, flags, startId)
        }

        // 更新用户信息
        authManager.syncUserMe(untilDestroyScopeProvider)

        // 获取配置
        configManager.start(untilDestroyScopeProvider)

        // 同步联系人
        contactManager.syncContacts(untilDestroyScopeProvider) {

        }
        // 监听IM连接状态
        observeImStatus()

        // 延迟执行同步操作
        scheduleDelayedSync()

        // 监听 push 服务
        observePushToken()

        // Each start command adds a fresh set of subscriptions, and earlier ones live until
        // destroy; redelivery makes the system restart the service with the last intent after a
        // kill.
        return START_REDELIVER_INTENT
    }

    private fun observeImStatus() {
        messageService?.observeConnectionStatus()?.observeOn(schedulersProvider.ui())
            ?.`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            ?.subscribe {
                Timber.d("im status send to sync service is connected: $it")
                // Disconnected (false) events are only logged.
                if (!it) return@subscribe
                val lastSyncTime = corePreferences.userPrefs.getLong("im_login_success_sync_time", 0L)
                // 这里判断上次同步时间 如果超过两小时 那么再请求一次
                if (System.currentTimeMillis() - lastSyncTime > 2 * 60 * 60 * 1000L) {
                    // The time is stored before imLogon runs, so even a failed call blocks another
                    // try for two hours.
                    corePreferences.userPrefs.edit().putLong("im_login_success_sync_time", System.currentTimeMillis()).apply()
                    userRepo.imLogon().`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider)).subscribe({
                    }, ::ignoreSyncError)
                }
            }
    }

    private fun observePushToken() {
        pushTokenService?.observePushEvent()?.`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))?.subscribe({
            // The event pair carries the token first and its type second.
            bindUserToken(it.first, it.second)
        }, {
            it.printStackTrace()
        })
    }

    private fun bindUserToken(token: String, type: Int) {
        userRepo.registerDevice(token, type).`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider)).subscribe({
            Timber.d("user token bind result: $it")
        }, {
            it.printStackTrace()
            Timber.d("user token bind failed: $it")
        })
    }

    private fun scheduleDelayedSync() {
        // One value is delayed five seconds and then handled on the UI thread; if the service is
        // destroyed first, the ad config is never loaded.
        Observable.just(true)
                .delay(5, TimeUnit.SECONDS).observeOn(schedulersProvider.ui())
                .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
                .subscribe({
                    // 加载广告
                    configManager.loadAdConfig(this@SyncService, screenWidth(), untilDestroyScopeProvider)
                }, ::ignoreSyncError)
    }

    // 忽略错误
    private fun ignoreSyncError(it: Throwable) {

    }

    companion object {
        fun startSyncService(context: Context) {
            // Any exception from starting or stopping is swallowed, so callers never see a
            // failure.
            try {
                context.startService(Intent(context, SyncService::class.java))
            } catch (e: Exception) {
            }
        }

        fun stopSyncService(context: Context) {
            try {
                context.stopService(Intent(context, SyncService::class.java))
            } catch (e: Exception) {
            }
        }
    }
}
