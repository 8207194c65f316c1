/*
 * Injectable presenter that only passes its view to the contract's presenter base.
 */
package cn.meldeno.sigap.module.contact.organization

import javax.inject.Inject

class OrganizationPresenter @Inject constructor(view: OrganizationContract.View) :
    OrganizationContract.Presenter<OrganizationContract.View>(view) {

}
