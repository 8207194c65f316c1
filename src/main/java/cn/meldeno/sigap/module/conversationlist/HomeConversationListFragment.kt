package cn.meldeno.sigap.module.conversationlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.annotation.ConversationInfoType
import cn.meldeno.sigap.module.annotation.EnableContextMenu
import cn.meldeno.sigap.module.conversationlist.viewholder.ConversationViewHolder
import cn.meldeno.sigap.module.conversationlist.viewholder.SearchEntryViewHolder
import cn.meldeno.sigap.module.conversationlist.viewholder.SingleConversationViewHolder
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openConversation
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.model.ConversationInfo
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The home screen's message tab: the search entry, then the single and group conversations, top
 * ones first. A tap opens the conversation; a long press offers top and delete.
 */
@Route(path = "/igsim/home")
class HomeConversationListFragment : BaseFragment() {

    @Inject
    lateinit var configManager: ConfigManager

    private lateinit var viewModel: ConversationListViewModel
    private val adapter = ConversationListAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_home_conversation_list

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.conversationRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.tvGroupCreate).setOnClickListener { Router.openGroupCreate() }
        // The ViewModel is scoped to this fragment, so the factory runs only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            ConversationListViewModelFactory(listOf(Conversation.ConversationType.Single, Conversation.ConversationType.Group), listOf(0))
        ).get(ConversationListViewModel::class.java)
        // A null list is shown as an empty one.
        viewModel.conversationData.observe(this) { adapter.submit(it.orEmpty()) }
        // The connected user's conversations once the IM connects (after a user switch too).
        viewModel.connectionStatus.observe(this) { if (it == 1) viewModel.refresh(true) }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the tab reloads the list, so changes made in an opened conversation show
        // up.
        viewModel.refresh(true)
    }

    private fun openConversation(info: ConversationInfo, name: String) {
        // The title passed along is the name the row currently shows.
        Router.openConversation(requireContext(), PrivateConversationPayload(info.conversation.target, name))
    }

    private fun showConversationMenu(info: ConversationInfo) {
        // Item 0 pins or unpins depending on the current state; item 1 deletes.
        val items = arrayOf(getString(if (info.isTop) R.string.im_conversation_untop else R.string.im_conversation_top), getString(R.string.im_conversation_delete))
        AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                if (which == 0) viewModel.setConversationTop(info, !info.isTop)
                else viewModel.removeConversation(info)
            }
            .show()
    }

    /** The search entry as row 0, then one row per conversation, by the holder its type names. */
    private inner class ConversationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var conversations = emptyList<ConversationInfo>()
        /**
         * A class's index in this list is its view type.
         */
        private val holderClasses = listOf(SingleConversationViewHolder::class.java)

        fun submit(list: List<ConversationInfo>) {
            conversations = list
            notifyDataSetChanged()
        }

        /**
         * One extra row for the search entry.
         */
        override fun getItemCount(): Int = conversations.size + 1

        override fun getItemViewType(position: Int): Int {
            if (position == 0) return VIEW_TYPE_SEARCH
            val conversation = conversations[position - 1].conversation
            // Returns -1 when no listed class declares this conversation's type and line;
            // onCreateViewHolder builds the generic ConversationViewHolder for that case.
            return holderClasses.indexOfFirst { holderClass ->
                holderClass.getAnnotation(ConversationInfoType::class.java)
                    ?.let { it.type == conversation.type && it.line == conversation.line } == true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == VIEW_TYPE_SEARCH) {
                val view = inflater.inflate(R.layout.common_layout_item_search_header, parent, false)
                // The search entry is bound once here, at creation, since onBindViewHolder skips
                // it.
                return SearchEntryViewHolder(view).also { it.bindSearchEntry(this@HomeConversationListFragment, view, null) }
            }
            val view = inflater.inflate(R.layout.item_home_conversation, parent, false)
            // Only -1 is negative at this point; any listed class needs a public (Fragment,
            // RecyclerView.Adapter, View) constructor, or getConstructor throws.
            val holder = if (viewType < 0) ConversationViewHolder(this@HomeConversationListFragment, this, view)
            else holderClasses[viewType].getConstructor(androidx.fragment.app.Fragment::class.java, RecyclerView.Adapter::class.java, View::class.java)
                .newInstance(this@HomeConversationListFragment, this, view)
            view.setOnClickListener {
                // The conversation is read at click time, so the tap uses whatever the holder was
                // last bound to; a holder that was never bound does nothing.
                holder.conversationInfo?.let { openConversation(it, holder.nameTextView.text.toString()) }
            }
            // The check uses the holder's runtime class, so the generic holder gets the menu only
            // if its own class is annotated.
            if (holder.javaClass.isAnnotationPresent(EnableContextMenu::class.java)) {
                view.setOnLongClickListener {
                    holder.conversationInfo?.let { showConversationMenu(it) }
                    // Returning true consumes the press so no click follows.
                    true
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position - 1 skips the search row, which is not a ConversationViewHolder and is
            // never rebound.
            if (holder is ConversationViewHolder) holder.onBind(conversations[position - 1])
        }
    }

    companion object {
        /**
         * Kept apart from the class indexes (0 and up) and the -1 no-match value.
         */
        private const val VIEW_TYPE_SEARCH = -100
    }
}
