/*
 * Saves a remark through ContactRepo and tells the view on success. A false answer and a request
 * error both end in onError instead.
 */
package cn.meldeno.sigap.module.contact.userdetail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.contact.ContactRepo
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

/** Saves the signed-in user's remark on another user (user-remark/submitOrUpdate). */
class ContactRemarkPresenter @Inject constructor(
    view: ContactReMarkContract.View,
    private val contactRepo: ContactRepo
) : BasePresenter<ContactReMarkContract.View>(view) {

    fun saveRemark(remark: String, userId: String) {
        // Without a view scope no request is made and nothing is reported.
        val scope = view?.scopeProvider ?: return
        // The remark passed to onRemarkSaved is the one sent, not a value read back from the
        // server.
        contactRepo.updateUserRemark(remark, userId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ saved ->
                if (saved) view?.onRemarkSaved(remark) else view?.onError("备注保存失败")
            }, errorHandler)
    }
}
