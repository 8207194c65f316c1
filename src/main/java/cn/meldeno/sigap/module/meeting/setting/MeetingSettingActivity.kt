/*
 * Shows a single switch for the signed-in user's meeting notices and saves each change. On create,
 * the presenter reads the stored setting of type "meeting" through ContactRepo and sets the
 * switch. A tap sends the new state as status 1 or 0; if saving fails, the switch flips back. Both
 * requests end with the view's scope.
 */
package cn.meldeno.sigap.module.meeting.setting

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.UserNoticePlayLoad
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Meeting settings (/meeting/setting), opened from the notification settings' meeting row: the
 * switch for meeting notices.
 */
@Route(path = RoutingTable.Meeting.SETTING)
class MeetingSettingActivity : BaseMVPActivity<MeetingSettingView, MeetingSettingPresenter>(), MeetingSettingView {

    private lateinit var noticeSwitch: SwitchCompat

    override fun getLayoutId(): Int = R.layout.meeting_activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.meeting_setting_title))
        noticeSwitch = findViewById(R.id.switchNotice)
        // A click listener rather than a checked-change listener, so setting isChecked in
        // showNoticeEnabled does not trigger another save.
        noticeSwitch.setOnClickListener { presenter.saveNotice(noticeSwitch.isChecked) }
        presenter.loadNotice()
    }

    override fun showNoticeEnabled(enabled: Boolean) {
        noticeSwitch.isChecked = enabled
    }
}

interface MeetingSettingView : BaseView {
    fun showNoticeEnabled(enabled: Boolean)
}

/** Reads and saves the signed-in user's meeting notice setting (status 1: on). */
class MeetingSettingPresenter @Inject constructor(
    private val contactRepo: ContactRepo,
    private val userMe: UserMe,
    view: MeetingSettingView
) : BasePresenter<MeetingSettingView>(view) {

    fun loadNotice() {
        // Without a view there is no scope to bound the request, so nothing is loaded.
        val view = view ?: return
        // Only the first stored notice counts. Status 1 turns the switch on and any other status
        // turns it off; for example, a first notice with status 0 shows off, while an empty list
        // shows on.
        contactRepo.findUserNotices(NOTICE_TYPE, userMe.userId)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ notices ->
                // A user without a stored setting gets meeting notices.
                this.view?.showNoticeEnabled(notices.firstOrNull()?.status?.let { it == 1 } ?: true)
            }, errorHandler)
    }

    fun saveNotice(enabled: Boolean) {
        val view = view ?: return
        // Sends status 1 for on and 0 for off for this user and the "meeting" type.
        contactRepo.updateNotice(UserNoticePlayLoad(NOTICE_TYPE, userMe.userId, if (enabled) 1 else 0))
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showNoticeEnabled(enabled) }, {
                errorHandler(it)
                // Puts the switch back to its state before the tap; for example, if turning it off
                // fails, the switch shows on again.
                this.view?.showNoticeEnabled(!enabled)
            })
    }

    companion object {
        const val NOTICE_TYPE = "meeting"
    }
}

@Module
abstract class MeetingSettingModule {
    @Binds
    abstract fun bindView(activity: MeetingSettingActivity): MeetingSettingView
}
