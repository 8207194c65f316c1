package cn.meldeno.sigap.module.group

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.group.data.GroupResult
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import com.uber.autodispose.ScopeProvider

/** Creating a group chat. */
class GroupCreateContract {
    interface View : BaseView {
        fun onGroupCreated(success: Boolean, result: GroupResult?)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun createGroup(groupType: String, ids: List<String>, meetingName: String, scopeProvider: ScopeProvider)
    }
}

/** A group chat's details: its notice. */
class GroupDetailContract {
    interface View : BaseView {
        fun onGroupNotice(notice: GroupAnnouncement)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadGroupNotice(groupId: String, scopeProvider: ScopeProvider)
    }
}

/** Renaming a group chat. */
class GroupNameModifyContract {
    interface View : BaseView {
        fun onNameModified(success: Boolean, name: String)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun modifyGroupName(groupId: String, name: String, scopeProvider: ScopeProvider)
    }
}

/** Publishing a group chat's notice. */
class GroupNoticeModifyContract {
    interface View : BaseView {
        fun onNoticeResult(success: Boolean, notice: String)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun modifyGroupNotice(groupId: String, notice: String, scopeProvider: ScopeProvider)
    }
}

/** The members of a group chat. */
class GroupMembersContract {
    interface View : BaseView {
        fun onGroupMembers(members: List<GroupSimpleUser>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadGroupMembers(groupId: String, scopeProvider: ScopeProvider)
    }
}

/** Who of a group chat has read one of its messages (formatInfos: reader's IM id to read time). */
class GroupMsgReadContract {
    interface View : BaseView {
        /** The other members, under true those who have read the message, under false the others. */
        fun onReadStatusLoaded(readStatus: Map<Boolean, List<GroupSimpleUser>>)

        fun onReadUsersLoaded(users: List<GroupSimpleUser>)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadGroupReadStatus(groupId: String, formatInfos: HashMap<String, Long>?, scopeProvider: ScopeProvider)

        abstract fun loadMessageReadStatus(imIds: List<String>, formatInfos: HashMap<String, Long>?, scopeProvider: ScopeProvider)
    }
}
