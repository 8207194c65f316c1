/*
 * Shows a single switch for the user's document notices; the presenter loads its state on create
 * and saves each tap.
 */
package cn.meldeno.sigap.module.document.setting

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/** Document settings (/document/setting): the switch for document notices. */
@Route(path = "/document/setting")
class DocumentSettingActivity :
    BaseMVPActivity<DocumentSettingContract.View, DocumentSettingPresenter>(),
    DocumentSettingContract.View {

    private lateinit var noticeSwitch: SwitchCompat

    override fun getLayoutId(): Int = R.layout.document_activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.document_setting_title))
        noticeSwitch = findViewById(R.id.switchNotice)
        // A click listener, not a checked-change one, so showNoticeEnabled setting isChecked never
        // triggers a save. The switch has already toggled when this fires, so isChecked is the
        // newly wanted state.
        noticeSwitch.setOnClickListener { presenter.saveNotice(noticeSwitch.isChecked) }
        // Called after noticeSwitch is assigned, since showNoticeEnabled writes to that lateinit
        // field.
        presenter.loadNotice()
    }

    override fun showNoticeEnabled(enabled: Boolean) {
        noticeSwitch.isChecked = enabled
    }
}
