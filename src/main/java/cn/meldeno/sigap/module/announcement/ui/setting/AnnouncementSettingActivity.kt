/*
 * Shows the announcement notice switch. On creation it asks the presenter for the stored state,
 * and a tap saves the new state; the presenter answers both through showNoticeEnabled.
 */
package cn.meldeno.sigap.module.announcement.ui.setting

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.ui.ASettingContract
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * Announcement settings (/announcement/setting), opened from the notification settings'
 * announcement row: the switch for announcement notices.
 */
@Route(path = RoutingTable.Announcement.SETTING)
class AnnouncementSettingActivity : BaseMVPActivity<ASettingContract.View, ASPresenter>(), ASettingContract.View {

    /**
     * Set in onCreate before the presenter is asked for anything.
     */
    private lateinit var noticeSwitch: SwitchCompat

    override fun getLayoutId(): Int = R.layout.announcement_setting_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.announcement_setting))
        noticeSwitch = findViewById(R.id.switchNotice)
        // A click listener, not a checked-change one, so setting the switch from showNoticeEnabled
        // never triggers a save; when it runs, the switch already holds the new state.
        noticeSwitch.setOnClickListener { presenter.saveNotice(noticeSwitch.isChecked) }
        presenter.loadNotice()
    }

    override fun showNoticeEnabled(enabled: Boolean) {
        // Also used to undo a tap whose save failed.
        noticeSwitch.isChecked = enabled
    }
}
