/*
 * Keeps the IM client session in step with the signed-in user. init registers the ChatManager
 * listeners once and subscribes to the user profile. Each new user id calls connect, which gets a
 * secret key from local storage or from the repository, retrying every five seconds, and then
 * connects; once the status reaches connected, push tokens are sent to both the backend and the IM
 * client. Statuses go through a BehaviorSubject, and relations, remarks and group notices go
 * through PublishSubjects. Every Rx subscription is bound to disposeScope, which disconnect
 * completes.
 */
package cn.meldeno.sigap.module

import android.app.Application
import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.IGSProtocol
import cn.meldeno.sigap.base.common.ActivityTracker
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.di.IMScope
import cn.meldeno.sigap.module.user.UserViewModel
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.ContactServiceProvider
import cn.meldeno.sigap.service.IgsPushServiceProvider
import cn.wildfirechat.message.CmdMessageContent
import cn.wildfirechat.message.Message
import cn.wildfirechat.message.TypingMessageContent
import cn.wildfirechat.message.notification.KickoffGroupMemberNotificationContent
import cn.wildfirechat.message.notification.KickoffGroupMemberVisibleNotificationContent
import cn.wildfirechat.message.notification.QuitGroupNotificationContent
import cn.wildfirechat.message.notification.QuitGroupVisibleNotificationContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.IMServiceStatusListener
import cn.wildfirechat.remote.OnSendMessageListener

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.tencent.mmkv.MMKV
import com.uber.autodispose.AutoDispose

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import jonathanfinerty.once.Once

import kotlin.properties.Delegates

import org.reactivestreams.Publisher

import timber.log.Timber

/**
 * Implements Observer<Int> only so that it can register itself on connectLiveData; onChanged
 * ignores the values.
 */
@IMScope
class IgsIMManager @Inject constructor(
    private val authManager: AuthManager,
    private val igsIMRepo: IgsIMRepo,
    private val userRepo: UserRepo
) : Observer<Int> {
    /**
     * Guards init so the listeners are added to the ChatManager singleton only once per instance,
     * because repeated calls would stack duplicate callbacks.
     */
    private var initialized: Boolean = false
    /**
     * Reset in connect and set on status 1, so status -6 logs the user out only if this session
     * had reached connected since the last connect call.
     */
    private var connected: Boolean = false
    private val connectLiveData by lazy { IMConnectionStatusViewModel().getStatusLiveData() }
    /**
     * A BehaviorSubject replays the latest status, so a subscriber that arrives after status 1 was
     * emitted still sees connected at once.
     */
    private val connectionStatusSubject: BehaviorSubject<Int> by lazy { BehaviorSubject.create() }
    val userRelationStatusSubject: PublishSubject<HashMap<String, Boolean>> by lazy { PublishSubject.create() }
    val userRemarkRefreshSubject: PublishSubject<Boolean> by lazy { PublishSubject.create() }
    val groupNoticeUpdateSubject: PublishSubject<Pair<String, String>> by lazy { PublishSubject.create() }
    val userViewModel: UserViewModel by lazy { UserViewModel() }
    private val disposeScope: CompletableSubject = CompletableSubject.create()
    /**
     * Assigning any value runs connect, even the same value, because the observable delegate fires
     * on every write. The initial empty string triggers nothing.
     */
    private var currentUserId: String by Delegates.observable("") { _, _, _ -> connect() }

    /**
     * Must run before connect can have any effect: it injects the routed services and starts the
     * profile subscription that drives currentUserId.
     */
    fun init(app: Application) {
        if (initialized) {
            return
        }
        initialized = true
        // Fills the @Autowired contactService and pushTokenService fields. Until this runs they
        // stay null, and every ?. call on them is skipped.
        Router.injectObject(this)
        //初始化WfcUIKit
        WfcUIKit.getInstance().init(app)
        //IM的一些初始化监听
        //监听服务状态
        listenServiceStatus()
        //监听连接
        listenConnectStatus()
        //监听消息：这里主要响应用户的删除，添加、修改关系的通知
        listenReceiveMessage()
        //监听自己消息发送状态
        listenMessageSend()
        //过滤一些通知：例如退群，群踢人等
        listenMessageFilter()
        // Each profile emission goes to onUserMeUpdated; errors are only printed, and an error
        // ends this subscription.
        authManager.observeUserMe()
            .`as`(AutoDispose.autoDisposable(disposeScope))
            .subscribe({
                onUserMeUpdated(it)
            }, {
                logAccountError(it)
            })
    }

    private fun onUserMeUpdated(me: UserMe) {
        // Without this check, a re-emitted profile with the same user id would start a second
        // connect through the delegate.
        if (currentUserId != me.userId) {
            currentUserId = me.userId
        }
    }

    private fun logAccountError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Reconnects only when the client reports -1, the status logged as un-connected; connecting,
     * logout and rejection statuses are left alone.
     */
    fun connectIfNeeded() {
        if (ChatManager.Instance().getConnectionStatus() == -1)
            connect()
    }

    fun connect() {
        Timber.d("---------------im start connect request")
        Log.d("tag_id","---------------im start connect request")
        // The IM id is read here, not the userId that currentUserId holds; this local name shadows
        // that field.
        val currentUserId = authManager.userMe?.imId
        // While a token fetch is still retrying, further connect calls return here, so only one
        // fetch runs at a time.
        if (currentUserId.isNullOrEmpty() || syncingToken) {
            return
        }
        Timber.d("----------------im start connect begin")
        Log.d("tag_id","---------------im start connect begin")
        connected = false
        // Removed first so that the connect path re-adds this observer once, after
        // ChatManager.connect is called.
        connectLiveData.removeObserver(this)
        syncIMToken()

        // The push token goes to the IM once it has connected, so its server keeps it for the
        // user signed in then.
        observeConnectionConnected().filter { it }.firstElement()
            .`as`(AutoDispose.autoDisposable(disposeScope))
            .subscribe { observePushToken() }
    }

    private var pushEventDisposable: Disposable? = null

    /**
     * Disposes the previous push-event subscription so that repeated connects don't register each
     * token twice. Each event's second value goes through toInt, and text that isn't a number
     * throws into the error handler, which ends the subscription.
     */
    private fun observePushToken() {
        WfcUIKit.getInstance().getContext()?.let { pushTokenService?.turnOnPush(it) }
        pushEventDisposable?.dispose()
        pushEventDisposable = pushTokenService?.observePushEvent()
            ?.`as`(AutoDispose.autoDisposable(disposeScope))
            ?.subscribe({
                bindUserToken(it.first, it.second.toInt())
                setPushInfo(it.first, it.second.toInt())
            }, { logPushTokenError(it) })
    }

    fun disconnect() {
        // A sign-out leaves no user in the IM client (the next user's chats and token are their own).
        ChatManager.Instance().disconnect(true, true)
        // A completed CompletableSubject stays completed, so every subscription bound to
        // disposeScope is disposed, including any made with it later.
        disposeScope.onComplete()
        connectLiveData.removeObserver(this)
    }

    /**
     * LATEST keeps only the newest status for a slow consumer and drops older ones.
     */
    fun observeConnectionStatus(): Flowable<Int> {
        return connectionStatusSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun observeConnectionConnected(): Flowable<Boolean> {
        return connectionStatusSubject.toFlowable(BackpressureStrategy.LATEST)
            .map {
                // Only status 1, logged as connected, maps to true; every other status, including
                // 2, maps to false.
                it == 1
            }
    }

    fun getConnectStatusLiveData(): MutableLiveData<Int> = connectLiveData

    /**
     * Uses the cached answer when not forced and the pair was marked done within the last minute.
     * For example, a call 40 seconds after saveUserRelation reads MMKV, while a call 90 seconds
     * later loads from the network.
     */
    fun syncUserRelation(imId: String, forceUpdate: Boolean) {
        if (!forceUpdate && Once.beenDone(TimeUnit.MINUTES, 1, buildUserKey(imId))) {
            Timber.d("sync user relation via local..")
            val isFriend =
                MMKV.mmkvWithID(ChatManager.Instance().getUserId(), MMKV.MULTI_PROCESS_MODE)
                    .decodeBool("chat-$imId", false)
            userRelationStatusSubject.onNext(hashMapOf(imId to isFriend))
        } else {
            contactService?.loadUser(imId)
                ?.`as`(AutoDispose.autoDisposable(disposeScope))
                ?.subscribe({
                    onUserRelationLoaded(it)
                }, { logUserRelationError(it) })
        }
    }

    fun saveUserRelationFromUser(user: User) {
        // An empty imId is skipped so that no bare "chat-" key is written.
        if (user.imId.isEmpty()) return
        saveUserRelation(user.imId, user.isFriend)
    }

    fun updateUserRemark(user: User) {
        // The remark is updated through the view model first, so that listeners on the refresh
        // subject read the new value.
        userViewModel.updateRemark(user.imId, user.remark)
        userRemarkRefreshSubject.onNext(true)
    }

    fun postGroupNotice(groupId: String, notice: String) {
        groupNoticeUpdateSubject.onNext(Pair(groupId, notice))
    }

    private fun listenConnectStatus() {
        ChatManager.Instance().addConnectionChangeListener { status ->
            handleConnectStatus(status)
        }
    }

    private fun handleConnectStatus(status: Int) {
        // Every status is published before the when, including values that no branch below
        // handles.
        connectionStatusSubject.onNext(status)
        when (status) {
            0 -> {

                Timber.d("IM is connecting....")
                Log.d("tag_id","---------------IM is connecting....")
            }
            1 -> {
                Timber.d("IM has connected....")
                Log.d("tag_id","---------------IM has connected....")
                connected = true
            }
            2 -> {
                Timber.d("IM status receiving....")
                Log.d("tag_id","---------------IM status receiving....")
            }
            -1 -> {
                Timber.d("IM was un-connected....")
                Log.d("tag_id","---------------IM was un-connected....")
            }
            -2 -> {
                Timber.d("IM has logout....")
                Log.d("tag_id","---------------IM has logout....")
            }
            -3 -> {
                Timber.d("IM has rejected....")
                Log.d("tag_id","---------------IM has rejected....")
            }
            -4 -> {
                Timber.d("IM serve down error....")
                Log.d("tag_id","---------------IM serve down error....")
            }
            -5 -> {
                Timber.d("IM token incorrect....")
                Log.d("tag_id","---------------IM token incorrect....")
            }
            -6 -> {
                Timber.d("IM secrete key mismatch...")
                // Clearing the stored key makes the next syncIMToken fetch a fresh token from the
                // repository instead of reusing this one.
                authManager.clearImSecretKey()
                if (connected) {
                    authManager.logout("您的账号已在其他设备登录，请重新登录！")
                }

            }
            -7 -> {
                Timber.d("IM user has kicked off...")
                // Unlike -6, this status logs the user out whether or not this session ever
                // connected.
                authManager.logout("您的账号已在其他设备登录，请重新登录！")
            }
        }
    }

    private fun listenReceiveMessage() {
        ChatManager.Instance().addOnReceiveMessageListener { messages, hasMore ->
            handleReceivedMessages(messages, hasMore)
        }
    }

    private fun handleReceivedMessages(
        messages: List<Message>,
        hasMore: Boolean
    ) {
        // return@forEach skips only the current message; the rest of the batch is still handled.
        messages.forEach {
            val msg = it.content
            if (msg is CmdMessageContent) {
                val msgType = msg.type
                // The path arrives HTML-escaped; "&amp;" is turned back into "&" so the query
                // parameters parse.
                val msgPath = msg.path.replace("&amp;", "&")
                Timber.d("IgsIMManager on receive message path is $msgPath")
                // Only commands of type "action" are handled, and only when their URI passes
                // IGSProtocol.isIgsUri; other paths fall through the when with no effect.
                if (msgType != "action") return@forEach
                val msgUri = Uri.parse(msgPath)
                if (!IGSProtocol.isIgsUri(msgUri)) return@forEach
                when (msgUri.path) {
                    "/contact/refresh" -> {
                        contactService?.refreshContacts()
                    }
                    "/contact/agree" -> {
                        // A missing senderId becomes an empty id, which is still published and
                        // stored under the key "chat-".
                        val targetImId = msgUri.getQueryParameter("senderId") ?: ""
                        saveUserRelation(targetImId, true)
                    }
                }
            }
        }
    }

    private fun listenMessageSend() {
        ChatManager.Instance().addSendMessageListener(object : OnSendMessageListener {
            override fun onSendSuccess(message: Message) {
                IGSIMConfig.IMChatSA.instance.reportMessageSendSuccess(message)

            }

            override fun onSendFail(message: Message, error_code: Int) {
                // Every failure is reported first. The toast appears only for error code 8 on
                // non-typing messages, and only if an activity is on top.
                IGSIMConfig.IMChatSA.instance.reportMessageSendFail(error_code)
                //消息发送失败，提示失败原因，不处理正在输入失败的状态。
                if (message.content !is TypingMessageContent && error_code == 8) {
                    ActivityTracker.instance.getTopActivity()?.let { activity ->
                        activity.toast("该用户已经被禁用，无法发送消息")
                    }
                }
            }

            // Intentionally empty: nothing is needed before a send.
            override fun onSendPrepare(
                message: Message,
                uid: Long
            ) {
            }

        })
    }

    private fun listenServiceStatus() {
        ChatManager.Instance().addIMServiceStatusListener(object : IMServiceStatusListener {
            override fun onServiceDisconnected() {
                Timber.d("IM service status disconnected")
                Log.d("tag_id","---------------IM service status disconnected")
            }

            override fun onServiceConnected() {
                Timber.d("IM service status connected")
                Log.d("tag_id","---------------IM service status connected")
            }
        })
    }

    private fun listenMessageFilter() {
        ChatManager.Instance().setMessageFilter {
            //过滤退群通知
            shouldNotifyGroupMessage(it)
        }
    }

    /**
     * Returns true only for group messages whose content is one of the four quit or kick
     * notifications, when the current user doesn't own the group and, for kicks, isSelfKicked is
     * false. For example, a member quitting a group the current user owns gives false, and one
     * owned by someone else gives true. Every other message, group or not, gives false.
     */
    private fun shouldNotifyGroupMessage(it: Message): Boolean {
        if (it.conversation.type == Conversation.ConversationType.Group) {
            val groupInfo =
                ChatManager.Instance().getGroupInfo(it.conversation.target, false)
            // If the group info is null, the owner comparison is against null.
            val isFromManager = groupInfo?.owner == ChatManager.Instance().getUserId()
            when (val messageContent = it.content) {
                is QuitGroupNotificationContent -> {
                    if (isFromManager) {
                        return false
                    }
                }
                is QuitGroupVisibleNotificationContent -> {
                    if (isFromManager) {
                        return false
                    }
                }
                is KickoffGroupMemberNotificationContent -> {
                    if (isFromManager) {
                        return false
                    }
                    if (messageContent.isSelfKicked()) {
                        return false
                    }
                }
                is KickoffGroupMemberVisibleNotificationContent -> {
                    if (isFromManager) {
                        return false
                    }
                    if (messageContent.isSelfKicked()) {
                        return false
                    }
                }
                else -> return false
            }
            return true
        }

        return false
    }

    @Autowired(name = "/contact/service/contact")
    @JvmField
    var contactService: ContactServiceProvider? = null

    /**
     * Publishes first, then persists. If mmkvWithID returns null, nothing is stored or marked, so
     * the next unforced sync still goes to the network.
     */
    private fun saveUserRelation(imId: String, isFriend: Boolean) {
        userRelationStatusSubject.onNext(hashMapOf(imId to isFriend))
        MMKV.mmkvWithID(
            ChatManager.Instance().getUserId(),
            MMKV.MULTI_PROCESS_MODE
        )?.let { mmkv ->
            mmkv.encode("chat-$imId", isFriend)
            Once.markDone(buildUserKey(imId))
        }
    }

    /**
     * Combines the current user's IM id with the target's id, such as "a-b" for users a and b.
     * With no profile loaded, the key becomes "null-b".
     */
    private fun buildUserKey(imId: String) =
        "${authManager.userMe?.imId}-$imId"

    private fun logUserRelationError(it: Throwable) {
        Timber.e(it)
    }

    private fun onUserRelationLoaded(it: User) {
        Timber.d("sync user relation via network..")
        saveUserRelationFromUser(it)
    }

    private fun logPushTokenError(it: Throwable?) {
        it?.printStackTrace()
    }

    private fun setPushInfo(token: String, pushType: Int) {
        try {
            // Any error from setDeviceToken is caught so it cannot end the push token subscription.
            ChatManager.Instance().setDeviceToken(token, pushType)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun bindUserToken(token: String, pushType: Int) {
        // The backend's result is only logged; failures don't affect the IM-side setDeviceToken
        // call that follows.
        userRepo.registerDevice(token, pushType)
            .`as`(AutoDispose.autoDisposable(disposeScope))
            .subscribe({ logBindResult(it) }, { logTokenBindError(it) })

    }

    private fun logBindResult(it: Boolean?) {
        Timber.d("user token bind result: ${it}")
    }

    private fun logTokenBindError(it: Throwable?) {
        it?.printStackTrace()
        Timber.d("user token bind failed: $it")
    }

    /**
     * Set at the start of syncIMToken and cleared on a local key, on a remote success or on an
     * error that reaches onSyncTokenError.
     */
    private var syncingToken = false

    @Autowired(name = "/push/home/token")
    @JvmField
    var pushTokenService: IgsPushServiceProvider? = null


    /**
     * Prefers the stored secret key. Otherwise it fetches one for the user and the IM client id,
     * stores it, and connects with it.
     */
    private fun syncIMToken() {
        Timber.d("---------------im syncIMToken start")
        Log.d("tag_id","---------------开始获取IMToken")
        syncingToken = true
        val currentUser = authManager.userMe
        val me: UserMe = currentUser ?: return
        val secretKey = authManager.getImSecretKey()
        if (secretKey.isNotEmpty()) {
            Timber.d("im get SecretKey get in local")
            syncingToken = false
            ChatManager.Instance().connect(me.imId, secretKey)
            connectLiveData.observeForever(this)
        } else {
            val deviceId = ChatManager.Instance().clientId
            //获取新的token
            igsIMRepo.getIgsIMToken(me.userId, deviceId)
                .doOnNext {
                    // Saved before connecting so that the next connect call can take the local-key
                    // branch.
                    saveIMToken(it)
                }
                .retryWhen {
                    delayRetry(it)
                }
                .`as`(AutoDispose.autoDisposable(disposeScope))
                .subscribe({
                    connectWithRemoteToken(me, it)
                }, {
                    onSyncTokenError(it)
                })
        }
    }

    private fun saveIMToken(it: IMToken) {
        authManager.saveImSecretKey(it.token)
    }

    private fun connectWithRemoteToken(me: UserMe, it: IMToken) {
        Timber.d("im syncIMToken get in remote")
        syncingToken = false
        Log.d("tag_id","---------------获取IMToken之后进行连接：imId:${me.imId}")
        ChatManager.Instance().connect(me.imId, it.token)
        // Observes forever so the registration outlives any lifecycle; disconnect and the next
        // connect remove it.
        connectLiveData.observeForever(this)
    }

    private fun onSyncTokenError(it: Throwable?) {
        Timber.d("im syncIMToken err")
        Log.d("tag_id","---------------im syncIMToken err")
        syncingToken = false
        it?.printStackTrace()
    }

    /**
     * Delays each error notification by five seconds; that delayed signal is what triggers the
     * resubscribe.
     */
    private fun delayRetry(it: Flowable<*>): Publisher<*> {
        return it.delay(5, TimeUnit.SECONDS)
    }

    /**
     * Left empty: the value is ignored, and connection handling uses connectionStatusSubject
     * instead.
     */
    override fun onChanged(value: Int) {

    }

}
