package cn.meldeno.sigap.module.document.detail.action

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.document.data.DocOption

/** Agreeing, returning or withdrawing a document with a comment. */
interface DocProcessContract {
    interface View : BaseView {
        fun showOptions(data: List<DocOption>)

        fun showLoading()

        /** [code] is the server's code of a failed reply, 0 otherwise. */
        fun onSubmitResult(isSuccess: Boolean, code: Int, message: String?)
    }
}
