/*
 * Loads and saves the signed-in user's notice setting of type "document" through ContactRepo,
 * reporting the resulting state to the view after each call.
 */
package cn.meldeno.sigap.module.document.setting

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.UserNoticePlayLoad
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

/** Reads and saves the signed-in user's document notice setting (status 1: on). */
class DocumentSettingPresenter @Inject constructor(
    private val contactRepo: ContactRepo,
    private val userMe: UserMe,
    view: DocumentSettingContract.View
) : BasePresenter<DocumentSettingContract.View>(view) {

    fun loadNotice() {
        // Nothing is requested once the view is gone; the callbacks read this.view again, since it
        // may be gone by the time the response comes.
        val view = view ?: return
        contactRepo.findUserNotices(NOTICE_TYPE, userMe.userId)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ notices ->
                // A user without a stored setting gets document notices.
                this.view?.showNoticeEnabled(notices.firstOrNull()?.status?.let { it == 1 } ?: true)
            }, errorHandler)
    }

    fun saveNotice(enabled: Boolean) {
        val view = view ?: return
        // Enabled goes out as status 1 and disabled as 0, under the same NOTICE_TYPE that
        // loadNotice reads.
        contactRepo.updateNotice(UserNoticePlayLoad(NOTICE_TYPE, userMe.userId, if (enabled) 1 else 0))
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showNoticeEnabled(enabled) }, {
                errorHandler(it)
                // On failure the switch is put back, so a failed attempt to turn notices on leaves
                // it shown off.
                this.view?.showNoticeEnabled(!enabled)
            })
    }

    companion object {
        const val NOTICE_TYPE = "document"
    }
}
