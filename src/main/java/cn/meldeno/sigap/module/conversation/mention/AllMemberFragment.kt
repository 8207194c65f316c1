/*
 * Lists the group's members for an @mention, minus the current user, and leaves the picking to the
 * host GroupMentionedActivity. The host owns selectMode and selectedUsers, and the fragment only
 * reads them. Every host callback except onConfirm just calls refresh, which rebuilds the shown
 * rows and their ticks from the host's list. A pick, or a confirm, returns the users to the caller
 * as the "data" extra and closes the host. SearchMemberFragment only changes filter, keeping the
 * members whose name contains the host's searchText.
 */
package cn.meldeno.sigap.module.conversation.mention

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.remote.ChatManager
import dagger.android.support.AndroidSupportInjection

/**
 * The members of the group (the user aside) to mention: in single mode a tap picks the member and
 * closes the screen, otherwise it ticks the member; confirming hands on the ticked ones.
 */
open class AllMemberFragment : Fragment(), IMentionSelectedActor {
    /**
     * Evaluated on each use, so it throws if the fragment is detached or hosted by any other
     * activity.
     */
    private val host get() = requireActivity() as GroupMentionedActivity
    /**
     * The full member list, loaded once in onViewCreated; shown is the filtered subset the adapter
     * reads.
     */
    private var members = emptyList<SimpleUserInfo>()
    private var shown = emptyList<SimpleUserInfo>()
    private val adapter = MemberAdapter()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, the order dagger-android's support injection
        // expects.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The page is a bare RecyclerView built in code, with no layout file.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@AllMemberFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chat = ChatManager.Instance()
        // With no target argument the lookup runs with an empty id; the current user is filtered
        // out so they can't mention themselves.
        val ids = chat.getGroupMembers(requireArguments().getString(KEY_TARGET).orEmpty(), false)
            .map { it.memberId }.filter { it != chat.userId }
        // The uid fills both the first and the third field; a missing portrait becomes an empty
        // string.
        members = chat.getUserInfos(ids, null).map { SimpleUserInfo(it.uid, chat.getUserDisplayName(it), it.uid, it.portrait.orEmpty()) }
        refresh()
    }

    /** The members this page lists. */
    protected open fun filter(members: List<SimpleUserInfo>): List<SimpleUserInfo> = members

    /**
     * Each user's selected flag is overwritten from the host's list, so the host stays the only
     * source of truth and the flag is just what the row binds.
     */
    protected fun refresh() {
        shown = filter(members)
        shown.forEach { it.setSelected(it in host.selectedUsers) }
        adapter.notifyDataSetChanged()
    }

    /**
     * The users travel as a parcelable ArrayList under "data", with RESULT_OK.
     */
    private fun pick(users: List<SimpleUserInfo>) {
        host.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", ArrayList(users)))
        host.finish()
    }

    override fun onUserUnselected(user: SimpleUserInfo) = refresh()

    override fun onSelectModeChanged(mode: SelectMode) = refresh()

    override fun onSelectedUsersChanged() = refresh()

    /**
     * Confirm hands back the host's whole selection, not only the rows this page shows.
     */
    override fun onConfirm() = pick(host.selectedUsers)

    private inner class MemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_im_search_result, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = shown[position]
            // The mode is read at every bind, so a mode change takes effect once
            // onSelectModeChanged refreshes the rows.
            val single = host.selectMode == SelectMode.SINGLE
            holder.itemView.findViewById<TextView>(R.id.tvSearchResult).text = user.name
            holder.itemView.findViewById<CheckBox>(R.id.cbSearchResult).apply {
                visibility = if (single) View.GONE else View.VISIBLE
                isChecked = user.isSelected()
            }
            holder.itemView.setOnClickListener {
                // In single mode a tap returns just this user and closes at once, with no tick
                // shown.
                if (single) pick(listOf(user))
                else {
                    // The flip goes through the host first; the refresh after it re-reads the tick
                    // from the host's list.
                    host.updateSelectedUser(user, !user.isSelected())
                    refresh()
                }
            }
        }
    }

    companion object {
        const val KEY_TARGET = "targetId"

        fun newInstance(targetId: String) = AllMemberFragment().apply { arguments = Bundle().apply { putString(KEY_TARGET, targetId) } }
    }
}

/** The members whose name holds the text typed in the screen's search. */
class SearchMemberFragment : AllMemberFragment() {
    /**
     * The match is case-sensitive: "Ann" finds "Anna" but not "anna". An empty or missing search
     * text keeps every member, because contains("") is true.
     */
    override fun filter(members: List<SimpleUserInfo>): List<SimpleUserInfo> {
        val text = (activity as? GroupMentionedActivity)?.searchText.orEmpty()
        return members.filter { it.name.contains(text) }
    }

    /**
     * Re-applies the filter with whatever text the host holds now.
     */
    fun search() = refresh()

    companion object {
        fun newInstance(targetId: String) = SearchMemberFragment().apply { arguments = Bundle().apply { putString(KEY_TARGET, targetId) } }
    }
}
