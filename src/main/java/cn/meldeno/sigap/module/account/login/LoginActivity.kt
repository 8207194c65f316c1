/*
 * Drives the login screen: account-and-password login behind a captcha, third-party login through
 * WeChat or DingTalk authorization, and binding an unbound third-party identity to an existing
 * account. Clicks arrive in onViewClick, pass the agreement check, and are handed to
 * LoginPresenter, whose outcomes reach the LoginContract.View overrides such as onLoginSuccess,
 * onAccountUnbound, onError and onThirdPartyCodeReceived. Third-party authorization results arrive
 * separately through ThirdPartLoginArgsDispatcher into onArgsReady. The fields agreementChecked,
 * keyboardVisible and socialId carry state between these callbacks, and initViews must bind the
 * views before any listener runs.
 */
package cn.meldeno.sigap.module.account.login

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.auth.data.fillUserInfo
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.annotation.LoginPage
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.base.common.removeKey
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.hideKeyboard
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.IGSPolicyDialog
import cn.meldeno.sigap.module.account.IGSPolicySmartDialog
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.login.bind.IThirdPartLoginArgsReadyCallback
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgs
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgsDispatcher
import cn.meldeno.sigap.module.account.login.pwd.TelephoneCheckActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.widget.AsyncImageView
import cn.meldeno.sigap.ui.widget.CommonHintDialog
import cn.meldeno.sigap.ui.widget.captcha.Captcha

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil.getStringArray
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.android.dingtalk.openauth.AuthLoginParam
import com.android.dingtalk.openauth.DDAuthApiFactory
import com.android.dingtalk.openauth.utils.DDAuthUtil
import com.engineer.linktextview.Linker
import com.engineer.linktextview.internal.OnLinkClickListener
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uber.autodispose.autoDispose

import dagger.android.AndroidInjection

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

import jonathanfinerty.once.Once

import kotlin.jvm.JvmField

import org.jetbrains.anko.internals.AnkoInternals

@LoginPage
@NoNeedLoginActivity
@Route(path = "/account/login")
class LoginActivity : BaseMVPActivity<LoginContract.View, LoginPresenter>(),
    LoginContract.View, IThirdPartLoginArgsReadyCallback {

    private lateinit var accountEditText: EditText

    private lateinit var passwordEditText: EditText

    private lateinit var avatarView: AsyncImageView

    private lateinit var welcomeText: TextView

    private lateinit var loginButton: View

    private lateinit var dingTalkLoginButton: View

    private lateinit var loginWithBindButton: View

    private lateinit var cancelBindButton: View

    private lateinit var bindGroup: Group

    @field:Inject
    lateinit var authManager: AuthManager

    private lateinit var wxApi: IWXAPI

    private lateinit var agreementChoice: ImageView
    private lateinit var agreementTextPrefix: TextView
    private lateinit var agreementText: TextView

    private lateinit var scrollView: NestedScrollView

    private val policyDialog by lazy { IGSPolicyDialog(this) }
    private val policySmartDialog by lazy { IGSPolicySmartDialog(this) }

    /**
     * Filled from the path_after_login extra. When it is non-empty, onLoginSuccess just finishes,
     * returning to the caller, instead of opening home.
     */
    @field:Autowired(name = "path_after_login")
    @JvmField
    var path: String = ""

    /**
     * Filled from the login_reason extra. When it is non-empty, it is shown in a dialog and takes
     * precedence over a reason stored in shared preferences.
     */
    @field:Autowired(name = "login_reason")
    @JvmField
    var reason: String = ""

    /**
     * Set only by onAccountUnbound, and only with a non-empty id. bindAndLogin needs it to link
     * the typed account to the third-party identity.
     */
    private var socialId: String? = null

    /**
     * Kept so that dismissCaptcha can close the popup when login succeeds or fails. It is null
     * when no captcha is showing.
     */
    private var captchaPopup: PopupWindow? = null

    /**
     * Mirrors the soft keyboard state reported by the immersion bar listener, so that cancelBind
     * does not reveal rows that the keyboard listener keeps hidden.
     */
    private var keyboardVisible: Boolean = false

    /**
     * Starts false each time the activity is created. The password and DingTalk flows continue
     * only once it is true, set either by the checkbox or by agreeing in the policy dialog.
     */
    private var agreementChecked: Boolean = false

    private val wxHintDialog by lazy { CommonHintDialog(this, "", "确定", "您未安装微信，请先安装微信") }

    private val dingTalkHintDialog by lazy { CommonHintDialog(this, "", "确定", "您未安装钉钉，请先安装钉钉") }

    override fun showMessage(message: String) {
    }

    /**
     * Turns each string in the highlight array into a tappable link inside the agreement text. A
     * tap on the first entry opens the service terms page, and a tap on any other entry opens the
     * privacy policy page, both through Router.
     */
    private fun showAgreementText() {
        val source = getString(R.string.agreement_policy_hint)
        val highlight = getStringArray(R.array.agreement_highlight_rules)
        Linker
            .Builder()
            .content(source)
            .textView(agreementText)
            .links(highlight)
            .linkColor(ContextCompat.getColor(this, R.color.common_color_1743BC))
            .addOnLinkClickListener(object : OnLinkClickListener {
                override fun onClick(view: View, content: String) {
                    if (content == highlight[0]) {
                        Router.openBrowserGreenChannel("https://oa.example/h5/agree/agree-serve/")
                    } else {
                        Router.openBrowserGreenChannel("https://oa.example/h5/agree/agree-privacy-policy/")
                    }
                }
            })
            .apply()
    }

    /**
     * Shows the reason dialog at most once. A non-empty intent reason wins; otherwise a non-empty
     * reason saved in shared preferences is used. The saved key is removed in every case, so it
     * does not show again on the next visit.
     */
    private fun showLoginReason() {
        val sp = CoreComponentHolder.coreComponent().sharedPreferences()
        if (reason.isNotEmpty()) {
            MaterialDialog(this).message(text = reason).positiveButton(text = "确定").show()
        } else {
            val reasonSp = sp.getString("login_reason", "")
            if (!reasonSp.isNullOrEmpty()) {
                MaterialDialog(this).message(text = reasonSp).positiveButton(text = "确定").show()
            }
        }
        sp.removeKey("login_reason")
    }

    /**
     * Binds every lateinit view first, because the watcher, greeting and listener setup below all
     * touch these views.
     */
    private fun initViews() {
        scrollView = findViewById(R.id.scrollview_login)
        accountEditText = findViewById(R.id.m_account_et_account)
        passwordEditText = findViewById(R.id.m_account_et_password)
        loginButton = findViewById(R.id.m_account_btn_login)
        avatarView = findViewById(R.id.m_account_aiv_avatar)
        welcomeText = findViewById(R.id.m_account_tv_welcome)
        dingTalkLoginButton = findViewById(R.id.layout_ding_talk_bind_entry)
        cancelBindButton = findViewById(R.id.m_account_btn_cancel_bind)
        loginWithBindButton = findViewById(R.id.m_account_btn_login_with_bind)
        bindGroup = findViewById(R.id.m_account_vg_for_bind)
        agreementChoice = findViewById(R.id.layout_agreement_choice)
        agreementTextPrefix = findViewById(R.id.layout_agreement_text_prefix)
        agreementText = findViewById(R.id.layout_agreement_text)

        // These exact view instances are matched by identity in onViewClick.
        setOnClickListeners(
            *arrayOf(
                dingTalkLoginButton,
                cancelBindButton,
                loginWithBindButton,
                loginButton,
                findViewById<TextView>(R.id.tvForgetPwd),
                agreementChoice,
                agreementTextPrefix
            )
        )

        bindTextWatchers()
        resetWelcomeText()
        showLoginReason()
        showAgreementText()

        avatarView.setActualImageResource(R.drawable.m_account_people)
    }

    /**
     * Both watchers apply the same rule: the login and bind-login buttons are enabled only when
     * both account and password are non-empty. For example, typing a password while the account is
     * empty leaves both buttons disabled. Both subscriptions end with the activity's scope.
     */
    private fun bindTextWatchers() {
        // 登录按钮状态
        passwordEditText.afterTextChangeEvents()
            .autoDispose(scopeProvider())
            .subscribe {
                val password = it.editable.toString()
                val account = accountEditText.text.toString()
                loginButton.isEnabled = password.isNotEmpty() && account.isNotEmpty()
                loginWithBindButton.isEnabled = password.isNotEmpty() && account.isNotEmpty()
            }
        accountEditText.afterTextChangeEvents()
            .autoDispose(scopeProvider())
            .subscribe {
                val account = it.editable.toString()
                val password = passwordEditText.text.toString()
                loginButton.isEnabled = password.isNotEmpty() && account.isNotEmpty()
                loginWithBindButton.isEnabled = password.isNotEmpty() && account.isNotEmpty()

                // 用户信息显示
                val lastUser = authManager.getLastUserMe()
                // If the typed account equals the last logged-in user's account, that user is
                // greeted by nickname. Any other text, or no stored user, falls back to the
                // generic greeting.
                if (lastUser != null && account == lastUser.account) {
                    showWelcomeUser(lastUser)
                } else {
                    resetWelcomeText()
                }
            }
    }

    private fun resetWelcomeText() {
        welcomeText.setText("你好，\n欢迎使用迅映App!")
    }

    /**
     * The equality check prevents a loop: setText on the account field fires the account watcher
     * again, which calls back here, so setting the text unconditionally would repeat forever.
     */
    private fun showWelcomeUser(me: UserMe) {
        welcomeText.setText("你好，${me.nickName}\n欢迎回到迅映App!")
        if (accountEditText.text.toString() != me.account) {
            accountEditText.setText(me.account)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.m_account_activity_login
    }

    /**
     * Injection runs before super.onCreate so that authManager is ready. Router.injectObject is
     * called before initViews, which reads reason through showLoginReason.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)

        policyDialog.showIfNotAgreed { finish() }

        wxApi = WXAPIFactory.createWXAPI(this, "")

        // Registers this activity to receive third-party authorization results in onArgsReady for
        // as long as the scope lives.
        ThirdPartLoginArgsDispatcher.subscribe(this, scopeProvider())

        initViews()
    }

    /**
     * The forgot-password view is looked up again on each click because it is not kept in a field.
     * Views not matched here fall through with no action.
     */
    override fun onViewClick(view: View) {
        super.onViewClick(view)
        when (view) {
            loginButton -> startLogin()
            cancelBindButton -> cancelBind()
            dingTalkLoginButton -> startDingTalkLogin()
            loginWithBindButton -> bindAndLogin()
            findViewById<View>(R.id.tvForgetPwd) -> AnkoInternals.internalStartActivity(
                this,
                TelephoneCheckActivity::class.java,
                arrayOf()
            )
            agreementChoice -> {
                toggleAgreement()
            }
            agreementTextPrefix -> toggleAgreement()
        }
    }

    /**
     * Flips the checkbox state and swaps its icon. Both the checkbox image and the prefix text
     * toggle it.
     */
    private fun toggleAgreement() {
        agreementChecked = !agreementChecked
        val resId = if (agreementChecked) R.drawable.icon_select_on else R.drawable.icon_select_off
        agreementChoice.setImageResource(resId)
    }

    /**
     * Leaves the bind mode entered by onAccountUnbound. It restores the third-party and agreement
     * rows unless the keyboard is up, brings back the normal login button and hides the bind
     * controls. socialId is not cleared.
     */
    private fun cancelBind() {
        findViewById<Group>(R.id.vgLoginBind).visibleOrGone(!keyboardVisible)
        findViewById<LinearLayout>(R.id.layout_agreement).visibleOrGone(!keyboardVisible)
        loginButton.visible()
        bindGroup.gone()
    }

    /**
     * Closes any captcha, then chooses one destination. A forced password change opens the
     * modification screen and stops there. Otherwise the stored user gets its info filled, and the
     * screen either finishes (when path was supplied) or opens home.
     */
    override fun onLoginSuccess() {
        dismissCaptcha()

        val auth = authManager.serverAuth

        if (auth?.changePassword == true) {
            Router.openPasswordModification(true)
            finish()
            return
        }

        val user = authManager.userMe
        if (user != null) {
            user.fillUserInfo("郑州")
        }

        if (path.isNotEmpty()) {
            finish()
        } else {
            // finish waits for onArrival, so the login screen stays up if routing to home is lost
            // or interrupted.
            Router.openHomeWithCallback(this, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {
                }

                override fun onLost(postcard: Postcard?) {

                }

                override fun onArrival(postcard: Postcard?) {
                    finish()
                }

                override fun onInterrupt(postcard: Postcard?) {
                }
            })
        }
    }

    /**
     * Switches to bind mode; an empty id is ignored. Otherwise the id is stored for bindAndLogin,
     * and the third-party row, agreement row and login button give way to the bind controls.
     */
    override fun onAccountUnbound(socialId: String) {
        if (socialId.isNotEmpty()) {
            this.socialId = socialId
            findViewById<Group>(R.id.vgLoginBind).gone()
            findViewById<LinearLayout>(R.id.layout_agreement).gone()
            loginButton.gone()
            bindGroup.visible()
        }
    }

    override fun onLoginError() {
        dismissCaptcha()
    }

    /**
     * This is the final step of third-party login: the code, state and login type returned by the
     * authorization flow are passed to the presenter.
     */
    override fun onArgsReady(args: ThirdPartLoginArgs) {
        presenter.loginByThirdParty(scopeProvider(), args.code, args.state, args.loginType)
    }

    /**
     * Clears the Once flag keyed by this class's simple name on every exit, so a check marked done
     * under that tag can pass again.
     */
    override fun finish() {
        Once.clearDone(LoginActivity::class.java.simpleName)
        super.finish()
    }

    /**
     * Starts the SDK authorization for the chosen platform and passes args as the OAuth state
     * value. The WeChat request asks for the user-info scope. The DingTalk request asks for an
     * authorization code with the openid scope and a consent prompt. Any other type does nothing.
     */
    override fun onThirdPartyCodeReceived(args: String, loginType: ThirdPartyLoginType) {
        when (loginType) {
            ThirdPartyLoginType.Wechat -> {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = args
                wxApi.sendReq(req)
            }
            ThirdPartyLoginType.DingTalk -> {
                val builder = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
                builder.appId("YOUR_DINGTALK_APP_ID")
                builder.redirectUri("https://oa.example")
                builder.responseType("code")
                builder.scope("openid")
                builder.prompt("consent")
                builder.state(args)
                DDAuthApiFactory.createDDAuthApi(this, builder.build()).authLogin()
            }
            else -> {

            }
        }
    }

    /**
     * Password login requires the agreement and then the captcha. The login request itself is sent
     * only from the captcha's onAccess.
     */
    private fun startLogin() {
        checkAgreementThen { isChecked ->
            if (isChecked) {
                showCaptcha()
            }
        }
    }

    /**
     * Needs the socialId stored by onAccountUnbound. Without it, a toast is shown and nothing is
     * sent.
     */
    private fun bindAndLogin() {
        val st = this@LoginActivity.socialId
        if (st != null) {
            presenter.loginBySocialId(
                scopeProvider(),
                accountEditText.text.toString(),
                passwordEditText.text.toString(),
                st
            )
        } else {
            showToast(this@LoginActivity, "绑定数据错误")
        }
    }

    private fun startWeChatLogin() {
        checkAgreementThen { isChecked ->
            if (isChecked) {
                if (!wxApi.isWXAppInstalled) {
                    wxHintDialog.showHint()
                } else {
                    presenter.observeThirdPartyCode(scopeProvider(), ThirdPartyLoginType.Wechat)
                }
            }
        }

    }

    /**
     * Shows the install hint when DingTalk is missing or does not support the auth API. Otherwise
     * the DingTalk flow is handed to the presenter.
     */
    private fun startDingTalkLogin() {
        checkAgreementThen { isChecked ->
            if (isChecked) {
                if (!DDAuthUtil.isDDAppInstalled(this) || !DDAuthUtil.isDDSupportAPI(this)) {
                    dingTalkHintDialog.showHint()
                } else {
                    presenter.observeThirdPartyCode(scopeProvider(), ThirdPartyLoginType.DingTalk)
                }
            }
        }
    }

    /**
     * When the agreement is unchecked, shows the policy dialog. Its agree action marks the
     * agreement checked, updates the icon and runs block with true.
     */
    private fun checkAgreementThen(block: (Boolean) -> Unit) {
        if (!agreementChecked) {
            policySmartDialog.showWithAgree {
                agreementChecked = true
                agreementChoice.setImageResource(if (agreementChecked) R.drawable.icon_select_on else R.drawable.icon_select_off)
                block(agreementChecked)
            }
        }

        block(agreementChecked)
    }

    /**
     * Does nothing when no popup is showing. Clearing the field means a later showCaptcha starts
     * with a fresh popup.
     */
    private fun dismissCaptcha() {
        captchaPopup?.dismiss()
        captchaPopup = null
    }

    /**
     * Hides the keyboard and dims the window to 0.3 alpha while the captcha is up. The dismiss
     * listener restores full alpha whether the popup closes from an outside tap or through
     * dismissCaptcha.
     */
    private fun showCaptcha() {
        this@LoginActivity.hideKeyboard()
        val popup = createCaptchaPopup()
        val lp = window?.attributes
        lp?.alpha = 0.3f
        window?.attributes = lp
        popup.setOnDismissListener {
            lp?.alpha = 1.0f
            window?.attributes = lp
        }
        popup.showAtLocation(scrollView, Gravity.CENTER, 0, 0)
        captchaPopup = popup
    }

    /**
     * onAccess starts the account login with the current field values and returns the message
     * shown in the captcha. That message shows time divided by 1000, rounded half-up to one
     * decimal, so 2350 becomes 2.4. Both failure callbacks return the same retry message.
     */
    private fun createCaptchaPopup(): PopupWindow {
        val view = View.inflate(this, R.layout.pop_img_auth, null)
        view.findViewById<Captcha>(R.id.captCha).apply {
            setCaptchaListener(object : Captcha.CaptchaListener {

                override fun onAccess(time: Long): String {
                    presenter.loginByAccount(
                        scopeProvider(),
                        accountEditText.text.toString(),
                        passwordEditText.text.toString()
                    )
                    return "验证通过，用时 ${BigDecimal(time).divide(
                        BigDecimal(1000),
                        1,
                        RoundingMode.HALF_UP
                    )} 秒"
                }

                override fun onFailed(failCount: Int): String {
                    return "验证失败，请重新尝试"
                }

                override fun onMaxFailed(): String {
                    return "验证失败，请重新尝试"
                }
            })
        }

        // The popup spans the full width and wraps its content's height. A tap outside dismisses
        // it, which also runs the alpha restore set in showCaptcha.
        return PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isTouchable = true
            isOutsideTouchable = true
            animationStyle = R.style.anim_menu_bottombar
        }
    }

    /**
     * Drops focus from both fields and hides the keyboard every time. A null or empty message
     * shows no toast.
     */
    override fun onError(message: String?) {
        passwordEditText.clearFocus()
        accountEditText.clearFocus()
        this@LoginActivity.hideKeyboard()
        if (message.isNullOrEmpty()) return
        toast(message)
    }

    override fun onLoadingStart() {
        super.showLoading("登录中...")
    }

    /**
     * Sets a transparent status bar with keyboard-aware layout. The keyboard listener records the
     * state and, when the keyboard opens, scrolls the form up by the login button's height. While
     * the keyboard is open, it hides the agreement row, and also the third-party row when the
     * DingTalk build flag is on.
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.navigationBarColorInt(Color.WHITE)
        bar.fitsSystemWindows(true)
        bar.keyboardEnable(true)
        bar.setOnKeyboardListener { isPopup, keyboardHeight ->
            keyboardVisible = isPopup
            if (isPopup) {
                scrollView.smoothScrollBy(0, loginButton.height)
            }

            if (BuildConfig.isDingTalkEnable) {
                findViewById<Group>(R.id.vgLoginBind).visibleOrGone(!isPopup)
            }
            findViewById<LinearLayout>(R.id.layout_agreement).visibleOrGone(!isPopup)
        }
        bar.init()
    }
}
