/*
 * Pairs the organization screen's empty view interface with an abstract presenter built around
 * that view.
 */
package cn.meldeno.sigap.module.contact.organization

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

class OrganizationContract {

    interface View : BaseView{

    }

    abstract class Presenter<T : View> constructor(view: T) : BasePresenter<T>(view)

}
