package cn.meldeno.sigap.module.contact.choose.org

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.DepartmentInformation

class ContactOrgContract {

    interface View : BaseView {
        /** A new level: its units, the checked one first opened. */
        fun showDepartments(it: List<DepartmentInformation>)

        /** The children of the checked unit; [add]: with the row that opens its people. */
        fun showChildren(it: List<DepartmentInformation>, add: Boolean)

        fun showMyOrganizations(it: List<DepartmentInformation>)

        fun showSearchResult(page: ApiPage<Any>, loadType: Int)

        fun showLoading()

        fun hideLoading()
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view)
}
