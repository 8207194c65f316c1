/*
 * Drives the notification settings screen. onCreate first injects the IM setting provider through
 * ARouter, then wires taps on rows to routes for document, meeting and announcement settings, to
 * the app's notification channel page and to the system settings page. The hide-detail switch
 * shows the provider's flag inverted, and each toggle sends the inverted value back with two
 * callbacks. If the request fails, the switch is flipped back and a toast is shown. Injection has
 * to come before initSwitch, because the switch reads imSettingManager when it is set up.
 */
package cn.meldeno.sigap.module.account.setting

import android.os.Bundle
import android.widget.CompoundButton
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.util.IntentUtils
import cn.meldeno.sigap.module.account.databinding.ActivityNotificationSettingBinding
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.service.IgsIMSettingProvider
import cn.meldeno.sigap.ui.extensions.click
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer

@Route(path = "/account/setting/notification")
class NotificationSettingActivity : BaseViewBindingActivity<ActivityNotificationSettingBinding>() {

    /**
     * Set by ARouter.inject in onCreate and null before that; every use goes through ?., so with
     * no provider the switch starts checked and toggling it sends nothing.
     */
    @Autowired(name = "/igsim/service/message/setting")
    @JvmField
    var imSettingManager: IgsIMSettingProvider?=null

    private fun bindNoticeClicks() {
        click(binding.imRelDocumentNotice, scopeProvider())
            .subscribe(Consumer { unit: Unit -> onDocumentNoticeClicked(unit) })
        click(binding.imRelMeetingNotice, scopeProvider())
            .subscribe(Consumer { unit: Unit -> onMeetingNoticeClicked(unit) })
        click(binding.imRelAnnouncementNotice, scopeProvider())
            .subscribe(Consumer { unit: Unit -> onAnnouncementNoticeClicked(unit) })
    }

    private fun onDocumentNoticeClicked(unit: Unit) {
        Router.openDocumentSetting()
    }

    private fun onMeetingNoticeClicked(unit: Unit) {
        Router.openMeetingSetting()
    }

    private fun onAnnouncementNoticeClicked(unit: Unit) {
        Router.openAnnouncementSetting()
    }

    private fun initSwitch() {
        // The switch shows the inverse of the provider's flag
        binding.switchHideDetail.isChecked =
            !(imSettingManager?.isHiddenNotificationDetail() == true)
        setupSwitchListener()
    }

    private fun bindSoundSetting() {
        click(binding.vgImSettingSound, scopeProvider())
            .subscribe(Consumer { unit: Unit -> openSoundSettings(unit) })
    }

    private fun openSoundSettings(unit: Unit) {
        IntentUtils.openChannelSetting("igs_notification_channel",this)
    }


    private fun bindSystemSetting() {
        click(binding.layoutSystemSetting, scopeProvider())
            .subscribe(Consumer(::openSystemSettings))
    }


    private fun openSystemSettings(unit: Unit) {
        IntentUtils.openSystemSetting(this)

    }

    private fun setupEmpty() {
    }

    private fun setupSwitchListener() {
        binding.switchHideDetail
            .setOnCheckedChangeListener { it, checked -> onSwitchChanged(it, checked) }
    }

    private fun onSwitchChanged(button: CompoundButton, checked: Boolean) {
        // Example: unchecking the switch gives checked = false, so true is sent and details become
        // hidden; ::option and ::error are handed over as callbacks, and only error changes
        // anything here.
        imSettingManager?.setHiddenNotificationDetail(!checked,::option,::error)
    }

    private fun error(){
        toast(this, "设置失败,请稍后重试")
        // Detach the listener before reverting, so setting isChecked back does not call
        // onSwitchChanged again and send a second request.
        binding.switchHideDetail.setOnCheckedChangeListener(null)
        // The listener fires only on a real change, so inverting the current state restores the
        // value from before the failed toggle.
        binding.switchHideDetail.isChecked = !binding.switchHideDetail.isChecked
        setupSwitchListener()
    }

    private fun option(){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initSwitch; without it imSettingManager is still null when the switch reads
        // it.
        ARouter.getInstance().inject(this)
        bindSystemSetting()
        bindSoundSetting()
        setupEmpty()
        initSwitch()
        bindNoticeClicks()
    }

}
