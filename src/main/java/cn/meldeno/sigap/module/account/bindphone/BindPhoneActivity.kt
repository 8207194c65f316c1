/*
 * Runs the phone-number screen in one of two modes chosen by bindState. In verify mode it shows
 * userMe.phone, sends a code to it and calls verifyOldPhone; on success it opens this route again
 * in bind mode. In bind mode the user types a new phone, and the code button is enabled only for
 * 11 characters while no countdown runs; confirm calls bindNewPhone, and success syncs the user
 * before opening the result page. The presenter answers each request through the View callbacks at
 * the end of the class. onCreate's order matters: fields are injected and bindState is filled
 * before the UI is set up from it.
 */
package cn.meldeno.sigap.module.account.bindphone

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.jvm.JvmField

//绑定手机号页面
@Route(path = "/account/bind_phone")
class BindPhoneActivity :
    BaseMVPActivity<BindPhoneContract.View, BindPhonePresenter>(),
    BindPhoneContract.View {

    companion object {
        /**
         * updateUiByState treats every value other than ACTION_BIND as verify mode, not only
         * ACTION_VERIFY.
         */
        const val ACTION_BIND = 1
        const val ACTION_VERIFY = 2
    }

    private lateinit var titleBar: TitleBar
    lateinit var editPhone: AppCompatEditText
    private lateinit var editVerificationCode: AppCompatEditText
    private lateinit var confirm: AppCompatTextView

    lateinit var btnVCode: AppCompatTextView
    private lateinit var tvDescibePhone: AppCompatTextView

    private lateinit var relBindPhoneLayout: RelativeLayout

    /**
     * This is filled by Router.injectObject through the generated syringe; when the extra is
     * missing, it stays ACTION_BIND.
     */
    @Autowired(name = "bind_action_state")
    @JvmField
    var bindState = ACTION_BIND

    @Inject
    lateinit var userMe: UserMe

    @Inject
    lateinit var authManager: AuthManager

    private var countDownTimer: CountDownTimer? = null
    /**
     * This stays true while the resend countdown runs, so the text-change listener cannot
     * re-enable the code button mid-countdown.
     */
    var codeCountingDown = false
    override fun getLayoutId(): Int = R.layout.m_account_activity_bind_phone

    private fun initView() {
        titleBar = findViewById(R.id.bind_phone_titlebar)
        editPhone = findViewById(R.id.bind_phone_et_1)
        editVerificationCode = findViewById(R.id.bind_phone_et_2)
        confirm = findViewById(R.id.bind_phone_tv_confirm)
        btnVCode = findViewById(R.id.bind_phone_tv_code)
        tvDescibePhone = findViewById(R.id.bind_phone_tv_verify_phone)
        relBindPhoneLayout = findViewById(R.id.bind_phone_rel_input_phone)
        tvDescibeVerifyPhone = findViewById(R.id.bind_phone_tv_verify_describe)
    }

    private lateinit var tvDescibeVerifyPhone: AppCompatTextView

    /**
     * userMe and authManager are injected before super.onCreate, and bindState is read from the
     * intent before updateUiByState branches on it; swapping these steps would build the UI in the
     * default mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        initView()
        updateUiByState()
        bindClickListeners()
    }

    private fun updateUiByState() {
        if (bindState == ACTION_BIND) {
            setupBindPhoneMode()
        } else {
            setupVerifyCodeMode()
        }
    }

    private fun bindClickListeners() {
        confirm.autoDisposeClicks(scopeProvider()).subscribe {
            // The mode is read on each click rather than once at setup.
            val isBind = bindState == ACTION_BIND

            val error = validateInput(isBind)

            if (error.isNotEmpty()) {
                showMessage(error)
            } else {
                val phone =
                    if (isBind) editPhone.editableText.toString().trim()
                    else userMe.phone
                val verifyCode = editVerificationCode.editableText.toString()
                // Bind mode binds the new phone, otherwise the current phone is verified first
                if (isBind) {
                    presenter.bindNewPhone(phone, userMe.userId, verifyCode)
                } else {
                    presenter.verifyOldPhone(phone, verifyCode)
                }
            }
        }

        btnVCode.autoDisposeClicks(scopeProvider()).subscribe {
            val suitPhone =

                if (bindState == ACTION_BIND) editPhone.editableText.toString()
                else userMe.phone
            presenter.sendVerifyCode(
                suitPhone,
                userMe.userId
            )
        }
    }


    /**
     * Returns the first error message found, or an empty string when input passes. Phone checks
     * run only in bind mode, and length counts characters, so a 10-character entry gets the
     * 11-digit message.
     */
    private fun validateInput(isPhoneVisible: Boolean): String {
        if (isPhoneVisible) {
            val phone = editPhone.editableText.toString().trim()
            if (phone.isEmpty()) return "请输入手机号"
            if (phone.length != 11) return "请输入11位手机号"
        }

        if (editVerificationCode.editableText.toString().trim().isEmpty()) {
            return "请输入验证码"
        }

        return ""
    }

    private fun postDelayedToVerificationCode(seconds: Int) {
        // Zero seconds returns at once, leaving the button and its flag untouched.
        if (0L == seconds.toLong()) return

        btnVCode.isEnabled = false
        codeCountingDown = true
        setVCodeButtonStyle(false)

        // This label is fixed at 60 whatever seconds is passed, until the first tick replaces it.
        btnVCode.text = "60秒后重新获取"

        countDownTimer = object : CountDownTimer(seconds.toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For 45,300 ms remaining this shows 45; values of 60 s or more wrap, so 61,000 ms
                // would show 1.
                val remaining = (millisUntilFinished / 1000) % 60
                btnVCode.text = "${remaining}秒后重新获取"
            }

            override fun onFinish() {
                // The flag is cleared first so the enable check below can pass. The button then
                // comes back only if the current phone source is 11 characters.
                codeCountingDown = false
                val input = if (bindState == ACTION_BIND) editPhone.editableText.toString()
                else userMe.phone
                btnVCode.isEnabled = input.isNotEmpty() && input.length == 11 && !codeCountingDown
                setVCodeButtonStyle(btnVCode.isEnabled)
                btnVCode.text = "获取验证码"
            }
        }.start()

    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Swaps the background and text colour resources. Callers pass btnVCode.isEnabled, so the look
     * follows the actual enabled state.
     */
    internal fun setVCodeButtonStyle(enabled: Boolean) {
        if (enabled) {
            btnVCode.setBackgroundResource(R.drawable.common_bg_1845bf_round_rect_radius_23)
            btnVCode.setTextColor(ContextCompat.getColor(this, R.color.common_color_ffffff))
        } else {
            btnVCode.setBackgroundResource(R.drawable.common_bg_eee_round_rect_radius_23)
            btnVCode.setTextColor(ContextCompat.getColor(this, R.color.common_color_999999))
        }
    }

    private fun setupBindPhoneMode() {
        relBindPhoneLayout.show()
        tvDescibePhone.hide()
        tvDescibeVerifyPhone.hide()
        titleBar.setTitle("绑定手机号")
        confirm.text = "确定"

        // RxBinding emits the current text on subscribe, so the button state is set right away and
        // again after each edit. The subscription ends with the scope, and this listener exists
        // only in bind mode.
        editPhone.afterTextChangeEvents()
            .`as`(AutoDispose.autoDisposable(scopeProvider()))
            .subscribe { event ->
                val input = event.editable.toString()
                btnVCode.isEnabled = input.isNotEmpty() && input.length == 11 && !codeCountingDown
                setVCodeButtonStyle(btnVCode.isEnabled)
            }


    }

    private fun setupVerifyCodeMode() {
        relBindPhoneLayout.hide()
        tvDescibePhone.show()
        tvDescibeVerifyPhone.show()
        tvDescibePhone.text = "手机号：${userMe.phone}"
        titleBar.setTitle("验证手机号")
        confirm.text = "下一步"
        // The phone is already known here, so the code button starts enabled.
        btnVCode.isEnabled = true
        setVCodeButtonStyle(btnVCode.isEnabled)
    }

    override fun onVerifyCodeSent(success: Boolean, message: String?) {
        if (success) {
            showMessage("验证码发送成功,请注意查收短信")
            // A successful send starts a 60-second lock on the code button.
            postDelayedToVerificationCode(60)
        } else {
            showMessage(message ?: "获取验证码失败")
        }
    }

    override fun onBindResult(success: Boolean, message: String?) {
        if (success) {
            // Subscribed before syncUserMe is triggered. The first UserMe emission shows success,
            // opens the result page and finishes. Errors show a message and the page stays open.
            authManager.observeUserMe().`as`(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(
                    { me ->
                        showMessage("绑定成功")
                        Router.openBindPhoneResult()
                        finish()
                    },
                    { err -> })
            authManager.syncUserMe(scopeProvider()) { showMessage("绑定成功，用户信息同步失败") }

        } else {
            // The presenter's message is preferred; the fixed text is shown only when it is null.
            showMessage(message ?: "验证码错误，请重新输入或重新获取")

        }
    }

    override fun onPhoneCheckResult(success: Boolean, phone: String) {
        if (success) {
            // A passing check sends the same phone on to checkPhoneAvailable; a failing one
            // reports that the number is already bound.
            presenter.checkPhoneAvailable(phone)
        } else {
            showMessage("该手机号已经被绑定，请更换手机号")
        }
    }

    override fun onVerifyCodeResult(success: Boolean, message: String?) {
        if (success) {
            // This opens a new instance of this route in bind mode; the current verify screen is
            // not finished here.
            Router.openBindPhone(ACTION_BIND)
        } else {
            showMessage(message ?: "验证码错误，请从新输入")
        }
    }
}
