package cn.meldeno.sigap.service

import android.app.Activity
import android.app.Application
import android.content.Context
import cn.meldeno.sigap.auth.data.User
import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Flowable

/*
 * The services that the app's parts offer each other through ARouter: each is an IProvider
 * registered under a path (see Router), implemented by the part that owns it.
 */

/** Static facts about the build (/app/apk/information). */
interface ApkInformationProvider : IProvider {
    fun getApkInfo(): Map<String, String>
}

/** App update checks. */
interface AppUpdateServiceProvider : IProvider {
    /** Checks for a newer version; [manual] when the user asked (then "up to date" is told too). */
    fun checkUpdate(activity: Activity, manual: Boolean)

    /** Shows the notice of a newer version found earlier, if any. */
    fun showUpdateTips()
}

/** The contacts part (/contact/service). */
interface ContactServiceProvider : IProvider {
    fun initService()
    fun loadUser(imId: String): Flowable<User>
    fun refreshContacts()
    fun destroy()
}

/** The exercise circle (/exerciseCycle/service). */
interface ExerciseCycleServiceProvider : IProvider {
    fun openExerciseCycle(id: String, detail: String, title: String)
    fun destroy()
}

/**
 * A home tab's unread counts (new posts, new notices), handed on to whoever shows the tab's badge
 * (/exerciseCycle/service/unread/message, /timeline/service/unread/message).
 */
interface HomeUnreadServiceProvider : IProvider {
    fun updateUnread(primary: Int, notice: Int)
    fun setUnreadCallback(callback: ((primary: Int, notice: Int) -> Unit)?)
}

/** Unread IM messages (/igsim/service/unread_message). */
interface IMUnreadServiceProvider : IProvider

/** The IM connection (/igsim/service/...). */
interface IgsIMServiceProvider : IProvider {
    /** true while connected. */
    fun observeConnectionStatus(): Flowable<Boolean>
    fun connectIM(user: User)
    fun loginIM(user: User)
    fun sendMessage(groupId: String, text: String)
    fun destroy()
}

/** IM notification settings. */
interface IgsIMSettingProvider : IProvider {
    fun isHiddenNotificationDetail(): Boolean
    fun setHiddenNotificationDetail(hidden: Boolean, onSuccess: () -> Unit, onError: () -> Unit)
}

/** Push registration (/push/home/token). */
interface IgsPushServiceProvider : IProvider {
    /** Each push token with the type of the push service that gave it. */
    fun observePushEvent(): Flowable<Pair<String, Int>>
    fun bindPushService(context: Context)
    fun bindPushAlias(idToken: String?, type: Int)
    fun turnOnPush(context: Context)
    fun clearNotification(context: Context)
    fun unregisterPush(context: Context)
    fun destroy()
}

/** Start-up of the outside SDKs, each under its own path. */
interface IgsSdkInitSensorProvider : IProvider {
    fun initSdk(application: Application)
}

interface IgsSdkInitWechatProvider : IProvider {
    fun initWechat(application: Application)
}

interface IgsSdkInitPushProvider : IProvider {
    fun initPush(application: Application)
}

interface IgsSdkInitWFCProvider : IProvider

interface IgsSdkInitTBSProvider : IProvider

interface IgsSdkInitAliHaProvider : IProvider

interface IgsSdkInitUniAppProvider : IProvider

/** The app's start-up of its services (/init/service). */
interface InitServiceProvider : IProvider {
    fun initApp()
}

/** The notification centre (/notification/service/...). */
interface NotificationCenterServiceProvider : IProvider {
    fun markAllRead()
    fun destroy()
}

/** The talk (chat assistant) tab. */
interface TalkServiceProvider {
    fun startTalk()
}

/** The work circle (/timeline/service). */
interface TimeLineServiceProvider : IProvider {
    fun destroy()
}

/**
 * The count on a workbench entry's badge, kept by the part that owns the entry
 * (/meeting/service/unread, /video_meeting/service/unread, /data_meeting/service/unread).
 */
interface WorkbenchUnreadServiceProvider : IProvider {
    /** The key of the workbench menu that shows the count. */
    fun menuKey(): String
    fun observeUnread(): Flowable<Int>
}

/** Mini-apps. */
interface UniAppService : IProvider {
    fun openUniAppById(context: Context, appId: String, path: String?)
    fun preloadUniApp()
    fun destroy()
}
