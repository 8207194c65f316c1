package cn.meldeno.sigap.module.document.setting

import cn.meldeno.sigap.base.component.BaseView

/** The document settings: whether the user gets document notices. */
interface DocumentSettingContract {
    interface View : BaseView {
        fun showNoticeEnabled(enabled: Boolean)
    }
}
