/*
 * Shows a pull-refresh list of single and group conversations, each rendered by
 * ConversationLiteItemBinder, which opens that conversation's file records on tap. A
 * ConversationListViewModel is built with the Single and Group types and the line list containing
 * 0. Its conversationData is observed for the view's lifetime. Each emission replaces the whole
 * list.
 */
package cn.meldeno.sigap.module.conversationlist.lite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingFragment
import cn.meldeno.sigap.module.conversationlist.ConversationListViewModel
import cn.meldeno.sigap.module.conversationlist.ConversationListViewModelFactory
import cn.meldeno.sigap.ui.databinding.CommonPullRefreshRecyclerviewLayoutBinding
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.model.ConversationInfo
import com.drakeet.multitype.MultiTypeAdapter

class ConversationLiteFragment: BaseViewBindingFragment<CommonPullRefreshRecyclerviewLayoutBinding>() {

    private lateinit var conversationListViewModel : ConversationListViewModel
    /**
     * The adapter holds this exact list instance, so updates must mutate it in place and then
     * notify; assigning a new list here would leave the adapter showing the old one.
     */
    private var items = arrayListOf<Any>()
    private val adapter = MultiTypeAdapter(items)

    override fun getRefreshView(): View {
        return binding.refreshLayout
    }

    override fun initViews() {
        binding.refreshLayout.u0(false)
        binding.refreshLayout.o0(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only ConversationInfo has a binder, so items must hold nothing but ConversationInfo
        // objects.
        adapter.register(ConversationInfo::class.java, ConversationLiteItemBinder())
        binding.recyclerView.adapter = adapter
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        // ViewModelProvider scoped to this fragment returns the same view model on later calls, so
        // the factory arguments take effect only when it is first created.
        conversationListViewModel = ViewModelProvider(this, ConversationListViewModelFactory(listOf(Conversation.ConversationType.Single,Conversation.ConversationType.Group), listOf(0))).get(ConversationListViewModel::class.java)
        // With viewLifecycleOwner the observer is dropped when the view is destroyed, and a
        // recreated view gets the latest value again on re-observe.
        conversationListViewModel.conversationData.observe(viewLifecycleOwner) {
            // Clearing first means a null or empty emission still needs the notify below so rows
            // from the previous emission disappear.
            items.clear()
            if (it.isNullOrEmpty()) {
                adapter.notifyDataSetChanged()
                showEmptyMessage("暂无会话文件，赶快去聊天吧～")
            }else{
                hideEmptyMessage()
                items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
