/*
 * Four presenters, for the group notice, renaming, notice changes and the member list, each turn
 * one IgsIMRepo request into a call on their view. AutoDispose ties each subscription to the scope
 * passed in, so it ends when that scope does. On error, renaming and notice changes first report
 * false to the view, then hand the error to errorHandler. Loading the notice or the members only
 * hands the error to errorHandler, so the view gets no call.
 */
package cn.meldeno.sigap.module.group

import cn.meldeno.sigap.base.extensions.bindView
import cn.meldeno.sigap.module.IgsIMRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class GroupDetailPresenter @Inject constructor(view: GroupDetailContract.View, private val igsImRepo: IgsIMRepo) :
    GroupDetailContract.Presenter<GroupDetailContract.View>(view) {

    override fun loadGroupNotice(groupId: String, scopeProvider: ScopeProvider) {
        // view?. skips the callback when the presenter holds no view.
        igsImRepo.groupNotice(groupId).bindView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onGroupNotice(it) }, errorHandler)
    }
}

class GroupNameModifyPresenter @Inject constructor(view: GroupNameModifyContract.View, private val igsImRepo: IgsIMRepo) :
    GroupNameModifyContract.Presenter<GroupNameModifyContract.View>(view) {

    override fun modifyGroupName(groupId: String, name: String, scopeProvider: ScopeProvider) {
        // The requested name goes back to the view with the outcome, whether the call succeeded or
        // failed.
        igsImRepo.modifyGroupName(groupId, name).bindView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onNameModified(it, name) }, {
                view?.onNameModified(false, name)
                errorHandler(it)
            })
    }
}

class GroupNoticeModifyPresenter @Inject constructor(view: GroupNoticeModifyContract.View, private val igsImRepo: IgsIMRepo) :
    GroupNoticeModifyContract.Presenter<GroupNoticeModifyContract.View>(view) {

    override fun modifyGroupNotice(groupId: String, notice: String, scopeProvider: ScopeProvider) {
        // Like renaming, the sent notice goes back to the view with the outcome, including on
        // error.
        igsImRepo.modifyGroupNotice(groupId, notice).bindView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onNoticeResult(it, notice) }, {
                view?.onNoticeResult(false, notice)
                errorHandler(it)
            })
    }
}

class GroupMemberPresenter @Inject constructor(view: GroupMembersContract.View, private val igsImRepo: IgsIMRepo) :
    GroupMembersContract.Presenter<GroupMembersContract.View>(view) {

    override fun loadGroupMembers(groupId: String, scopeProvider: ScopeProvider) {
        igsImRepo.groupAllMember(groupId).bindView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onGroupMembers(it) }, errorHandler)
    }
}
