/*
 * One page of the IM search, chosen by position (all, users or groups) and shown either normally
 * or for forwarding. The keyword comes from the host activity's searchText when the page resumes.
 * search() sends it to the presenter, whose callbacks replace the item list through showItems. On
 * the all page an empty keyword loads the recent searches instead. Tapping a result in forward
 * mode toggles its conversation in the shared SelectPicker and reports the count to the activity.
 * Contacts tapped from the results are recorded in RecentSearchHelper under the user's imId.
 */
package cn.meldeno.sigap.module.conversation.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPListFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.conversation.forward.SelectPicker
import cn.meldeno.sigap.module.conversation.search.viewbinder.SearchRecentItemBinder
import cn.meldeno.sigap.module.conversation.search.viewbinder.SearchSectionLabelItemBinder
import cn.meldeno.sigap.module.group.data.IMSearchAllResult
import cn.meldeno.sigap.module.group.data.SectionLabel
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openConversation
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.wildfirechat.message.Message
import cn.wildfirechat.model.Conversation
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * One page of the IM search: all (recent searches, then the first contacts and group chats found),
 * contacts, or group chats. A found contact opens its card and a group its chat; when forwarding,
 * a tap picks the chat instead.
 */
class IMSearchFragment : BaseMVPListFragment<IMSearchContract.View, IMSearchPresenter>(), IMSearchContract.View {

    /**
     * Used for its imId, which keys the recent searches, and passed to the section label binder.
     */
    @Inject
    lateinit var me: UserMe

    /**
     * position and searchMode come from the arguments in onAttach; keyword stays null until the
     * first search, so the first onResume always searches, even with empty text.
     */
    private var position = PAGE_ALL
    private var searchMode = IMSearchActivity.modeNormal
    private var keyword: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_im_search

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Throws if the fragment was not made by newInstance.
        position = requireArguments().getInt(KEY_POSITION)
        searchMode = requireArguments().getInt(KEY_MODE)
    }

    override fun initView(view: View) {
        // The layout's root view is the RecyclerView itself.
        recyclerView = view as RecyclerView
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        // A label's "more" action switches the activity to the full contacts or groups page; other
        // keys do nothing.
        adapter.register(SectionLabel::class.java, SearchSectionLabelItemBinder(me) { key ->
            when (key) {
                KEY_MORE_CONTACTS -> (activity as? IMSearchActivity)?.selectPage(PAGE_USERS)
                KEY_MORE_GROUPS -> (activity as? IMSearchActivity)?.selectPage(PAGE_GROUPS)
            }
        })
        // The recent searches are added as one ArrayList item, so the binder is keyed on ArrayList
        // and that item renders them all.
        @Suppress("UNCHECKED_CAST")
        adapter.register(ArrayList::class.java as Class<List<SimpleUserInfo>>, SearchRecentItemBinder())
        adapter.register(SimpleUserInfo::class.java, ResultBinder<SimpleUserInfo>({ it.name }, { Conversation(Conversation.ConversationType.Single, it.imId, 0) }) { user ->
            RecentSearchHelper.saveRecent(me.imId, listOf(user))
            Router.openContactCardByUserId(user.id)
        })
        adapter.register(GroupSearchResult::class.java, ResultBinder<GroupSearchResult>({ it.name }, { Conversation(Conversation.ConversationType.Group, it.id, 0) }) { group ->
            Router.openConversation(requireContext(), PrivateConversationPayload(group.id, group.name))
        })
    }

    /** The keyword the screen holds reaches a page that was not yet shown when it was typed. */
    override fun onResume() {
        super.onResume()
        val text = (activity as? IMSearchActivity)?.searchText.orEmpty()
        // Comparing with the last keyword keeps a plain resume from sending the same request
        // again.
        if (text != keyword) search(text)
    }

    override fun loadData2() {
        // Re-runs the current keyword, or the empty search when none has been made.
        search(keyword.orEmpty())
    }

    fun isInactive(): Boolean = !isResumed

    /** Searches this page's kind for [text]; an empty text shows the recent searches (page "all"). */
    fun search(text: String) {
        // Set before the request, so onRecentSearchReady can tell whether a keyword arrived in the
        // meantime.
        keyword = text
        when {
            text.isEmpty() -> {
                // Clears the old results first; only the all page then fills in recent searches,
                // so the other pages stay empty.
                showItems(emptyList())
                if (position == PAGE_ALL) presenter.loadRecentSearch(1, scopeProvider)
            }
            // Each search asks for page 1; the presenter sends later pages to onUserSearchLoaded.
            position == PAGE_USERS -> presenter.searchUsers(1, text, scopeProvider)
            position == PAGE_GROUPS -> presenter.searchGroups(1, text, scopeProvider)
            else -> presenter.searchAll(text)
        }
    }

    fun updateSearchMode(mode: Int) {
        searchMode = mode
        // Guarded because the mode can change before the adapter exists; the rebind shows or hides
        // the checkboxes.
        if (hasAdapter()) rvAdapter.notifyDataSetChanged()
    }

    private fun showItems(list: List<Any>) {
        // The list is replaced wholesale and every row is rebound.
        items.clear()
        items.addAll(list)
        if (hasAdapter()) rvAdapter.notifyDataSetChanged()
    }

    /**
     * The last argument is 0 when more results exist than are shown, 1 otherwise.
     */
    private fun section(title: Int, key: String, more: Boolean) =
        SectionLabel(getString(title), key, R.color.common_color_999999, if (more) 0 else 1)

    override fun onRecentSearchReady(list: MutableList<SimpleUserInfo>, refresh: Boolean) {
        // A recent list that arrives after a keyword was typed is dropped, and an empty one leaves
        // the page blank; otherwise the label is followed by the whole list as one item.
        if (keyword.isNullOrEmpty() && list.isNotEmpty()) showItems(listOf(section(R.string.im_search_recent, KEY_RECENT, false), ArrayList(list)))
    }

    override fun onUserSearchResult(page: ApiPage<SimpleUserInfo>, type: Int) {
        // Records the shown contacts so a later default saveRecent stores them.
        RecentSearchHelper.setShown(page.list)
        // No results shows a single "none" label.
        showItems(page.list.ifEmpty { listOf(section(R.string.im_search_none, KEY_NONE, false)) })
    }

    override fun onUserSearchLoaded(page: ApiPage<SimpleUserInfo>, type: Int) {
        // The concatenation is built before showItems clears items, so the earlier rows survive
        // with the new page appended.
        showItems(items + page.list)
    }

    override fun onGroupSearchResult(page: ApiPage<GroupSearchResult>, type: Int) {
        showItems(page.list.ifEmpty { listOf(section(R.string.im_search_none, KEY_NONE, false)) })
    }

    /**
     * With 5 contacts and 2 groups found, this shows a contacts label with "more" and 3 contacts,
     * then a groups label without "more" and both groups.
     */
    override fun onSearchAllResult(result: IMSearchAllResult) {
        val users = result.users.list
        val groups = result.groups.list
        // Only the contacts are recorded as shown; groups never enter the recent searches.
        RecentSearchHelper.setShown(users)
        val list = mutableListOf<Any>()
        if (users.isNotEmpty()) list.addAll(listOf(section(R.string.im_search_contacts, KEY_MORE_CONTACTS, users.size > ALL_PAGE_COUNT)) + users.take(ALL_PAGE_COUNT))
        if (groups.isNotEmpty()) list.addAll(listOf(section(R.string.im_search_groups, KEY_MORE_GROUPS, groups.size > ALL_PAGE_COUNT)) + groups.take(ALL_PAGE_COUNT))
        showItems(list.ifEmpty { listOf(section(R.string.im_search_none, KEY_NONE, false)) })
    }

    /** A found contact or group: opened by [open], or picked as a chat to forward to. */
    private inner class ResultBinder<T>(
        private val name: (T) -> String,
        private val conversation: (T) -> Conversation,
        private val open: (T) -> Unit,
    ) : ItemViewBinder<T, RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_im_search_result, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
            // Any mode other than modeNormal counts as forwarding.
            val forwarding = searchMode != IMSearchActivity.modeNormal
            holder.itemView.findViewById<TextView>(R.id.tvSearchResult).text = name(item)
            holder.itemView.findViewById<CheckBox>(R.id.cbSearchResult).apply {
                visibility = if (forwarding) View.VISIBLE else View.GONE
                // The tick mirrors SelectPicker, so every page agrees on what is picked.
                isChecked = SelectPicker.isSelected(conversation(item))
            }
            holder.itemView.setOnClickListener {
                // In normal mode a tap opens the result and nothing is picked.
                if (!forwarding) return@setOnClickListener open(item)
                // When forwarding, a tapped contact enters the recent searches whether it is being
                // picked or unpicked.
                if (item is SimpleUserInfo) RecentSearchHelper.saveRecent(me.imId, listOf(item))
                SelectPicker.toggle(conversation(item))
                // Every row is rebound, because in single mode toggling may clear an earlier pick
                // shown in another row.
                adapter.notifyDataSetChanged()
                (activity as? IMSearchActivity)?.updateSelectedCount(SelectPicker.getSelectedCount())
            }
        }
    }

    companion object {
        const val PAGE_ALL = 0
        const val PAGE_USERS = 1
        const val PAGE_GROUPS = 2
        /**
         * The number of rows per section on the all page.
         */
        private const val ALL_PAGE_COUNT = 3
        private const val KEY_POSITION = "position"
        private const val KEY_MODE = "search_mode"
        private const val KEY_RECENT = "recent"
        private const val KEY_NONE = "none"
        private const val KEY_MORE_CONTACTS = "more_contact"
        private const val KEY_MORE_GROUPS = "more_group"

        /** Page [position] in [mode]; the messages to forward and their secrecy stay with the screen. */
        fun newInstance(position: Int, mode: Int, forwardMsgList: ArrayList<Message>?, isSecret: Boolean) = IMSearchFragment().apply {
            // Only the position and mode go into the arguments; onAttach reads them back.
            arguments = Bundle().apply {
                putInt(KEY_POSITION, position)
                putInt(KEY_MODE, mode)
            }
        }
    }
}
