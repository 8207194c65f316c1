/*
 * Tells Dagger which screen to supply wherever a group contract's View is injected, such as in the
 * presenters' constructors. Each binding maps one activity or fragment to its contract.
 */
package cn.meldeno.sigap.module.group

import cn.meldeno.sigap.module.group.readstatus.GroupMsgReadStatusFragment
import dagger.Binds
import dagger.Module

/** The group screens as the views of their presenters. */
@Module
abstract class GroupModuleBinds {
    @Binds
    abstract fun bindGroupCreateView(activity: GroupCreateActivity): GroupCreateContract.View

    @Binds
    abstract fun bindGroupDetailView(fragment: GroupConversationInfoFragment): GroupDetailContract.View

    @Binds
    abstract fun bindGroupNameView(activity: SetGroupNameActivity): GroupNameModifyContract.View

    @Binds
    abstract fun bindGroupNoticeView(activity: SetGroupNoticeActivity): GroupNoticeModifyContract.View

    @Binds
    abstract fun bindGroupMembersView(activity: GroupMembersActivity): GroupMembersContract.View

    /**
     * Without this binding, a presenter that needs GroupMsgReadContract.View could not be built.
     */
    @Binds
    abstract fun bindGroupMsgReadView(fragment: GroupMsgReadStatusFragment): GroupMsgReadContract.View
}
