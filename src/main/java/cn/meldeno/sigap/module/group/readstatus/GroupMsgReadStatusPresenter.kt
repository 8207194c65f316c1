/*
 * Loads the group members who have or have not read a message and passes them to the view. Each
 * load runs the same chain. A repository stream is bound to the view, the current user is dropped,
 * and read times from `formatInfos` (keyed by `rongImId`) are attached. The subscription is
 * disposed through the given `ScopeProvider`, and the result goes to a view callback or to
 * `errorHandler`. The companion functions are pure list steps, apart from setting `readTime` on
 * the users they receive.
 */
package cn.meldeno.sigap.module.group.readstatus

import cn.meldeno.sigap.base.extensions.bindView
import cn.meldeno.sigap.module.IgsIMRepo
import cn.meldeno.sigap.module.group.GroupMsgReadContract
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import cn.wildfirechat.remote.ChatManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.functions.Consumer
import javax.inject.Inject

class GroupMsgReadStatusPresenter @Inject constructor(view: GroupMsgReadContract.View, igsimRepo: IgsIMRepo) : GroupMsgReadContract.Presenter<GroupMsgReadContract.View>(view) {
    private val repo: IgsIMRepo
    /**
     * The result map uses `true` for members found in `formatInfos`, each with its `readTime` set,
     * and `false` for the rest.
     */
    override fun loadGroupReadStatus(groupId: String, formatInfos: HashMap<String, Long>?, scopeProvider: ScopeProvider) {
        repo.groupAllMember(groupId).bindView(view)
                .map { groupUsers: List<GroupSimpleUser> -> filterOutSelf(groupUsers) }
                .map { groupUsers: List<GroupSimpleUser> -> splitByReadStatus(formatInfos, groupUsers) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(Consumer { map: Map<Boolean, List<GroupSimpleUser>> -> showReadStatus(this@GroupMsgReadStatusPresenter, map) }, Consumer(errorHandler))
    }

    override fun loadMessageReadStatus(imIds: List<String>, formatInfos: HashMap<String, Long>?, scopeProvider: ScopeProvider) {
        repo.groupMsgReadMembers(imIds).bindView(view)
                .map { groupUsers: List<GroupSimpleUser> -> filterOutSelfUsers(groupUsers) }
                .map { groupUsers: List<GroupSimpleUser> -> applyReadTimes(formatInfos, groupUsers) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(Consumer { map: List<GroupSimpleUser> -> showUserList(this@GroupMsgReadStatusPresenter, map) }, Consumer(errorHandler))
    }

    companion object {
        //过滤掉自己
        private fun filterOutSelf(groupUsers: List<GroupSimpleUser>): List<GroupSimpleUser> {
            val usersWithoutSelf: MutableList<GroupSimpleUser> = ArrayList()
            for (groupUser in groupUsers) {
                // The current user id is read from `ChatManager` once per member, so the filter
                // always matches the account logged in at the moment the stream emits.
                if (groupUser.rongImId != ChatManager.Instance().getUserId()) {
                    usersWithoutSelf.add(groupUser)
                }
            }
            return usersWithoutSelf
        }

        //1.按照消息是否已读，二分法分割为已读和未读两部分。
        //2.对已读部分加入消息已读时间
        private fun splitByReadStatus(formatInfos: HashMap<String, Long>?, groupUsers: List<GroupSimpleUser>): Map<Boolean, List<GroupSimpleUser>> {
            // A `LinkedHashMap` keeps keys in first-seen order. If the first member is unread,
            // `false` comes first. An empty member list gives an empty map, so the view may see
            // neither key.
            val map = LinkedHashMap<Boolean, MutableList<GroupSimpleUser>>()
            for (groupUser in groupUsers) {
                val userId = groupUser.rongImId
                // A null `formatInfos` puts every member in the `false` group.
                val readMsg = if (formatInfos == null) false else formatInfos.containsKey(groupUser.rongImId)
                if (readMsg) {
                    // Only read members get `readTime` set here. Unread members keep whatever
                    // value they already had.
                    val msgReadTime = formatInfos?.get(userId) ?: 0L
                    groupUser.readTime = msgReadTime
                }
                // 分组顺序与成员首次出现的顺序一致
                map.getOrPut(readMsg) { ArrayList() }.add(groupUser)
            }
            return map
        }

        private fun showReadStatus(`$this`: GroupMsgReadStatusPresenter, convertedMap: Map<Boolean, List<GroupSimpleUser>>) {
            // If the view is null when the result arrives, the result is dropped without an error.
            `$this`.view?.onReadStatusLoaded(convertedMap)
        }

        //过滤掉自己
        private fun filterOutSelfUsers(groupUsers: List<GroupSimpleUser>): List<GroupSimpleUser> {
            val usersWithoutSelf: MutableList<GroupSimpleUser> = ArrayList()
            for (groupUser in groupUsers) {
                if (groupUser.rongImId != ChatManager.Instance().getUserId()) {
                    usersWithoutSelf.add(groupUser)
                }
            }
            return usersWithoutSelf
        }

        /**
         * Unlike `splitByReadStatus`, this sets `readTime` on every user, in place, and returns
         * the same list. With `{"a":100}` and users a and b, a gets 100 and b gets 0.
         */
        private fun applyReadTimes(formatInfos: HashMap<String, Long>?, groupUsers: List<GroupSimpleUser>): List<GroupSimpleUser> {
            for (groupUser in groupUsers) {
                val msgReadTime = formatInfos?.get(groupUser.rongImId) ?: 0L
                groupUser.readTime = msgReadTime
            }
            return groupUsers
        }

        private fun showUserList(`$this`: GroupMsgReadStatusPresenter, groupUsers: List<GroupSimpleUser>) {
            `$this`.view?.onReadUsersLoaded(groupUsers)
        }
    }

    init {
        repo = igsimRepo
    }
}
