/*
 * Keeps the desk-menu configuration and module versions in two BehaviorSubjects and turns them
 * into Flowables that answer whether a given menu is present, enabled and permitted. deskMenus
 * fills its subject from the userPrefs cache the first time it is called. fetchMenus later
 * replaces that value from configRepo and writes it back to the cache, and start runs both the
 * version request and fetchMenus. configMenus takes the menus of the CONFIG-typed desk entry, and
 * configMenus(moduleKey) narrows them to one module's sub-menus, which the observe methods then
 * test. Home tabs, the Talk entry URL and the ad config are kept in preferences, while notices,
 * system publish and collect go straight to configRepo.
 */
package cn.meldeno.sigap.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.common.getList
import cn.meldeno.sigap.base.common.putList
import cn.meldeno.sigap.base.common.putObject
import cn.meldeno.sigap.base.common.putString
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.rx.CommonRetryDelay
import cn.meldeno.sigap.common.image.ImagePrefetcher
import cn.meldeno.sigap.core.api.ConfigRepo
import cn.meldeno.sigap.core.data.AdConfig
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.core.data.DeskMenuType
import cn.meldeno.sigap.core.data.ModuleVersions
import cn.meldeno.sigap.core.data.SystemPublish

import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

import unnamed.AccountMenu
import unnamed.BusinessesBaseMenu
import unnamed.ContactMenu
import unnamed.ExerciseCycleMenu
import unnamed.MessageMenu
import unnamed.TalkMenu
import unnamed.TimelineMenu
import unnamed.WorkbenchMenu

/**
 * Desk menus, home tabs and the Talk URL go to userPrefs, while the ad config goes to globalPrefs.
 */
@CoreScope
class ConfigManager @Inject constructor(
    val gson: Gson,
    val userMe: UserMe,
    @Named("user-preferences") private val userPrefs: SharedPreferences,
    @Named("global_shared_preferences") private val globalPrefs: SharedPreferences,
    private val configRepo: ConfigRepo
) {

    /**
     * Holds no value until start's request finishes, either with the response or, on error, with a
     * default ModuleVersions(), so observers wait until then.
     */
    private val versionsSubject by lazy {
        BehaviorSubject.create<ModuleVersions>()
    }

    /**
     * Replays the latest desk menu list to every new subscriber, which is why the menu observers
     * below emit at once on subscribe.
     */
    private val deskMenuSubject by lazy {
        BehaviorSubject.create<List<DeskMenu>>()
    }


    /**操作菜单的接口*/
    interface ActionMenuInterface {
        /**
         * The meaning of success is set by the caller; checkBusinessesMenu passes true when the
         * business menu is missing or the request failed.
         */
        fun onResult(success: Boolean)
    }

    /**
     * 监听首页工作台标签
     */
    fun observeHomeBenchMenu(): Flowable<AppMenu?> {
        // Emits null when no home bench menu is both permitted and enabled, and emits again on
        // every desk menu update.
        return configMenus()
            .map { menus ->
                menus.firstOrNull { menu ->
                    menu.key == "home_bench_index_mark" && menu.hasPermission && menu.isEnabled()
                }
            }
    }

    /**
     * 监听是否存在 Talk 菜单
     * @return
     */
    private fun observeTalkEnabled(): Flowable<Boolean> {
        // skip(1) drops the value the subject replays at subscription, so only later updates such
        // as fetchMenus results count; when the Talk menu is found its URL is stored before the
        // map returns true.
        return configMenus(TalkMenu.moduleKey)
            .skip(1L)
            .map { menus ->
                menus.firstOrNull { menu ->
                    menu.key == TalkMenu.menuKey && menu.isEnabled() && menu.hasPermission
                }?.also { talkMenu ->
                    // 存储 Talk 入口 URL
                    userPrefs.putString(TALK_ENTRY_URL_KEY, talkMenu.url)
                } != null
            }
    }


    /**
     * 监听是否存在运动周期菜单
     * @return
     */
    private fun observeExerciseCycleEnabled(): Flowable<Boolean> {
        return configMenus(ExerciseCycleMenu.moduleKey)
            .skip(1L)
            .map { menus ->
                menus.any { menu ->
                    menu.key == ExerciseCycleMenu.menuKey && menu.isEnabled() && menu.hasPermission
                }
            }
    }

    /**
     * 监听是否存在消息菜单
     * @return
     */
    private fun observeMessageEnabled(): Flowable<Boolean> {
        return configMenus(MessageMenu.moduleKey)
            .skip(1L)
            .map { menus ->
                menus.any { menu ->
                    menu.key == MessageMenu.menuKey && menu.isEnabled() && menu.hasPermission
                }
            }
    }

    /**
     * 监听是否存在轨迹菜单
     * @return
     */
    private fun observeTimelineEnabled(): Flowable<Boolean> {
        return configMenus(TimelineMenu.moduleKey)
            .skip(1L)
            .map { menus ->
                menus.any { menu ->
                    menu.key == TimelineMenu.menuKey && menu.isEnabled() && menu.hasPermission
                }
            }
    }

    /**
     * 监听轨迹、消息和运动周期菜单的入口状态
     */
    fun observeModuleStatuses(): Flowable<Triple<Boolean, Boolean, Boolean>> {
        // Despite its name, talkCount holds the exercise-cycle status, so the triple is ordered
        // timeline, message, exercise cycle.
        val timelineCount = observeTimelineEnabled()
        val messageStatus = observeMessageEnabled()
        val talkCount = observeExerciseCycleEnabled()

        // zip pairs the nth value of each source; all three derive from the same subject and each
        // skips one replay, so each desk menu update yields exactly one aligned triple.
        return Flowable.zip(
            timelineCount,
            messageStatus,
            talkCount
        ) { hasTimeline, hasMessage, hasExerciseCycle ->
            Triple(hasTimeline, hasMessage, hasExerciseCycle)
        }
    }

    private fun loadDeskMenus(): List<DeskMenu> {
        // Returns an empty list when nothing has been stored yet.
        return userPrefs.getList(DESK_MENUS_KEY, DeskMenu::class, emptyList<DeskMenu>(), gson)
    }

    /** 保存首页标签 */
    fun saveHomeTabs(tabs: List<String>) {
        userPrefs.putObject(HOME_TABS_KEY_V2, tabs)
    }

    /**
     * 获取首页标签
     */
    fun getHomeTabs(): List<String> {
        val list = userPrefs.getList(HOME_TABS_KEY_V2, String::class, emptyList(), gson)
        // When the stored list is empty or missing, the defaults are workbench, contact and
        // account, so saving an empty list restores them.
        return list.ifEmpty { listOf(WorkbenchMenu.moduleKey, ContactMenu.moduleKey, AccountMenu.moduleKey) }
    }

    private fun saveDeskMenus(menus: List<DeskMenu>) {
        // Persisting here lets a later deskMenus call start from the last fetched list instead of
        // an empty one.
        userPrefs.putList(DESK_MENUS_KEY, menus, gson)
    }

    /**
     * 监听轨迹tab
     * @return
     */
    fun observeTimelineTab(): Flowable<Boolean> =
        configMenus(TimelineMenu.moduleKey)
            .skip(1L)
            .map { list ->
                list.any { menu ->
                    menu.key == TimelineMenu.menuKey && menu.isEnabled() && menu.hasPermission
                }
            }

    /**
     * 监听模块的菜单
     * @return
     */
    fun configMenus(moduleKey: String): Flowable<List<AppMenu>> {
        // A module key that is absent, or whose subMenus is null, yields an empty list rather than
        // an error.
        return configMenus()
            .map { configMenus ->
                configMenus.find { it.key == moduleKey }?.subMenus ?: emptyList()
            }
    }

    /**
     * 获取配置菜单
     */
    fun configMenus(): Flowable<List<AppMenu>> =
        deskMenus()
            .flatMap { desktopMenus ->
                val targetMenuCode = DeskMenuType.CONFIG
                // Only the first desk entry of type CONFIG is read; with none, apps is null and
                // becomes an empty list.
                val apps = desktopMenus.firstOrNull { it.type == targetMenuCode }?.menus
                Flowable.just(apps.orEmpty())
            }

    /**
     * 监听是否有公告需要显示
     * @return
     */
    fun observeSystemPublish(): Flowable<SystemPublish> {
        return configRepo.getSystemPublish()
    }

    /**
     * 监听工作台菜单列表
     * @param scopeProvider
     * @param callback
     */
    @SuppressLint("CheckResult")
    fun checkBusinessesMenu(
        scopeProvider: ScopeProvider,
        callback: ActionMenuInterface? = null
    ) {
        // The subscription lives until the scope ends and has no skip, so the callback fires first
        // with the current or cached menus and again on each update.
        configMenus(BusinessesBaseMenu.moduleKey)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<List<AppMenu>>(scopeProvider))
            .subscribe({ menus ->
                val needSwitch = menus.none { menu ->
                    menu.key == BusinessesBaseMenu.menuKey && menu.hasPermission && menu.isEnabled()
                }
                // True means no permitted, enabled business menu exists.
                callback?.onResult(needSwitch)
            }, {
                // Any error is reported the same way as a missing business menu.
                callback?.onResult(true)
            })
    }

    /**
     * 以 true 回调操作菜单接口
     * @param callback
     */
    @SuppressLint("CheckResult")
    fun notifyActionMenu(callback: ActionMenuInterface? = null) {
        // Reports true regardless of any menu state.
        callback?.onResult(true);
    }

    /**
     * 监听缺少工作台菜单
     * @return
     */
    fun observeBusinessesMissing(): Flowable<Boolean> {
        return configMenus(BusinessesBaseMenu.moduleKey)
            .map { menus ->
                menus.none { menu ->
                    menu.key == BusinessesBaseMenu.menuKey && menu.hasPermission && menu.isEnabled()
                }
            }
    }

    /** Collects [data] for the signed-in user (collect/collect). */
    fun collect(data: CollectionPlayLoad): Flowable<Boolean> = configRepo.collect(data)

    /**
     * 发送通知消息
     * @param content
     * @param noticeType
     * @param scopeProvider
     */
    fun sendNotice(
        content: String,
        noticeType: String,
        scopeProvider: ScopeProvider
    ) {
        // The result is only logged, and nothing reaches the caller.
        configRepo.sendNotice(content, noticeType)
            .`as`(AutoDispose.autoDisposable<Boolean>(scopeProvider))
            .subscribe({ success ->
                Timber.d("notice send success")
            }, { error ->
                Timber.e(error)
            })
    }

    fun deskMenus(): Flowable<List<DeskMenu>> {
        // Seeds from the cache only while the subject is empty, so a value already set by
        // fetchMenus is never overwritten by older cached data.
        if (!deskMenuSubject.hasValue()) {
            val fromCache = loadDeskMenus()
            deskMenuSubject.onNext(fromCache)
        }
        // MISSING applies no buffering or dropping, so downstream operators must handle the rate
        // themselves.
        return deskMenuSubject
            .toFlowable(io.reactivex.BackpressureStrategy.MISSING);
    }

    fun start(scopeProvider: ScopeProvider) {
        // On error a default ModuleVersions is emitted, so observeModuleVersions still receives a
        // value.
        configRepo.getModuleVersions().`as`(AutoDispose.autoDisposable<ModuleVersions>(scopeProvider))
            .subscribe({ response ->
                versionsSubject.onNext(response)
            }, { error ->
                versionsSubject.onNext(ModuleVersions())
            })
        // The menu fetch starts alongside the version request and does not wait for it.
        fetchMenus(scopeProvider)
    }

    /**
     * 发起桌面菜单刷新请求
     */
    fun fetchMenus(scopeProvider: ScopeProvider) {
        // retryWhen resubscribes on failure as CommonRetryDelay decides; an error that still gets
        // through is only logged, and the subject keeps its previous list.
        configRepo.getDeskMenus().retryWhen(CommonRetryDelay())
            .`as`(AutoDispose.autoDisposable<List<DeskMenu>>(scopeProvider))
            .subscribe({ menus ->
                deskMenuSubject.onNext(menus)
                // The new list is emitted before it is saved, so observers see it even if the
                // write is slow.
                saveDeskMenus(menus)
            }, { error ->
                Timber.e(error)
            })
    }

    /**
     * Emits nothing until start has been called and its request has finished.
     */
    fun observeModuleVersions(): Flowable<ModuleVersions> {
        return versionsSubject.toFlowable(BackpressureStrategy.MISSING);
    }

    /**
     * 加载广告配置
     * @param context
     * @param countryId
     * @param scopeProvider
     */
    fun loadAdConfig(context: Context, countryId: Int, scopeProvider: ScopeProvider) {
        // The config is saved whether or not it is in its valid period, but its image is
        // prefetched only when valid and not already cached.
        configRepo.getAdConfig(countryId).`as`(AutoDispose.autoDisposable<AdConfig>(scopeProvider))
            .subscribe({ config ->
                // 预加载广告图片
                if (config.isWithinValidPeriod()) {
                    ImagePrefetcher.let {
                        if (!it.isCached(config.imageUrlOrEmpty)) {
                            it.prefetch(context, config.imageUrlOrEmpty)
                        }
                    }
                }
                // 保存广告配置
                globalPrefs.putObject(AD_CONFIG_KEY, config)
            }, { error ->
                Timber.e(error)
            })
    }

    /** Adds [data] to the signed-in user's collections. */
    fun getTalkEntryUrl(): String {
        // Returns an empty string until observeModuleStatuses-style Talk tracking has stored a
        // URL, since only observeTalkEnabled writes this key.
        return userPrefs.getString(TALK_ENTRY_URL_KEY, "") ?: ""
    }

    companion object {
        /**
         * Stored data is read by these exact strings, so changing one leaves values saved under
         * the old key unreachable.
         */
        const val DESK_MENUS_KEY = "desk_menus_v1.8.1"
        const val HOME_TABS_KEY = "home_tabs_v1.8.1"
        /**
         * saveHomeTabs and getHomeTabs both use this key.
         */
        const val HOME_TABS_KEY_V2 = "home_tabs_v1.8.2"

        // Talk 入口 URL
        const val TALK_ENTRY_URL_KEY = "talk_entry_url"

        // 广告配置键
        const val AD_CONFIG_KEY = "key_ad_config"
    }
}
