/*
 * Application class that builds the app-level Dagger component in the main process, serves the
 * shared Android injector, and runs logout. onLogout moves to the main thread, and doLogout uses a
 * Once key to block repeated logouts. The logout flow runs releaseServices, which tears down
 * routed services, caches and DI state, then rebuilds the component and Fresco. On success it
 * either opens login or saves the reason. On failure it shows a toast, clears the key and kills
 * the process after a delay.
 */
package cn.meldeno.sigap

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.IGSBuild
import cn.meldeno.sigap.base.common.ActivityTracker
import cn.meldeno.sigap.base.common.put
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.util.ProcessUtils
import cn.meldeno.sigap.core.CoreApp
import cn.meldeno.sigap.di.AppComponent
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerAppComponent
import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.clearRouterEvents
import cn.meldeno.sigap.ui.util.network.NetworkDetector
import com.facebook.drawee.backends.pipeline.Fresco
import com.sankuai.erp.component.appinit.api.AppInitManager
import com.sankuai.erp.component.appinit.api.SimpleAppInitCallback
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.subscribers.DisposableSubscriber
import jonathanfinerty.once.Once
import org.reactivestreams.Subscription

@SuppressLint("Registered")
class IGSApp : CoreApp(), HasAndroidInjector {

    /**
     * This is assigned only in the main process by onCreate, and again by each releaseServices.
     * Reading it elsewhere or earlier throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent
    /**
     * Lazy, so the main-looper handler is created on first use by onLogout or the error path.
     */
    private val mainHandler by lazy { Handler(mainLooper) }

    /**
     * Any failure from the notification manager is swallowed so logout continues.
     */
    private fun cancelNotifications() {
        try {
            val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * Builds the component from the current core and user components. It then injects a fresh
     * ModuleDispatchingInjector and adds that injector to the shared container, so later
     * injections resolve through the new graph.
     */
    private fun buildAppComponent() = DaggerAppComponent.builder()
            .coreComponent(CoreComponentHolder.coreComponent)
            .userComponent(UserComponentHolder.userComponent)
            .build().also {
                val injector = ModuleDispatchingInjector()
                it.inject(injector)
                containerAndroidInjector.add(injector.androidInjector())
            }

    /**
     * Order matters: services and caches are destroyed while the old core component still exists.
     * Only after the reset and the clearing of the container is the container recomposed and a new
     * component built.
     */
    private fun releaseServices() {
        // 关闭Fresco
        Fresco.shutDown()

        // AppService
        Router.getUniAppService()?.destroy()

        // PushTokenService
        Router.getPushTokenService()?.destroy()

        Router.getContactService()?.destroy()
        Router.getImServiceProvider()?.destroy()

        Router.getNotificationCenterService()?.destroy()

        Router.getTimeLineService()?.destroy()

        // UserComponent
        val userComponentHolder = UserComponentHolder.userComponent
        userComponentHolder.userCache().clear()
        SyncService.stopSyncService(this)

        // clear all app cache
        CoreComponentHolder.coreComponent.appCache().clear()

        // buildAppComponent below reads CoreComponentHolder.coreComponent again after this reset.
        CoreComponentHolder.reset()
        // Clearing before compose removes injectors tied to the old graph before the new
        // dispatching injector is added.
        containerAndroidInjector.clear()
        DaggerComposer.compose(containerAndroidInjector)

        // 清除EventBus
        clearRouterEvents(EventManager)
        component = buildAppComponent()
        // Members injection of the application itself happens against the new graph.
        component.inject(this)

        // 初始化Fresco
        initFresco()
    }

    /**
     * Runs on the main thread; the Once key is LoginActivity's simple name, and the same key is
     * passed to Once.clearDone on error.
     */
    private fun doLogout(reason: String) {
        cancelNotifications()
        val simpleName = LoginActivity::class.java.simpleName
        // If the key is already marked, the call does nothing. Repeated logout requests are
        // therefore ignored until onError or other code clears the key.
        if (!Once.beenDone(simpleName)) {
            val app = this
            Once.markDone(simpleName)
            // No scheduler is set, so the emitter body runs synchronously on this main thread
            // inside subscribeWith. It runs between showLoading from doOnSubscribe and hideLoading
            // from doOnTerminate.
            Flowable.create<Boolean>({
                logoutInBackground(app, it)
            }, BackpressureStrategy.DROP)
                    .doOnSubscribe(::onLogoutSubscribe)
                    .doOnTerminate(::onLogoutTerminate)
                    .subscribeWith(object : DisposableSubscriber<Boolean?>() {
                        override fun onNext(b: Boolean?) {
                            // Login opens only when the app is in the foreground with at least one
                            // tracked activity. Otherwise the reason is stored under
                            // "login_reason".
                            if (!ActivityTracker.instance.isInBackground() && ActivityTracker.instance.hasActivities()) {
                                Router.openLogin(reason = reason)
                            } else {
                                // 记录登出原因, 以便之后显示
                                CoreComponentHolder.coreComponent.sharedPreferences().put("login_reason", reason)
                            }
                        }

                        // Clearing the key lets a later logout retry. The process is killed 3000
                        // ms later, leaving time for the toast to show.
                        override fun onError(t: Throwable?) {
                            t?.printStackTrace()
                            Toast.makeText(app, "认证失败, 请重新打开应用!", Toast.LENGTH_SHORT).show()
                            Once.clearDone(simpleName)
                            mainHandler.postDelayed({
                                killApp()
                            }, 3000)
                        }

                        override fun onComplete() {
                            dispose()
                        }

                        private fun killApp() {
                            val myPid = android.os.Process.myPid()
                            android.os.Process.killProcess(myPid)
                        }
                    })
        }
    }

    /**
     * A cancelled emitter is skipped. Success emits a single true and completes, so onNext runs
     * once. Any exception thrown by releaseServices is routed to onError instead.
     */
    private fun logoutInBackground(app: IGSApp, emitter: FlowableEmitter<Boolean>) {
        if (emitter.isCancelled) return
        runCatching {
            app.releaseServices()
        }.onSuccess {
            emitter.onNext(true)
            emitter.onComplete()
        }.onFailure {
            emitter.onError(it)
        }
    }

    /**
     * Nothing is shown when the top activity is missing or is not a BaseActivity.
     * onLogoutTerminate follows the same rule.
     */
    private fun onLogoutSubscribe(subscription: Subscription) {
        (ActivityTracker.instance.topActivity() as? BaseActivity)?.showLoading()
    }

    private fun onLogoutTerminate() {
        (ActivityTracker.instance.topActivity() as? BaseActivity)?.hideLoading()
    }

    /**
     * These values match the version code and name reported by ApkInformation.
     */
    private fun initBuildInfo() {
        IGSBuild.versionCode = 233
        IGSBuild.versionName = "1.2.2.213"
    }

    override fun androidInjector(): AndroidInjector<Any?> {
        return containerAndroidInjector
    }

    private fun logoutOnMainThread(app: IGSApp, reason: String) {
        app.doLogout(reason)
    }

    /**
     * AppInitManager and the init service run in every process. The injector container and
     * component are built only in the main process, while the uni app preload again runs
     * everywhere.
     */
    override fun onCreate() {
        super.onCreate()
        initBuildInfo()
        NetworkDetector.init(this)
        AppInitManager.get().init(this, object : SimpleAppInitCallback() {
            override fun isDebug(): Boolean {
                return BuildConfig.debugMode
            }
        })
        Router.getInitService()?.initApp()
        if (ProcessUtils.isMainProcess(this)) {
            DaggerComposer.compose(containerAndroidInjector)
            component = buildAppComponent()
        }

        Router.getUniAppService()?.preloadUniApp()
    }

    override fun onLogout(reason: String) {
        // Logout calls from other threads are posted to the main looper, so doLogout always runs
        // on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                logoutOnMainThread(this, reason)
            }
        } else {
            doLogout(reason)
        }
    }
}
