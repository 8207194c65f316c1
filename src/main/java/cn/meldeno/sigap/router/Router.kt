package cn.meldeno.sigap.router

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.base.IGSProtocol
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.meldeno.sigap.router.payload.UserInfoPayload
import cn.meldeno.sigap.service.AppUpdateServiceProvider
import cn.meldeno.sigap.service.ContactServiceProvider
import cn.meldeno.sigap.service.IgsIMServiceProvider
import cn.meldeno.sigap.service.IgsIMSettingProvider
import cn.meldeno.sigap.service.IgsPushServiceProvider
import cn.meldeno.sigap.service.IgsSdkInitAliHaProvider
import cn.meldeno.sigap.service.IgsSdkInitPushProvider
import cn.meldeno.sigap.service.IgsSdkInitSensorProvider
import cn.meldeno.sigap.service.IgsSdkInitTBSProvider
import cn.meldeno.sigap.service.IgsSdkInitUniAppProvider
import cn.meldeno.sigap.service.IgsSdkInitWFCProvider
import cn.meldeno.sigap.service.IgsSdkInitWechatProvider
import cn.meldeno.sigap.service.InitServiceProvider
import cn.meldeno.sigap.service.NotificationCenterServiceProvider
import cn.meldeno.sigap.service.TimeLineServiceProvider
import cn.meldeno.sigap.service.UniAppService
import cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider
import cn.meldeno.sigap.ui.EmptyFragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

@Suppress("unused", "MemberVisibilityCanBePrivate")
object Router {

    // -------------------------------------------------------------
    // Fragment service
    // -------------------------------------------------------------

    /**
     * account home page
     */
    @JvmStatic
    fun getAccountHomeFragment(): Fragment {
        // When no fragment is registered at the route, navigation() returns null, and the
        // EmptyFragment fallback keeps the tab from crashing.
        return (ARouter.getInstance().build("/account/home").navigation() ?: EmptyFragment()) as Fragment
    }

    @JvmStatic
    fun getDeskHomeFragment(): Fragment {
        return (ARouter.getInstance().build("/desk/home").navigation() ?: EmptyFragment()) as Fragment
    }

    @JvmStatic
    fun openBriefing() {
        ARouter.getInstance().build("/desk/briefing").navigation()
    }

    @JvmStatic
    fun openSystemNotice() {
        ARouter.getInstance().build("/desk/systemnotice").navigation()
    }

    /**
     * fileassitant
     */
    @JvmStatic
    fun openFileAssistant() {
        ARouter.getInstance().build("/igsim/fileAssistant").navigation()
    }

    @JvmStatic
    fun openAccountHomeA() {
        ARouter.getInstance().build("/account/homeA").navigation()
    }

    @JvmStatic
    fun getIgsimHomeFragment(): Fragment {
        return (ARouter.getInstance().build("/igsim/home").navigation() ?: EmptyFragment()) as Fragment
    }

    /**
     * contact 主页
     */
    @JvmStatic
    fun getContactHomeFragment(): Fragment {
        return (ARouter.getInstance().build("/contact/home").navigation() ?: EmptyFragment()) as Fragment
    }

    /**
     * 按路由地址获取 Fragment
     */
    @JvmStatic
    fun getFragmentForPath(path: String): Fragment {
        // There is no EmptyFragment fallback here: if the path resolves to null or to something
        // that is not a Fragment, the non-null cast throws.
        return ARouter.getInstance().build(path).navigation() as Fragment
    }

    @JvmStatic
    fun getExerciseCycleHomeFragment(): Fragment {
        return (ARouter.getInstance().build("/exerciseCycle/home").navigation() ?: EmptyFragment()) as Fragment
    }

    /**
     * 获得 timeline service 的主入口 fragment
     */
    @JvmStatic
    fun getTimelineHomeFragment(): Fragment {
        return (ARouter.getInstance().build("/timeline/home").navigation() ?: EmptyFragment()) as Fragment
    }

    /**
     * 打开运动圈列表
     */
    fun openExerciseCycleList(id: String, name: String, avatar: String) {
        // Uses the same three extra keys as openTimelineList, so both list screens can read the
        // owner's id, name and avatar the same way.
        ARouter.getInstance().build("/exerciseCycle/list")
            .withString("user_id", id)
            .withString("user_name", name)
            .withString("user_avatar", avatar)
            .navigation()
    }

    /**
     * 打开时间轴列表
     */
    fun openTimelineList(id: String, name: String, avatar: String) {
        ARouter.getInstance().build("/timeline/list")
            .withString("user_id", id)
            .withString("user_name", name)
            .withString("user_avatar", avatar)
            .navigation()
    }

    // -------------------------------------------------------------
    // Pages
    // -------------------------------------------------------------


    fun openWebTest() {
        ARouter.getInstance().build("/app/test/web").navigation()
    }

    @JvmStatic
    fun openLogin(path: String = "", reason: String = "") {
        // These three flags clear the existing task so that the login screen becomes its root, and
        // greenChannel skips any registered interceptors. Empty defaults mean that no redirect
        // target and no reason are passed.
        ARouter.getInstance().build("/account/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .withString("path_after_login", path)
            .withString("login_reason", reason)
            .greenChannel().navigation()
    }

    /**
     * 需要绑定的情况下跳转到登录页面
     * @param path: 登录后返回的目标页面
     * @param reason: 登录原因
     * @param sid: 待绑定的三方账号 id
     */
    @JvmStatic
    fun openLoginWithBind(path: String = "", reason: String = "", sid: String) {
        // Unlike openLogin, no task flags are set here, so the bind-login screen is pushed on top
        // of the current stack. It still goes through the green channel.
        ARouter.getInstance().build("/account/login_with_bind")
            .withString("path_after_login", path)
            .withString("login_reason", reason)
            .withString("login_bind_social_id", sid)
            .greenChannel().navigation()
    }

    @JvmStatic
    fun openLoginThirdPart() {
        ARouter.getInstance().build("/account/login_third_part")
            .navigation()
    }

    @JvmStatic
    fun openBindPhone(bindActionState: Int) {
        // The target receives bindActionState as an Int extra named bind_action_state.
        ARouter.getInstance().build("/account/bind_phone")
            .withInt("bind_action_state", bindActionState)
            .navigation()
    }

    @JvmStatic
    fun openBindPhoneResult() {
        ARouter.getInstance().build("/account/bind_phone_result")
            .navigation()
    }

    @JvmStatic
    fun openPasswordModification(hideBack: Boolean = false) {
        // hide_back is always sent, with false by default, so the target never sees the extra
        // missing.
        ARouter.getInstance().build("/account/password_modification")
            .withBoolean("hide_back", hideBack)
            .navigation()
    }

    /**
     * notification 消息页面
     */
    @JvmStatic
    fun openNotificationHome() {
        ARouter.getInstance().build("/notification/home")
            .navigation()
    }

    /**
     * notification 公告单个详情
     */
    @JvmStatic
    fun openAnnouncementDetail(id: String, kind: String, accept: String) {
        // All three values travel as strings, including accept.
        ARouter.getInstance().build("/announcement/detail")
            .withString("id", id)
            .withString("kind", kind)
            .withString("accept", accept)
            .navigation()
    }

    /**
     * notification 公告设置
     */
    @JvmStatic
    fun openAnnouncementSetting() {
        ARouter.getInstance().build("/announcement/setting")
            .navigation()
    }

    /**
     * 跳转到会议选择
     */
    @JvmStatic
    fun openMeetingChoose(activity: Activity) {
        // Starts the chooser for a result, so the outcome arrives in the activity's
        // onActivityResult with REQUEST_CODE_2002.
        ARouter.getInstance().build("/meeting/choose")
            .navigation(activity, RoutingTable.MeetingParams.REQUEST_CODE_2002)
    }


    /**
     * 跳转到用户信息（用户中心）
     */
    @JvmStatic
    fun openUserInfo() {
        ARouter.getInstance().build("/account/userinfo")
            .navigation()
    }

    /**
     * push 初始化 service
     */
    @JvmStatic
    fun getPushInitProvider(): IgsSdkInitPushProvider? {
        // The safe cast returns null both when the route is missing and when the object found does
        // not implement the interface.
        return ARouter.getInstance().build("/pushInit/init").navigation() as? IgsSdkInitPushProvider
    }

    /**
     * uniapp service
     */
    @JvmStatic
    fun getUniAppService(): UniAppService? {
        return ARouter.getInstance().build("/uniapp/service").navigation() as? UniAppService
    }

    /**
     * push 获取 token service
     */
    @JvmStatic
    fun getPushTokenService(): IgsPushServiceProvider? {
        return ARouter.getInstance().build("/push/home/token").navigation() as? IgsPushServiceProvider
    }

    /**
     * init 初始化 service
     */
    @JvmStatic
    fun getInitService(): InitServiceProvider? {
        return ARouter.getInstance().build("/init/service").navigation() as? InitServiceProvider
    }

    /**
     * Only the url extra is sent, and the route differs from the hybrid browser used by the other
     * helpers.
     */
    @JvmStatic
    fun openBrowserSystem(url: String) {
        ARouter.getInstance().build("/web/browser_system")
            .withString("url", url)
            .navigation()
    }

    /**
     * 跳转到 浏览器
     */
    fun openHybridBrowserHome(url: String) {
        // goto_home is fixed to true, while openHybridBrowser below sends show_navigator instead.
        ARouter.getInstance().build("/app/hybrid/browser")
            .withString("url", url)
            .withBoolean("goto_home", true)
            .navigation()
    }

    /**
     * 解析 sz://open 链接，按类型分发打开
     */
    @JvmStatic
    @SuppressLint("LogNotTimber")
    @JvmOverloads
    fun openUri(ctx: Context, uriString: String) {
        when (val type = parseOpenRoute(uriString)) {
            is OpenRouteType.App -> routeUri(ctx, type.path)

            is OpenRouteType.ExternalH5 -> routeUri(ctx, type.path)

            is OpenRouteType.H5 -> routeUri(
                ctx,
                if (!type.path.startsWith("http") && !type.path.startsWith("https")) {
                    "https://portal.example//" + type.path
                } else {
                    type.path
                }
            )

            is OpenRouteType.UniApp -> getUniAppService()?.openUniAppById(ctx, type.appId, type.path)

            null -> routeUri(ctx, uriString)
        }
    }

    /**
     * The HTTP branch of routeUri calls this method, so the caller's navigator and feedback flags
     * and its callback reach the hybrid browser.
     */
    private fun openBrowser(
        ctx: Context,
        url: String,
        showNavigation: Boolean = false,
        showFeedBack: Boolean = false,
        callback: NavigationCallback? = null,
    ) {
        ARouter.getInstance().build("/app/hybrid/browser")
            .withString("url", url)
            .withBoolean("show_navigator", showNavigation)
            .withBoolean("show_feedback", showFeedBack)
            .navigation(ctx, callback)
    }

    @JvmStatic
    @JvmOverloads
    fun routeUri(
        ctx: Context,
        uriString: String,
        callback: NavigationCallback? = null,
        showNavigator: Boolean = false,
        showFeedback: Boolean = false
    ) {

        // Anything thrown while parsing or navigating is caught at the bottom, logged, and shown
        // as the same not-supported toast as an unknown scheme.
        try {
            // An empty string returns quietly, without a toast and without calling the callback.
            if (uriString.isEmpty()) return

            val parsedUri = Uri.parse(uriString)

            val protocol = parsedUri.scheme

            when {
                // IGS-scheme URIs split into action URIs, which are handled by path here, and
                // plain route URIs, which are passed to ARouter.
                IGSProtocol.isIgsProtocol(protocol) -> {
                    // IGSProtocol

                    if (IGSProtocol.isActionUri(parsedUri)) {

                        // Only two action paths are handled, and every other action path returns
                        // without any feedback.
                        when (IGSProtocol.getActionPath(parsedUri)) {
                            "/openUniApp" -> {
                                val appId = parsedUri.getQueryParameter("appId")

                                var openPage = parsedUri.getQueryParameter("redirect");
                                // A non-empty redirect gets the flag appended: "pages/a?id=1"
                                // becomes "pages/a?id=1&isMPOpen=true". An empty or missing
                                // redirect is passed on unchanged.
                                openPage?.let { if (it.isNotEmpty()) openPage = "$it&isMPOpen=true" }

                                // Without an appId nothing opens, yet the branch still returns
                                // instead of falling through.
                                if (appId != null) {
                                    getUniAppService()?.openUniAppById(
                                        ctx,
                                        appId, openPage
                                    )
                                }
                                return
                            }

                            "/inStation/openWeb" -> {
                                val url = parsedUri.getQueryParameter("url")
                                if (url != null) {
                                    // getQueryParameter has already decoded the value, so
                                    // url=a%2Fb appends "a/b" after the portal prefix.
                                    openHybridBrowser("https://portal.example/" + url)
                                }
                                return
                            }

                            else -> {
                                return
                            }
                        }
                    } else {
                        // The whole URI is handed to ARouter, which resolves the route from it and
                        // reports the result through the callback.
                        ARouter.getInstance().build(parsedUri).navigation(ctx, callback)
                        return
                    }
                }

                // For schemes that IGSProtocol counts as HTTP, the page opens in the hybrid
                // WebView and not in an external browser.
                IGSProtocol.isHttpProtocol(protocol) -> {
                    // HttpURLProtocol

                    //如果是HttpUrl，则走WebView打开逻辑
                    openBrowser(ctx, uriString, showNavigator, showFeedback, callback)
                    return
                }

                else -> {
                    // This covers every other scheme, a null scheme included, such as a plain path
                    // without a scheme.
                    toast(ctx, "${"示例应用"}" + "手机端暂不支持")
                    return
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            toast(ctx, "${"示例应用"}" + "手机端暂不支持")
            return
        }
    }

    /**
     * 视频会议主页
     */
    @JvmStatic
    fun openVideoMeetingHome() {
        ARouter.getInstance().build("/video_meeting/home")
            .navigation()
    }

    /**
     * 通讯录搜索
     */
    fun openContactSearch() {
        ARouter.getInstance().build("/contact/search")
            .navigation()
    }

    /**
     * 通讯录树形页
     */
    fun openContactTree(title: String, listBreadcrumbItem: List<AddressBookBreadcrumbItem>) {
        ARouter.getInstance().build("/contact/home/tree")
            .withString("address_book_tree_title", title)
            .withObject("address_book_tree_bread_item", listBreadcrumbItem)
            .navigation()
    }

    /** Back to the app's main screen (home). */
    fun navigateToMain() {
        ARouter.getInstance().build("/app/home").navigation()
    }

    /**
     * 跳转文件预览
     * @param link  链接
     * @param name  名称
     */
    fun openFilePreview(link: String, name: String) {
        ARouter.getInstance().build("/file/preview")
            .withString("link", link)
            .withString("name", name)
            .navigation()
    }

    /**
     * 跳转文件预览
     * @param link  链接
     * @param name  名称
     */
    fun openUniAppFilePreview(link: String, name: String) {
        // Opens the same preview route with the same extras as openFilePreview, but with the
        // postcard tagged "uniApp" so that interceptors and callbacks can tell it apart.
        ARouter.getInstance().build("/file/preview")
            .setTag("uniApp")
            .withString("link", link)
            .withString("name", name)
            .navigation()
    }

    /**
     * 通讯录服务的 service
     */
    @JvmStatic
    fun getContactService(): ContactServiceProvider? {
        // The plain nullable cast lets a null result through, but unlike the safe casts elsewhere
        // it throws if the object is of another type.
        return ARouter.getInstance().build("/contact/service/contact")
            .navigation() as ContactServiceProvider?
    }

    /**
     * 更新服务的 service
     */
    fun getAppUpdateService(): AppUpdateServiceProvider? {
        return ARouter.getInstance().build("/update/service/check")
            .navigation() as AppUpdateServiceProvider?
    }

    /**
     * igsIM 进入会话页
     */
    fun Router.openConversation(context: Context, payload: PrivateConversationPayload) {
        // This is declared as an extension inside the object, so Kotlin callers need Router in
        // scope as a receiver, for example within with(Router) { }. withTransition(0, 0) turns off
        // the enter and exit animation.
        ARouter.getInstance().build("/igsim/home/conversation")
            .withObject("im_router_payload_private_conversation", payload)
            .withTransition(0, 0)
            .navigation(context)
    }

    /**
     * 根据用户 ID 进入名片页
     */
    fun openContactCardByUserId(userId: String) {
        // IDs shorter than 15 characters are dropped silently: a 14-character ID returns here,
        // while a 15-character one opens the card.
        if (userId.length < 15) {
            return
        }
        ARouter.getInstance().build("/contact/card")
            .withObject("router_payload_user", UserInfoPayload(userId = userId))
            .navigation()
    }

    /**
     * igsIM 根据 融云IM端ID 进入名片页
     */
    @JvmStatic
    fun Router.openContactCardByRongImId(rongImId: String){
        // The ID is passed as the payload's first positional argument, whereas the other card
        // helpers name the userId parameter. On the Java side, @JvmStatic exposes this extension
        // as a static method that takes Router as its first argument.
        ARouter.getInstance().build("/contact/card")
            .withObject("router_payload_user", UserInfoPayload(rongImId))
            .navigation()
    }

    /**
     * 带验证信息的名片页
     */
    fun Router.openContactCardWithValidation(userId: String, validationMsg: String) {
        // The validation message travels inside the same payload object, under the same extra key
        // as the other card routes.
        ARouter.getInstance().build("/contact/card")
            .withObject("router_payload_user", UserInfoPayload(userId = userId, validationMsg = validationMsg))
            .navigation()
    }

    /**
     * 我的收藏
     */
    fun openContactCollection() {
        ARouter.getInstance().build("/contact/collection")
            .navigation()
    }

    /**
     * 我的收藏的fragment
     */
    @JvmStatic
    fun getCollectionFragment(
        contentType: ArrayList<String> = arrayListOf(),
        src: String = "我的收藏"
    ): Fragment {
        // With the defaults, an empty type list and the default source label are sent. The result
        // is cast hard, so a missing route throws instead of giving an EmptyFragment.
        return ARouter.getInstance().build("/contact/collection/fragment")
            .withStringArrayList("key_collection_type", contentType)
            .withString("key_collection_entry_src", src)
            .navigation() as Fragment
    }

    /**
     * igsIM 转发用户选择界面
     */
    fun Router.forwardMessage(activity: Activity, requestCode: Int, payload: ForwardPayload) {
        // The chosen recipients come back through the activity's onActivityResult with the
        // caller's requestCode.
        ARouter.getInstance().build("/im/forward")
            .withObject("forward_message_payload", payload)
            .navigation(activity, requestCode)
    }

    /**
     * IM 搜索页面
     */
    @JvmStatic
    fun openImSearch() {
        ARouter.getInstance().build("/im/search").navigation()
    }

    /**
     * IM 设置页面
     */
    @JvmStatic
    fun openImSetting() {
        ARouter.getInstance().build("/im/setting").navigation()
    }

    /**
     * 资料设置
     */
    @JvmStatic
    fun openDocumentSetting() {
        ARouter.getInstance().build("/document/setting").navigation()
    }

    /**
     * 会议设置页面
     */
    @JvmStatic
    fun openMeetingSetting() {
        ARouter.getInstance().build("/meeting/setting")
            .navigation()
    }

    /**
     * 会议主页
     */
    @JvmStatic
    fun openMeetingHome() {
        ARouter.getInstance().build("/meeting/home")
            .navigation()
    }

    /**
     * 工作提醒
     */
    @JvmStatic
    fun openWorkNotification() {
        ARouter.getInstance().build("/task/work_notification").navigation()
    }

    /**
     * 任务首页
     */
    fun openTaskHome() {
        ARouter.getInstance().build("/task/home")
            .navigation()
    }

    @JvmStatic
    fun getWechatInitProvider(): IgsSdkInitWechatProvider? {
        return ARouter.getInstance().build("/wechatInit/init").navigation() as? IgsSdkInitWechatProvider
    }

    @JvmStatic
    fun getWfcInitProvider(): IgsSdkInitWFCProvider? {
        return ARouter.getInstance().build("/wfcInit/init").navigation() as? IgsSdkInitWFCProvider
    }

    @JvmStatic
    fun getTbsInitProvider(): IgsSdkInitTBSProvider? {
        return ARouter.getInstance().build("/tbsInit/init").navigation() as? IgsSdkInitTBSProvider
    }

    @JvmStatic
    fun getAliHaInitProvider(): IgsSdkInitAliHaProvider? {
        return ARouter.getInstance().build("/aliHaInit/init").navigation() as? IgsSdkInitAliHaProvider
    }

    @JvmStatic
    fun getUniAppInitProvider(): IgsSdkInitUniAppProvider? {
        return ARouter.getInstance().build("/uniAppInit/init").navigation() as? IgsSdkInitUniAppProvider
    }

    @JvmStatic
    fun getSensorInitProvider(): IgsSdkInitSensorProvider? {
        return ARouter.getInstance().build("/sensorInit/init").navigation() as? IgsSdkInitSensorProvider
    }

    // --时间线 provider
    @JvmStatic
    fun getTimeLineService(): TimeLineServiceProvider? {
        // As with the other provider getters, a missing or mismatched service gives null, so
        // callers must handle its absence.
        return ARouter.getInstance().build("/timeline/service")
            .navigation() as? TimeLineServiceProvider
    }

    fun Router.openImRouter(context: Context, payload: PrivateConversationPayload) {
        // This is the same payload and extra key as openConversation, but the postcard goes to the
        // /im/router route, again without a transition animation.
        ARouter.getInstance().build("/im/router")
            .withObject("im_router_payload_private_conversation", payload)
            .withTransition(0, 0)
            .navigation(context)
    }

    /**
     * 打开分班主页
     */
    fun openTaskFenban(index: String) {
        // The index is passed as a string extra, not as a number.
        ARouter.getInstance().build("/task/fenban")
            .withString("index", index)
            .navigation()
    }

    /**
     * 打开待办事项
     */
    fun openTaskDone() {
        ARouter.getInstance().build("/task/done")
            .navigation()
    }

    /**
     * 获取待办-创建界面
     */
    @JvmStatic
    fun getTaskDoneCreationFragment(): Fragment {
        // This and the other task fragment getters below cast hard, so they throw if their route
        // is not registered.
        return ARouter.getInstance().build("/task/done/creation").navigation() as Fragment
    }

    /**
     * 获取待办-工作界面
     */
    @JvmStatic
    fun getTaskDoneWorkFragment(): Fragment {
        return ARouter.getInstance().build("/task/done/work").navigation() as Fragment
    }

    /**
     * 获取待办-关注界面
     */
    @JvmStatic
    fun getTaskDoneFocusFragment(): Fragment {
        return ARouter.getInstance().build("/task/done/focus").navigation() as Fragment
    }

    /**
     * 获取分班-创建界面
     */
    @JvmStatic
    fun getTaskFenbanCreationFragment(): Fragment {
        return ARouter.getInstance().build("/task/fenban/creation").navigation() as Fragment
    }

    /**
     * 获取分班-工作界面
     */
    @JvmStatic
    fun getTaskFenbanWorkFragment(): Fragment {
        return ARouter.getInstance().build("/task/fenban/work").navigation() as Fragment
    }

    /**
     * 获取分班-关注界面
     */
    @JvmStatic
    fun getTaskFenbanFocusFragment(): Fragment {
        return ARouter.getInstance().build("/task/fenban/focus").navigation() as Fragment
    }

    /**
     * 群创建
     */
    @JvmStatic
    fun openGroupCreate() {
        ARouter.getInstance().build("/igsim/group/create")
            .navigation()
    }

    /**
     * 我的群组
     */
    @JvmStatic
    fun openGroupMine() {
        ARouter.getInstance().build("/igsim/group/mine")
            .navigation()
    }

    /**
     * 跳转安全设置
     */
    @JvmStatic
    fun openAccountSecurity() {
        ARouter.getInstance().build("/account/security")
            .navigation()
    }

    /**
     * 跳转设置
     */
    @JvmStatic
    fun openAccountSetting() {
        ARouter.getInstance().build("/account/setting")
            .navigation()
    }

    /**
     * 跳转通知设置
     */
    @JvmStatic
    fun openAccountNotificationSetting() {
        ARouter.getInstance().build("/account/setting/notification")
            .navigation()
    }

    // 跳转到资料主页
    fun openDocumentHome() {
        ARouter.getInstance().build("/document/home")
            .navigation()
    }

    /**
     * 跳转头像编辑
     */
    @JvmStatic
    fun openAccountAvatar() {
        ARouter.getInstance().build("/account/avatar")
            .navigation()
    }

    /**
     * 扫一扫
     */
    @JvmStatic
    fun openScan() {
        ARouter.getInstance().build("/scan/scan").navigation()
    }

    fun openBrowserGreenChannel(url: String) {
        // This is openHybridBrowser without the navigator extra, and greenChannel lets it bypass
        // interceptors, for example before login checks apply.
        ARouter.getInstance().build("/app/hybrid/browser")
            .withString("url", url)
            .greenChannel()
            .navigation()
    }

    fun openBrowserHomeGreenChannel(url: String) {

        // Combines goto_home=true from openHybridBrowserHome with the interceptor bypass of the
        // green channel.
        ARouter.getInstance().build("/app/hybrid/browser")
            .withString("url", url)
            .withBoolean("goto_home", true)
            .greenChannel()
            .navigation()
    }

    @JvmStatic
    @JvmOverloads
    fun openHybridBrowser(url: String, showNavigator: Boolean = false) {
        // @JvmOverloads gives Java callers a one-argument form in which the navigator stays
        // hidden.
        ARouter.getInstance().build("/app/hybrid/browser")
            .withString("url", url)
            .withBoolean("show_navigator", showNavigator)
            .navigation()
    }

    /**
     * Accepts only the sz scheme with the host "open". The first path segment picks the type, and
     * the path, inner and appid query values fill the result.
     */
    fun parseOpenRoute(urlString: String): OpenRouteType? {
        val uri = Uri.parse(urlString)

        // 校验 Scheme 与 Host
        if (uri.scheme != "sz") return null
        if (uri.host != "open") return null

        val pathSegments = uri.pathSegments
        if (pathSegments.isEmpty()) return null
        val type = pathSegments[0]

        val pathValue = uri.getQueryParameter("path")
            ?: ""

        // Kotlin's toBoolean is true only for "true" in any letter case, so inner=1 or a missing
        // value counts as false.
        val isInner = uri
            .getQueryParameter("inner")
            ?.toBoolean()
            ?: false

        // The key here is lowercase appid, while routeUri's openUniApp action reads appId.
        val appId = uri.getQueryParameter("appid")

        // An external link ignores the type segment entirely and wraps the form-encoded path into
        // the portal jump page: path "a b/c" is encoded as "a+b%2Fc".
        return if (isInner) {
            when (type) {
                "app" -> OpenRouteType.App(pathValue)

                "h5" -> OpenRouteType.H5(pathValue)

                "uniapp" ->
                    appId?.let {
                        // A uniapp link without appid becomes null here, so openUri falls back to
                        // routing the raw link.
                        OpenRouteType.UniApp(pathValue, it)
                    }

                else -> null
            }

        } else {
            OpenRouteType.ExternalH5(
                    "https://portal.example/h5/app/app-jump?path=${
                        URLEncoder.encode(
                            pathValue,
                            StandardCharsets.UTF_8.toString()
                        )
                    }"
                )
        }
    }

    /**
     * Applies the same conditions as routeUri's openUniApp branch, so it is true exactly for links
     * that branch would try to open.
     */
    fun isUniAppUri(uriString: String): Boolean {

        if (uriString.isEmpty()) return false

        val uri = Uri.parse(uriString)

        val protocol = uri.scheme

        return (IGSProtocol.isIgsProtocol(protocol)
                && IGSProtocol.isActionUri(uri)
                && ("/openUniApp" == IGSProtocol.getActionPath(uri))
                && uri.getQueryParameter("appId") != null)
    }

    fun isInStationWebUri(uriString: String): Boolean {
        if (uriString.isEmpty()) return false

        val uri = Uri.parse(uriString)
        // Only the action path reported by IGSProtocol is compared; unlike isUniAppUri, neither
        // the scheme nor the action-URI status is checked.
        return ("/inStation/openWeb" == IGSProtocol.getActionPath(uri))
    }

    /**
     * Because the class is sealed, the when in openUri can list every variant without an else
     * branch. Each variant carries the string that is routed, plus the app ID for a UniApp.
     */
    sealed class OpenRouteType {
        data class H5(val path: String) : OpenRouteType()
        data class App(val path: String) : OpenRouteType()
        data class UniApp(val path: String, val appId: String) : OpenRouteType()
        data class ExternalH5(val path: String) : OpenRouteType()
    }

    // --获取通知中心，查询未读的总数用
    @JvmStatic
    fun getNotificationCenterService(): NotificationCenterServiceProvider? {
        return ARouter.getInstance().build("/notification/service/unread")
            .navigation() as? NotificationCenterServiceProvider
    }

    /** The parts' counters of workbench entries: meetings, video meetings, meeting data. */
    @JvmStatic
    fun getWorkbenchUnreadServices(): List<WorkbenchUnreadServiceProvider> =
        listOf("/meeting/service/unread", "/video_meeting/service/unread", "/data_meeting/service/unread")
            .mapNotNull { ARouter.getInstance().build(it).navigation() as? WorkbenchUnreadServiceProvider }

    /**
     * igsIM service
     */
    @JvmStatic
    fun getImServiceProvider(): IgsIMServiceProvider? {
        return ARouter.getInstance().build("/igsim/service/message")
            .navigation() as? IgsIMServiceProvider
    }

    /**
     * igsIM setting
     */
    @JvmStatic
    fun getImSettingProvider(): IgsIMSettingProvider? {
        return ARouter.getInstance().build("/igsim/service/message/setting")
            .navigation() as? IgsIMSettingProvider
    }

    /**
     * start activity using path with fail callback
     */
    @JvmStatic
    fun openPath(
        context: Context,
        path: String,
        callback: NavigationCallback?,
    ) {
        // Skips interceptors, and a missing route is reported through the callback's onLost
        // instead of failing silently.
        ARouter.getInstance().build(path).greenChannel().navigation(context, callback)
    }

    /**
     * Gives callers the raw ARouter singleton for postcard features that no helper here covers.
     */
    fun getRouter(): ARouter {
        return ARouter.getInstance()
    }

    @JvmStatic
    fun injectObject(any: Any) {
        // ARouter fills the target's @Autowired fields from its intent extras or fragment
        // arguments, so it must run after those are set.
        ARouter.getInstance().inject(any)
    }

    @JvmStatic
    fun openGroupMention(
        context: Activity,
        requestCode: Int,
        targetId: String,
        conversationType: Int
    ) {
        // The selected members come back through the activity's onActivityResult with the given
        // requestCode.
        ARouter.getInstance().build("/im/group/mention")
            .withString("targetId", targetId)
            .withInt("conversationType", conversationType)
            .navigation(context, requestCode)
    }

    @JvmStatic
    fun openGroupReadStatus(
        groupId: String,
        messageId: Long
    ) {
        ARouter.getInstance().build("/im/group/read_status")
            .withString("im_group_id", groupId)
            .withLong("message_id", messageId)
            .navigation()
    }

    @JvmStatic
    fun openGlobalSearch() {
        ARouter.getInstance().build("/contact/global_search")
            .navigation()
    }

    @JvmStatic
    @JvmOverloads
    fun openHomeWithShare(context: Activity, uri: Uri? = null, action: String? = null, shareType: String? = null, shareContent: String? = null) {
        // The three extras always default to empty strings, so the home screen never reads a
        // missing value. The action is set on the intent for the home screen to branch on.
        ARouter.getInstance().build("/app/home")
            .with(Bundle().apply {
                putString("destination", uri?.toString() ?: "")
                putString("shareType", shareType ?: "")
                putString("shareContent", shareContent ?: "")
            })
            .withAction(action)
            .navigation(context, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {}
                override fun onLost(postcard: Postcard?) {}
                override fun onArrival(postcard: Postcard?) {
                    // Finishing the calling activity only after arrival keeps it alive if the
                    // navigation fails, and once home is shown it removes the share-entry screen
                    // from the back stack.
                    context.finish()
                }
                override fun onInterrupt(postcard: Postcard?) {}
            })
    }

    @JvmStatic
    @JvmOverloads
    fun openHomeWithActionAndClose(context: Activity, uri: Uri? = null, action: String? = null) {
        ARouter.getInstance().build("/app/home")
            .with(Bundle().apply {
                // Unlike openHomeWithShare, only the destination extra is sent, and it is empty
                // when uri is null.
                putString("destination", uri?.toString() ?: "")
            })
            .withAction(action)
            .navigation(context, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {}
                override fun onLost(postcard: Postcard?) {}
                override fun onArrival(postcard: Postcard?) {
                    // The isFinishing check avoids a second finish when the activity is already
                    // closing by the time the callback runs.
                    if (!context.isFinishing) {
                        context.finish()
                    }
                }
                override fun onInterrupt(postcard: Postcard?) {}
            })
    }

    /** Opens the screen registered under the route [path] (e.g. "/app/home"), or a link as [openUri] does. */
    @JvmStatic
    fun openRoute(context: Context, path: String) {
        if (!path.startsWith("/")) return openUri(context, path)
        ARouter.getInstance().build(path).navigation(context)
    }

    @JvmStatic
    fun openHomeWithCallback(context: Activity, callback: NavigationCallback) {
        // The caller's callback sees every navigation event, and nothing here finishes the calling
        // activity.
        ARouter.getInstance().build("/app/home").navigation(context, callback)
    }
}
