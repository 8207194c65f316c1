/*
 * Phone check screen that confirms a number by SMS code and then opens ForgetPwdActivity with that
 * phone and code. Clicks go through onViewClick to refreshPicCode, requestSmsCode or
 * verifySmsCode, which validate the fields and hand the work to the presenter. The presenter
 * answers through the View callbacks: showPicCode, requestSmsWithPicCode, startCountdown and
 * goToForgetPwd. The selected state of layoutGetSMSCode also serves as the countdown-running flag.
 * picCode holds the last image captcha, whose key is sent with the typed answer.
 */
package cn.meldeno.sigap.module.account.login.pwd

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import cn.meldeno.sigap.auth.data.PicCode
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.account.databinding.ActivityTelephoneCheckBinding
import cn.meldeno.sigap.ui.extensions.isVisibleView
import cn.meldeno.sigap.ui.extensions.show
import com.gyf.immersionbar.ImmersionBar
import dagger.android.AndroidInjection
import org.jetbrains.anko.startActivity
import javax.inject.Inject

@NoNeedLoginActivity
class TelephoneCheckActivity :
    BaseViewBindingMVPActivity<ActivityTelephoneCheckBinding, PhoneCheckContract.View, PhoneCheckPresenter>(),
    PhoneCheckContract.View {

    @Inject
    lateinit var me: UserMe
    private var countDownTimer: CountDownTimer? = null
    private var picCode: PicCode? = null

    private fun initViews() {
        binding.layoutGetSMSCode.isSelected = false
        // With a known phone the field is locked and shows the masked number, and no captcha image
        // is fetched here; otherwise a captcha is requested at once.
        if (::me.isInitialized && me.phone.isNotEmpty()) {  //当前有用户信息
            binding.tvPhoneLabelPrefix.show()
            binding.layoutPicCode.show()
            binding.edtPhone.isEnabled = false
            binding.edtPhone.setText(me.maskedPhone)
        } else {
            refreshPicCode()
        }
        //点击监听
        setClickListeners(binding.ivPicCode, binding.layoutGoNext, binding.layoutGetSMSCode)
    }

    /**
     * 校验输入的数据
     */
    private fun verifySmsCode() {
        // 1. phone number
        if (binding.edtPhone.editableText.length < 11) {
            toast("请输入11位手机号")
            binding.edtPhone.requestFocus()
            return
        }
        // 2. 图形验证码
        if (binding.edtPicCode.editableText.trim().isEmpty() && binding.layoutPicCode.isVisibleView()) {
            binding.edtPicCode.requestFocus()
            toast("请输入正确的图形验证码")
            return
        }

        // 3. 短信验证码
        if (!binding.edtSmsCode.editableText.trim().isNotEmpty()) {
            binding.edtSmsCode.requestFocus()
            toast("请输入正确的短信验证码")
            return
        }
        val code = binding.edtSmsCode.editableText.trim().toString()
        val phone = binding.edtPhone.editableText.trim().toString()
        presenter.checkSmsCode(code, phone, scopeProvider)
    }

    private fun refreshPicCode() {
        if (binding.edtPicCode.editableText.trim().isNotEmpty()) {
            binding.edtPicCode.setText("")
        }
        presenter.fetchPicCode(scopeProvider)
    }

    /**
     * 请求短信验证码
     */
    private fun requestSmsCode() {
        // 已经在倒计时了
        if (binding.layoutGetSMSCode.isSelected) return

        // 1. phone num
        if (binding.edtPhone.editableText.length < 11) {
            toast("请输入11位手机号")
            binding.edtPhone.requestFocus()
            return
        }
        // 2. pic code
        if (binding.edtPicCode.editableText.trim().isEmpty() && binding.layoutPicCode.isVisibleView()) {
            binding.edtPicCode.requestFocus()
            toast("请输入正确的图形验证码")
            return
        }
        // 3. ok
        val phone = binding.edtPhone.editableText.trim().toString()
        presenter.requestSmsCode(phone, scopeProvider)
    }

    override fun onViewClick(view: View) {
        when (view) {
            binding.ivPicCode -> refreshPicCode()
            binding.layoutGetSMSCode -> requestSmsCode()
            binding.layoutGoNext -> verifySmsCode()
        }
    }

    override fun showPicCode(picCode: PicCode) {
        this.picCode = picCode
        binding.ivPicCode.load(Uri.parse(picCode.image))
    }

    /**
     * Presenter callback: false means refresh the captcha instead of sending, and true sends the
     * SMS request with the typed answer and the key of the last image shown.
     */
    override fun requestSmsWithPicCode(withPicCode: Boolean, phone: String) {
        if (!withPicCode) {
            refreshPicCode()
        } else {
            if (picCode == null) {
                //首次进来没有图像验证码
                presenter.requestSmsWithPicCode("", "", phone, scopeProvider)
            } else {
                val code = binding.edtPicCode.editableText.trim().toString()
                presenter.requestSmsWithPicCode(code, picCode!!.key, phone, scopeProvider)
            }
        }
    }

    override fun goToForgetPwd(code: String, phone: String) {
        startActivity<ForgetPwdActivity>(
            "phone" to phone,
            "smsCode" to code
        )
    }

    /**
     * true starts the 60 second lockout on the SMS button, and false only reloads the captcha.
     */
    override fun startCountdown(countdown: Boolean) {
        if (countdown) {
            binding.layoutGetSMSCode.isSelected = true
            val idleLabel = binding.tvGetSMSCode.text
            // 60000 ms in 1000 ms ticks; the label captured before starting is restored when the
            // timer ends.
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onFinish() {
                    binding.layoutGetSMSCode.isSelected = false
                    binding.tvGetSMSCode.text = idleLabel
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the remaining time, so 59400 ms shows 59.
                    binding.tvGetSMSCode.text =
                        String.format("%s秒后重新获取", millisUntilFinished / 1000)
                }


            }.apply { start() }
        } else {
            // 刷新图像验证码
            refreshPicCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as Dagger Android expects for activities, so me
        // can be set before initViews reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onTick and onFinish from writing to the views of a destroyed activity.
        countDownTimer?.cancel()
    }

    override fun showLoading() {
        showLoadingDialog("请稍后...")
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }.init()
    }
}
