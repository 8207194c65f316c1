/*
 * Keeps a single app-wide PublishSubject of EventVmHandler events, which sendRefresh feeds and
 * screens listen to. subscribe hands every event to one callback. subscribeHandlers instead routes
 * each event to the optional callback that matches its EventType. Both subscriptions drop events a
 * slow consumer cannot take, deliver on the UI scheduler and end with the given scope.
 * saveMeetingIds writes the id and qy_id preferences; the enterMeeting methods read qy_id back and
 * stop when it is missing or empty.
 */
package cn.meldeno.sigap.module.meeting

import android.Manifest
import android.app.Activity
import android.app.Application

import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.common.putString
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.base.util.IntentUtils
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.contact.data.UserInformation

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

object VideoMeetingManager {

    enum class EventType {
        NONE, REFRESH, STATUS, CREATE_UPDATE, UPDATE_MEMBER, FINISH, MAPIM, JOIN_RESULT
    }

    /**
     * The subject is created on first access. A PublishSubject replays nothing, so a subscriber
     * only sees events sent after it subscribes.
     */
    val subject: PublishSubject<EventVmHandler> by lazy { PublishSubject.create<EventVmHandler>() }

    fun initWithApp(application: Application, activity: Activity) {
    }

    fun onStatusChanged(status: Int) {
    }

    fun enableDebugLocalFile(activity: Activity) {
        if (BuildConfig.debugMode) {
            IntentUtils.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) { code, _ ->
                if (code == 1) {
                    val logPath = activity.cacheDir.path + "/3T_Video_Log"
                }
            }
        }
    }

    fun enterMeetingWithUsers(
        userId: String,
        userName: String,
        rongToken: String,
        data: List<UserInformation>,
        meetingType: String,
        userRole: String
    ) {
        // An empty user list ends the call before any preference is read.
        if (data.isEmpty()) return
        try {
            val appComponent = CoreComponentHolder.coreComponent()
            val prefs = appComponent.sharedPreferences()
            val qyId = prefs.getString("qy_id", "")
            // getString returns a nullable value, so isNullOrEmpty covers both a null result and
            // the empty default used for a missing key.
            if (qyId.isNullOrEmpty()) {
                return
            }
        } catch (e: Exception) {
            Timber.i("enterMeeting error")
        }
    }

    fun enterMeeting(userId: String) {
        try {
            val appComponent = CoreComponentHolder.coreComponent()
            val prefs = appComponent.sharedPreferences()
            val qyId = prefs.getString("qy_id", "")
            if (qyId.isNullOrEmpty()) {
                return
            }
        } catch (e: Exception) {
            Timber.i("enterMeeting error")
        }
    }

    fun subscribe(
        scopeProvider: ScopeProvider,
        schedulersProvider: SchedulersProvider,
        callback: (EventVmHandler) -> Unit
    ) {
        // With DROP, events that arrive while the subscriber has no outstanding request are
        // discarded, not buffered. An error is only logged and ends this subscription.
        subject
            .toFlowable(BackpressureStrategy.DROP)
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ t -> callback(t) }, { t -> Timber.i("meeting observe event") })
    }

    fun sendRefresh() {
        // Every live subscriber receives this, and subscribeHandlers passes it only to its refresh
        // callback.
        subject.onNext(EventVmHandler(EventType.REFRESH))
    }

    fun subscribeHandlers(
        scopeProvider: ScopeProvider,
        schedulersProvider: SchedulersProvider,
        refresh: ((EventVmHandler) -> Unit)? = null,
        status: ((EventVmHandler) -> Unit)? = null,
        createUpdate: ((EventVmHandler) -> Unit)? = null,
        updateMember: ((EventVmHandler) -> Unit)? = null,
        finish: ((EventVmHandler) -> Unit)? = null,
        mapIm: ((EventVmHandler) -> Unit)? = null,
        joinResult: ((EventVmHandler) -> Unit)? = null
    ) {
        // Routing example: an EventVmHandler(EventType.REFRESH) invokes only refresh. If the
        // callback for the event's type was left null, the event is silently ignored.
        subject
            .toFlowable(BackpressureStrategy.DROP)
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ handler ->
                when (handler.eventType) {
                    EventType.REFRESH -> refresh?.invoke(handler)
                    EventType.STATUS -> status?.invoke(handler)
                    EventType.CREATE_UPDATE -> createUpdate?.invoke(handler)
                    EventType.UPDATE_MEMBER -> updateMember?.invoke(handler)
                    EventType.FINISH -> finish?.invoke(handler)
                    EventType.MAPIM -> mapIm?.invoke(handler)
                    EventType.JOIN_RESULT -> joinResult?.invoke(handler)
                    // NONE has no callback and is only logged.
                    EventType.NONE -> Timber.d("vm none event invoke")
                }
            }, { t -> Timber.i("meeting observe event") })
    }

    fun saveMeetingIds(id: String, qyId: String) {
        try {
            val appComponent = CoreComponentHolder.coreComponent()
            val prefs = appComponent.sharedPreferences()
            // These are the keys the enterMeeting methods read, so a qy_id saved here lets them
            // get past their empty check.
            prefs.putString("id", id)
            prefs.putString("qy_id", qyId)
        } catch (e: Exception) {
            Timber.i("enterMeeting error id=${id} qyId=${qyId}")
        }
    }

    fun buildUserMap(imUId: String, data: List<UserInformation>) {
        if (data.isEmpty()) return
        val curUserMap = data.associate { it.imId to it.name }
    }
}
