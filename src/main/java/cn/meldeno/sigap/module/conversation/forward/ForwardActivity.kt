/*
 * Forwards messages to recent conversations, opened by route with either a message list or a link
 * payload. Router.injectObject fills both fields before the content is built. The selection lives
 * in SelectPicker rather than in this activity, which the adapter, the title bar and forward all
 * read. A fresh start clears it, while a recreation keeps it. The title bar button either turns on
 * multi-select or sends. In single mode a row tap sends at once. The search screen is opened for a
 * result with the same content and mode. An OK result means it already forwarded, so this screen
 * closes with OK too. Otherwise the rows and title are refreshed from SelectPicker.
 */
package cn.meldeno.sigap.module.conversation.forward

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.conversation.search.IMSearchActivity
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.wildfirechat.message.Message
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.model.ConversationInfo
import cn.wildfirechat.remote.ChatManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import dagger.android.AndroidInjection

/**
 * Forwards the messages handed in (or, without messages, the payload's link) to the recent
 * conversations the user picks: one, or several after switching to multi-select.
 */
@Route(path = "/im/forward")
class ForwardActivity : BaseActivity() {

    /**
     * The route extra names used here are also the ones openSearch passes on to the search screen.
     */
    @Autowired(name = "forward_message_payload")
    @JvmField
    var payload: ForwardPayload? = null

    @Autowired(name = "forward_message_list")
    @JvmField
    var forwardMsgList: java.util.ArrayList<Message>? = null

    private lateinit var titleBar: TitleBar
    /**
     * Read once in onCreate; the list does not follow later conversation changes.
     */
    private var conversations = emptyList<ConversationInfo>()
    private val adapter = ConversationAdapter()

    override fun getLayoutId(): Int = R.layout.activity_forward

    override fun onCreate(savedInstanceState: Bundle?) {
        // The route extras must be injected before anything reads payload or forwardMsgList.
        Router.injectObject(this)
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Only a fresh start resets the selection and mode; a recreated screen keeps its picks.
        if (savedInstanceState == null) SelectPicker.clear()
        titleBar = findViewById(R.id.titleBar)
        titleBar.rightView?.setOnClickListener { onRightTitleClicked() }
        findViewById<RecyclerView>(R.id.forwardRecyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.tvForwardSearch).setOnClickListener { openSearch() }
        conversations = ChatManager.Instance().getConversationList(
            listOf(Conversation.ConversationType.Single, Conversation.ConversationType.Group), listOf(0))
        refreshTitleBar()
    }

    /** "多选" switches to multi-select; "发送" or "发送(n)" forwards the picked conversations. */
    private fun onRightTitleClicked() {
        // With no multi-select and nothing picked, the first press only switches modes; any later
        // press forwards.
        if (!SelectPicker.isMultiSelect() && SelectPicker.getSelectedCount() == 0) {
            SelectPicker.setSelectMode(true)
            refreshTitleBar()
            adapter.notifyDataSetChanged()
        } else {
            forward()
        }
    }

    /**
     * A handed-in message list wins; otherwise the payload becomes one text message; with neither,
     * nothing is forwarded.
     */
    private fun messages(): List<Message> = forwardMsgList ?: payload?.let { listOf(linkMessage(it)) } ?: emptyList()

    private fun forward() {
        // Without a payload the forward is not marked secret.
        SelectPicker.forwardMessages(this, SelectPicker.getSelectedList(), messages(), payload?.isSecret() ?: false)
    }

    /** Finds the chat to forward to among all contacts and groups; the search forwards and closes. */
    private fun openSearch() {
        ARouter.getInstance().build("/im/search")
            .apply { payload?.let { withObject("forward_message_payload", it) } }
            .withParcelableArrayList("forward_message_list", ArrayList(messages()) as ArrayList<Parcelable>)
            .withInt("search_mode", if (SelectPicker.isMultiSelect()) IMSearchActivity.modeMulti else IMSearchActivity.modeSingle)
            .navigation(this, REQUEST_SEARCH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The search screen has already forwarded, so this screen closes with the same result.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == REQUEST_SEARCH) {
            // Picks may differ after the search, so the title and check boxes are read again from
            // SelectPicker.
            refreshTitleBar()
            adapter.notifyDataSetChanged()
        }
    }

    /** The payload's link as a text message: its title and address. */
    private fun linkMessage(payload: ForwardPayload) = Message().apply {
        // Nulls are dropped before joining: title "T" and link "L" give "T\nL". url is used only
        // when link is null. With everything null the text is empty.
        content = TextMessageContent(listOfNotNull(payload.title, payload.link ?: payload.url).joinToString("\n"))
    }

    private fun refreshTitleBar() {
        val count = SelectPicker.getSelectedCount()
        // Any pick shows the count, e.g. 2 gives the send-count title with 2. Multi-select with no
        // pick shows send, and otherwise the button offers multi-select.
        titleBar.updateRightTitle(when {
            count > 0 -> getString(R.string.im_forward_send_count, count)
            SelectPicker.isMultiSelect() -> getString(R.string.im_send)
            else -> getString(R.string.im_forward_multi)
        })
    }

    private fun displayName(info: ConversationInfo): String {
        val target = info.conversation.target
        return if (info.conversation.type == Conversation.ConversationType.Group) {
            // Falls back to the raw target id when ChatManager has no record.
            ChatManager.Instance().getGroupInfo(target, false)?.name ?: target
        } else {
            ChatManager.Instance().getUserInfo(target, false)?.let { ChatManager.Instance().getUserDisplayName(it) } ?: target
        }
    }

    companion object {
        private const val REQUEST_SEARCH = 105
    }

    private inner class ConversationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = conversations.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_forward_conversation, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = conversations[position]
            holder.itemView.findViewById<TextView>(R.id.tvForwardName).text = displayName(info)
            holder.itemView.findViewById<CheckBox>(R.id.cbForward).apply {
                // Check boxes show only in multi-select, and their state is always read from
                // SelectPicker.
                visibility = if (SelectPicker.isMultiSelect()) View.VISIBLE else View.GONE
                isChecked = SelectPicker.isSelected(info.conversation)
            }
            holder.itemView.setOnClickListener {
                // In single mode the tap picks the row and forwards straight away.
                SelectPicker.toggle(info.conversation)
                if (SelectPicker.isMultiSelect()) {
                    refreshTitleBar()
                    // The holder's current position is used because the row may have moved since
                    // it was bound.
                    notifyItemChanged(holder.bindingAdapterPosition)
                } else {
                    forward()
                }
            }
        }
    }
}
