/*
 * Lists a group chat's members. The group id from the start intent goes to the presenter, and its
 * answer sets the count in the title and one row per member. A tap on a row opens that member's
 * contact card by IM id.
 */
package cn.meldeno.sigap.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openContactCardByRongImId
import cn.meldeno.sigap.ui.titlebar.TitleBar
import dagger.android.AndroidInjection

/** The members of a group chat, from its information; a tap opens the member's card. */
class GroupMembersActivity : BaseMVPActivity<GroupMembersContract.View, GroupMemberPresenter>(), GroupMembersContract.View {

    private lateinit var memberList: LinearLayout

    override fun getLayoutId(): Int = R.layout.activity_group_members

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        memberList = findViewById(R.id.groupMemberList)
        // Without the extra, the id is empty and the request is still sent.
        presenter.loadGroupMembers(intent.getStringExtra(KEY_GROUP_ID).orEmpty(), scopeProvider)
    }

    override fun onGroupMembers(members: List<GroupSimpleUser>) {
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.im_group_members, members.size))
        // Old rows are removed first, so a second answer replaces the list instead of adding to
        // it.
        memberList.removeAllViews()
        members.forEach { member ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_group_member, memberList, false) as TextView
            row.text = member.name
            row.setOnClickListener { Router.openContactCardByRongImId(member.rongImId) }
            memberList.addView(row)
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "groupId"

        /**
         * This helper stores the group id under the key that onCreate reads.
         */
        fun start(context: Context, groupId: String) {
            context.startActivity(Intent(context, GroupMembersActivity::class.java).putExtra(KEY_GROUP_ID, groupId))
        }
    }
}
