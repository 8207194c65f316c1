package cn.meldeno.sigap.module.contact.userdetail

import cn.meldeno.sigap.base.component.BaseView

interface ContactReMarkContract {
    interface View : BaseView {
        /** The remark [remark] was saved. */
        fun onRemarkSaved(remark: String)
    }
}
