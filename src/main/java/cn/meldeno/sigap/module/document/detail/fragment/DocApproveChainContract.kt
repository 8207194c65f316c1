package cn.meldeno.sigap.module.document.detail.fragment

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.contact.data.DepartmentInformation

/** The approval chain page (办理流程): its rows, and the outcome of saving an edited chain. */
interface DocApproveChainContract {
    interface View : BaseView {
        fun showItems(data: List<Any>)

        fun onModifyFinished(success: Boolean)

        fun onDepartmentsPicked(departmentInformation: List<DepartmentInformation>, size: Int)
    }
}

/** Provides the chain page wherever its view is injected. */
@dagger.Module
abstract class DocApprovalChainModule {
    @dagger.Binds
    abstract fun bindView(view: DocApprovalChainFragment): DocApproveChainContract.View
}
