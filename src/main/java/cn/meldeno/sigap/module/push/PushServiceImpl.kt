/*
 * Obtains the device push token from the vendor service that applies and publishes it as a stream.
 * turnOnPush installs the MixPush receiver and the Xiaomi and OPPO providers, and then registers.
 * After that, the token comes from Honor on devices that support it and from MixPush otherwise.
 * Every non-empty token passes through bindPushAlias into a BehaviorSubject, which
 * observePushEvent exposes as a Flowable. On Honor-capable devices, clearNotification and
 * unregisterPush delete the Honor token, while other devices use the Xiaomi client.
 */
package cn.meldeno.sigap.module.push

import android.content.Context
import cn.meldeno.sigap.service.IgsPushServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hms.push.HmsMessaging
import com.mixpush.core.GetRegisterIdCallback
import com.mixpush.core.MixPushClient
import com.xiaomi.mipush.sdk.MiPushClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import timber.log.Timber

/**
 * 处理推送token获取和绑定
 */
@Route(path = "/push/home/token")
class PushServiceImpl : IgsPushServiceProvider {
    private var appContext : android.content.Context? = null

    /**
     * Each pair is (token, PushServiceType code). A BehaviorSubject replays its latest pair to
     * every new subscriber, and it is created on first use.
     */
    private val tokenStatusSubject: BehaviorSubject<Pair<String, Int>> by lazy { BehaviorSubject.create() }

    /**
     * destroy completes this subject. A completed subject stays completed, so later calls change
     * nothing.
     */
    private var destroySignal: CompletableSubject = CompletableSubject.create()

    /** Logs how a Honor token deletion ended. */
    private val deletePushTokenCallback = object : HonorPushCallback<Void?> {
        override fun onFailure(errorCode: Int, errorString: String) {
            Timber.d("honor push deletePushToken onFailure: $errorCode, $errorString")
        }

        override fun onSuccess(result: Void?) {
            Timber.d("honor push deletePushToken success")
        }
    }

    /**
     * 荣耀设备删除推送token，其他设备清除小米推送通知
     */
    override fun clearNotification(context: android.content.Context) {
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            // On Honor devices, clearing deletes the token instead of removing shown
            // notifications.
            HonorPushClient.getInstance().deletePushToken(deletePushTokenCallback)
        } else {
            MiPushClient.clearNotification(context)
        }
    }

    override fun unregisterPush(context: android.content.Context) {
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            HonorPushClient.getInstance().deletePushToken(deletePushTokenCallback)
        } else {
            MiPushClient.disablePush(context)
        }
    }

    override fun destroy() {
        destroySignal.onComplete()
    }

    /**
     *  Observe pushToken and push type.
     *  pair: Pair<pushToken, pushType>
     */
    override fun observePushEvent(): Flowable<Pair<String,Int>> {
        if (tokenStatusSubject.hasValue()) {
            // The stored pair is pushed again, so current subscribers see it a second time. For
            // example, ("abc", 8) reaches them once more, and new subscribers receive it through
            // replay.
            tokenStatusSubject.onNext(tokenStatusSubject.value!!)
        }
        // LATEST keeps only the newest pair when a subscriber falls behind.
        return tokenStatusSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun init(context: android.content.Context) {
        appContext = context
    }

    /**
     * bindPushService
     */
    override fun bindPushService(context: android.content.Context) {
        // Xiaomi and Huawei push are both switched on whatever the device is, and the Huawei
        // result is only logged.
        MiPushClient.enablePush(context)
        HmsMessaging.getInstance(context)
            .turnOnPush()
            .addOnCompleteListener(OnCompleteListener { task ->
                Timber.d("hua wei push turn on result: ${task.isSuccessful}")
            }
            )
    }

    /**
     *
     * bindPushAlias
     */
    override fun bindPushAlias(idToken: String?, type: Int) {
        // Null or empty tokens are dropped without emitting anything.
        if (idToken.isNullOrEmpty()) {
            return
        }

        tokenStatusSubject.onNext(Pair(idToken, type))
    }

    /**
     * turnOnPush
     */
    override fun turnOnPush(context: android.content.Context) {
        // The receiver and providers are set before register(context) so that MixPush has them
        // when registration runs.
        MixPushClient.getInstance().setPushReceiver(IgsMixPushReceiver())
        // 注册小米推送provider
        MixPushClient.getInstance().addPlatformProvider(MiCustomPushProvider())
        // 注册OPPO推送provider
        MixPushClient.getInstance().addPlatformProvider(OPPOCustomPushProvider())
        MixPushClient.getInstance().register(context)
        // registerToken
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
                override fun onSuccess(pushToken: String?) {
                    Timber.d("honor getRegisterId() called with: pushToken = $pushToken")
                    // A null Honor token is ignored. A successful token is tagged with
                    // typeOf("honor"), which is 8.
                    if (pushToken == null) return
                    this@PushServiceImpl.bindPushAlias(pushToken, PushServiceType.typeOf("honor"))
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    Timber.d("honor getRegisterId() onFailure: errorCode = $errorCode, errorString = $errorString")
                }
            })
        } else {
            MixPushClient.getInstance().getRegisterId(context, GetRegisterIdCallback { platform ->
                Timber.d("callback() called with: platform = $platform")
                // If no platform is returned, nothing is bound. Otherwise the platform name is
                // mapped to a code, for example "mi" gives 1 and an unrecognised name gives 0.
                if (platform == null) return@GetRegisterIdCallback
                val pushToken = platform.regId
                val type = platform.platformName
                this@PushServiceImpl.bindPushAlias(pushToken, PushServiceType.typeOf(type))
            })
        }
    }
}
