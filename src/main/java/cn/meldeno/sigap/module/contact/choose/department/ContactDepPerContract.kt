/*
 * Declares what the department picker's screen must show (the unit's manager, and paged results of
 * a people search) and the base class its presenter extends.
 */
package cn.meldeno.sigap.module.contact.choose.department

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.UserInformation

class ContactDepPerContract {

    interface View : BaseView {
        /** The unit's manager, or without one the reason ([info]). */
        fun showManagerEntry(user: User?, info: String?)

        /**
         * Called after finishLoading, with the page's own total passed as [total].
         */
        fun onSearchResult(data: ApiPage<UserInformation>, total: Int)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view)
}
