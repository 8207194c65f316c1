/*
 * Creates a group through the IM repository and reports the outcome to the view. createGroup
 * subscribes to the repository call and ties the subscription to the caller's ScopeProvider
 * through AutoDispose. Success goes to deliverResult and failure goes to deliverError, and both
 * call onGroupCreated with a success flag.
 */
package cn.meldeno.sigap.module.group

import cn.meldeno.sigap.base.extensions.bindView
import cn.meldeno.sigap.module.IgsIMRepo
import cn.meldeno.sigap.module.group.data.GroupResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class GroupPresenter @Inject constructor(view: GroupCreateContract.View, igsImRepo: IgsIMRepo) :
    GroupCreateContract.Presenter<GroupCreateContract.View>(view) {

    private val imRepo = igsImRepo

    private fun deliverResult(presenter: GroupPresenter, result: GroupResult) {
        presenter.view?.onGroupCreated(true, result)
    }

    /**
     * The view callback is null-safe but errorHandler is always invoked, so a failure still
     * reaches the handler after the view has been detached.
     */
    private fun deliverError(presenter: GroupPresenter, e: Throwable) {
        presenter.view?.onGroupCreated(false, null)
        presenter.errorHandler.invoke(e)
    }

    override fun createGroup(
        groupType: String,
        ids: List<String>,
        meetingName: String,
        scopeProvider: ScopeProvider
    ) {
        imRepo.createGroup(groupType, ids, meetingName)
            .bindView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ result -> deliverResult(this@GroupPresenter, result) }) { e ->
                deliverError(this@GroupPresenter, e)
            }
    }
}
