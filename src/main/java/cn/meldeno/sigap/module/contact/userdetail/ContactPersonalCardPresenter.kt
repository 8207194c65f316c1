/*
 * Loads the user shown on a personal card and answers a contact request, reporting every outcome
 * to the view. fetchUserBySource and fetchUser differ only in which ContactRepo lookup they pass
 * to show, which brackets the request with loading callbacks. agreeValidation is separate and
 * reports through onValidationResult. Each subscription is bound to the caller's ScopeProvider
 * through AutoDispose, so it is disposed when that scope ends and no late callback reaches a
 * finished screen.
 */
package cn.meldeno.sigap.module.contact.userdetail

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.contact.ContactRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Loads the card's user, by user id (client/api-user/user-info-by-id) or by IM id
 * (user/user-detail-by-im), and agrees to a contact request (v1/user_contacts/verify_pass).
 */
class ContactPersonalCardPresenter @Inject constructor(
    view: ContactPersonalCardContract.View,
    private val contactRepo: ContactRepo,
    private val userMe: UserMe
) : BasePresenter<ContactPersonalCardContract.View>(view) {

    /**
     * The id of the signed-in account, read from UserMe at each call.
     */
    fun getCurrentAccountId(): String = userMe.id

    fun fetchUserBySource(userId: String, isAddContact: Boolean, scopeProvider: ScopeProvider) =
        show(contactRepo.findUser(userId), isAddContact, scopeProvider)

    fun fetchUser(imId: String, isAddContact: Boolean, scopeProvider: ScopeProvider) =
        show(contactRepo.findUserByImId(imId), isAddContact, scopeProvider)

    /**
     * onLoadingStart is paired with finishLoading on both the success and the error path. If the
     * Flowable emits several users, finishLoading and onUserLoaded run once for each.
     */
    private fun show(source: Flowable<User>, isAddContact: Boolean, scopeProvider: ScopeProvider) {
        view?.onLoadingStart()
        source.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ user ->
                view?.finishLoading()
                // isAction is always true here; only isAddContact varies with the caller.
                view?.onUserLoaded(user, true, isAddContact)
            }, { error ->
                view?.finishLoading()
                view?.onError(error.message)
                // After an error the view first gets the message, then is switched to its error
                // state.
                view?.showErrorState()
            })
    }

    fun agreeValidation(userId: String, scopeProvider: ScopeProvider) {
        contactRepo.verifyContact("", userId)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ passed ->
                view?.onValidationResult(userId, passed, if (passed) "已通过联系人验证" else "")
            }, { error ->
                view?.onError(error.message)
                // A failed request is also reported as a negative result, so the view gets an
                // answer either way.
                view?.onValidationResult(userId, false, "")
            })
    }
}
