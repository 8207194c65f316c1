package cn.meldeno.sigap.module.contact.userdetail

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BaseView

interface ContactPersonalCardContract {
    interface View : BaseView {
        /** The card's user; [isAction] binds the message and forward actions, [isAddContact] goes on to add them. */
        fun onUserLoaded(data: User, isAction: Boolean, isAddContact: Boolean)

        /** The user could not be loaded. */
        fun showErrorState()

        /** The answer to agreeing to [userId]'s contact request. */
        fun onValidationResult(userId: String, result: Boolean, message: String)
    }
}
