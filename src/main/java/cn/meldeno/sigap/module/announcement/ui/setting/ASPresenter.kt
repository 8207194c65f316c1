/*
 * The notice setting is read and saved through the contact repository under the type
 * "announcement" for the signed-in user, with each subscription bound to the view's own scope
 * provider. The view is told the state on load and after a save, and it is told the old state
 * again when a save fails.
 */
package cn.meldeno.sigap.module.announcement.ui.setting

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.module.announcement.ui.ASettingContract
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.UserNoticePlayLoad
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

/** Reads and saves the signed-in user's announcement notice setting (status 1: on). */
class ASPresenter @Inject constructor(
    view: ASettingContract.View,
    private val contactRepo: ContactRepo,
    private val userMe: UserMe
) : ASettingContract.Presenter<ASettingContract.View>(view) {

    override fun loadNotice() {
        // Without a view there is no scope to bind to, so nothing is requested; the callbacks read
        // this.view afresh, since the view may be gone by the time the answer comes.
        val view = view ?: return
        contactRepo.findUserNotices(NOTICE_TYPE, userMe.userId)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ notices ->
                // A user without a stored setting gets announcement notices.
                this.view?.showNoticeEnabled(notices.firstOrNull()?.status?.let { it == 1 } ?: true)
            }, errorHandler)
    }

    override fun saveNotice(enabled: Boolean) {
        val view = view ?: return
        // Enabled is sent as status 1, disabled as 0.
        contactRepo.updateNotice(UserNoticePlayLoad(NOTICE_TYPE, userMe.userId, if (enabled) 1 else 0))
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showNoticeEnabled(enabled) }, {
                errorHandler(it)
                // The switch is set back to the state it had before the tap.
                this.view?.showNoticeEnabled(!enabled)
            })
    }

    companion object {
        const val NOTICE_TYPE = "announcement"
    }
}
