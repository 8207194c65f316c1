/*
 * Creates a group chat of type normal in one of two ways. In the first, picking contacts fills
 * members, and the title bar's action checks the typed name and those members before asking the
 * presenter. In the second, choosing a meeting creates the group at once from the meeting's people
 * and title, with no checks. Either way, onGroupCreated opens the new chat and closes this screen
 * only after a successful result.
 */
package cn.meldeno.sigap.module.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.startContactPicker
import cn.meldeno.sigap.module.group.data.GroupResult
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openConversation
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Starts a group chat: its name, and its members picked with the contact picker, or a meeting's
 * title and people picked with the meeting chooser; the user owns the group and its chat opens
 * once the server has made it.
 */
@Route(path = "/igsim/group/create")
class GroupCreateActivity : BaseMVPActivity<GroupCreateContract.View, GroupPresenter>(), GroupCreateContract.View {

    @Inject
    lateinit var me: UserMe

    private var members = emptyList<UserInformation>()
    private lateinit var nameInput: EditText
    private lateinit var membersView: TextView

    override fun getLayoutId(): Int = R.layout.activity_group_create

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        nameInput = findViewById(R.id.edtGroupName)
        membersView = findViewById(R.id.tvGroupMembers)
        findViewById<TitleBar>(R.id.titleBar).apply {
            updateRightTitle(getString(R.string.im_group_create_action))
            // Creation starts from the title bar's right view; if the bar has none, no tap can
            // start it.
            rightView?.setOnClickListener { create() }
        }
        membersView.setOnClickListener {
            // The picker's shared selection is set to null before each opening. The picked users
            // are read back from ContactPicker, not from the result intent.
            ContactPicker.setSelection(null)
            Router.startContactPicker(ContactPlayLoad(ShowType.ORG, SelectType.PEOPLE, getString(R.string.im_group_create_pick)), this, REQUEST_PICK)
        }
        findViewById<TextView>(R.id.tvGroupFromMeeting).setOnClickListener { Router.openMeetingChoose(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A chosen meeting's people ("result") and title ("meetingName") make the group at once.
        if (requestCode == RoutingTable.MeetingParams.REQUEST_CODE_2002 && resultCode == Activity.RESULT_OK && data != null) {
            // The meeting branch returns at once, so its result is never also handled as a contact
            // pick.
            presenter.createGroup(GROUP_TYPE, data.getStringArrayListExtra("result").orEmpty(), data.getStringExtra("meetingName").orEmpty(), scopeProvider)
            return
        }
        // Other requests and cancelled picks leave the current members unchanged.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) return
        // The user's own entry is dropped, so picking only oneself leaves members empty and create
        // refuses.
        members = ContactPicker.selectedUsers().filter { it.userId != me.userId }
        // Two picked people A and B show the picked text with 2 and "A、B". An empty pick brings
        // back the prompt.
        membersView.text = if (members.isEmpty()) getString(R.string.im_group_create_pick)
        else getString(R.string.im_group_create_picked, members.size, members.joinToString("、") { it.name })
    }

    private fun create() {
        val name = nameInput.text.toString().trim()
        when {
            // The name is checked before the members, so only one message shows at a time. A name
            // of only spaces counts as empty after trim.
            name.isEmpty() -> toast(getString(R.string.im_group_create_no_name))
            members.isEmpty() -> toast(getString(R.string.im_group_create_no_members))
            else -> presenter.createGroup(GROUP_TYPE, members.map { it.userId }, name, scopeProvider)
        }
    }

    override fun onGroupCreated(success: Boolean, result: GroupResult?) {
        // On failure or without a result, the screen stays open with its input.
        if (!success || result == null) return
        Router.openConversation(this, PrivateConversationPayload(result.groupId, result.name))
        finish()
    }

    companion object {
        /**
         * This request code tells a contact pick's result apart from the meeting chooser's.
         */
        private const val REQUEST_PICK = 1002
        private const val GROUP_TYPE = "normal"
    }
}
