/*
 * Shows a group chat's member count, name and notice, and opens the screens that list or change
 * them. The group's details come from the IM client and the notice from the presenter; both are
 * read again on each resume, so edits made on the opened screens show on return. Comparing the
 * owner with the user's IM id decides whether the name row opens renaming, and the result goes to
 * the notice screen as isAdmin.
 */
package cn.meldeno.sigap.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.model.GroupInfo
import cn.wildfirechat.remote.ChatManager
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * A group chat's information: its members (listed on their own screen), its name (the owner
 * renames it) and its notice (the owner publishes it, the others read it).
 */
class GroupConversationInfoFragment : BaseMVPFragment<GroupDetailContract.View, GroupDetailPresenter>(),
    GroupDetailContract.View {

    @Inject
    lateinit var me: UserMe

    private lateinit var groupId: String
    private var groupInfo: GroupInfo? = null
    private var notice = GroupAnnouncement()
    private lateinit var membersView: TextView
    private lateinit var nameView: TextView
    private lateinit var noticeView: TextView

    override fun getLayoutId(): Int = R.layout.fragment_group_conversation_info

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the base
        // class's attach handling.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initView(view: View) {
        // A missing argument gives an empty group id instead of a crash.
        groupId = requireArguments().getString(KEY_GROUP_ID).orEmpty()
        membersView = view.findViewById(R.id.tvGroupMembers)
        nameView = view.findViewById(R.id.tvGroupName)
        noticeView = view.findViewById(R.id.tvGroupNotice)
        membersView.setOnClickListener { GroupMembersActivity.start(requireContext(), groupId) }
        nameView.setOnClickListener {
            // Taps made before the group's details are known do nothing, and the name row opens
            // renaming only for the owner.
            val group = groupInfo ?: return@setOnClickListener
            if (isOwner(group)) startActivity(Intent(requireContext(), SetGroupNameActivity::class.java).putExtra("groupInfo", group))
        }
        noticeView.setOnClickListener {
            val group = groupInfo ?: return@setOnClickListener
            // Every member can open the notice screen. A notice without a publish time (0) sends
            // an empty time; any other time is sent as year-month-day hours:minutes in the device
            // locale.
            startActivity(Intent(requireContext(), SetGroupNoticeActivity::class.java)
                .putExtra("groupId", group.target)
                .putExtra("publicNotice", notice.content.orEmpty())
                .putExtra("noticeTime", if (notice.publishTime > 0) SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(notice.publishTime)) else "")
                .putExtra("isAdmin", isOwner(group))
                .putExtra("avatar", group.portrait.orEmpty())
                .putExtra("name", group.name.orEmpty()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading the details on every resume picks up a new name after the rename screen closes.
        // If the IM client returns nothing, the rows keep their current text.
        groupInfo = ChatManager.Instance().getGroupInfo(groupId, false)
        groupInfo?.let {
            membersView.text = getString(R.string.im_group_members, it.memberCount)
            nameView.text = getString(R.string.im_group_name_row, it.name)
        }
        presenter.loadGroupNotice(groupId, scopeProvider)
    }

    private fun isOwner(group: GroupInfo) = group.owner == me.imId

    override fun onGroupNotice(notice: GroupAnnouncement) {
        this.notice = notice
        // A null or empty notice shows the "no notice" text instead.
        noticeView.text = getString(R.string.im_group_notice_row, notice.content?.takeIf { it.isNotEmpty() } ?: getString(R.string.im_group_notice_none))
    }

    companion object {
        private const val KEY_GROUP_ID = "groupId"

        fun newInstance(groupId: String) = GroupConversationInfoFragment().apply {
            arguments = Bundle().apply { putString(KEY_GROUP_ID, groupId) }
        }
    }
}
