/*
 * Shows the user's collections as a paged list and lets the user cancel single items. initViews
 * registers the row binder, wires refresh and load-more to the presenter, hands it the content
 * types and starts the first load. The presenter answers through showRefreshState and showPage. It
 * tracks the next page number itself, so the fragment never passes one. A long press confirms and
 * then calls cancelCollections, after which the presenter reloads from page one.
 */
package cn.meldeno.sigap.module.contact.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.CommonActivityCollectionLayoutBinding
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * The list of the signed-in user's collections (/contact/collection/fragment), of the content
 * types in key_collection_type: pull to refresh, load more, a tap opens the collected item's link,
 * a long press offers to cancel it.
 */
@Route(path = "/contact/collection/fragment")
class CollectionFragment :
    BaseViewBindingMVPFragment<CommonActivityCollectionLayoutBinding, CollectionContract.View, CollectionPresenter>(),
    CollectionContract.View {

    /**
     * Read in initViews and passed to the presenter, so it has to be filled by then; onAttach
     * calls Router.injectObject before initViews runs.
     */
    @Autowired(name = "key_collection_type")
    @JvmField
    var contentType: ArrayList<String>? = null

    @Autowired(name = "key_collection_entry_src")
    @JvmField
    var entrySource: String? = null

    /**
     * The adapter wraps this same list, so showPage changes it in place and then calls
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(items)

    override fun onAttach(context: Context) {
        // Dagger injection runs before super.onAttach, which is the order Dagger Android expects.
        AndroidSupportInjection.inject(this)
        Router.injectObject(this)
        super.onAttach(context)
    }

    override fun initViews() {
        // CollectionPlayLoad is the only registered class, so items must hold nothing else.
        adapter.register(CollectionPlayLoad::class.java, CollectionItemBinder())
        binding.rvRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecyclerView.adapter = adapter
        // Refresh resets the presenter's page counter to 1, and showPage then replaces the list.
        binding.smartRefreshLayout.setOnRefreshListener { presenter.refresh(LIST) }
        // The keyword is ignored here; the presenter requests its stored next page.
        binding.smartRefreshLayout.setOnLoadMoreListener { presenter.fetchPage("", LIST) }
        // A null argument becomes an empty list. This is set before the first fetch, because
        // fetchPage reads it.
        presenter.contentType = contentType.orEmpty()
        presenter.refresh(LIST)
    }

    /**
     * A page numbered 1 or lower replaces the rows, and a later page appends to them. With
     * totalPages 3, page 2 leaves load-more on and page 3 turns it off. The empty message shows
     * only when no rows are left at all.
     */
    override fun showPage(page: ApiPage<CollectionPlayLoad>, type: Int) {
        if (page.page <= 1) items.clear()
        items.addAll(page.list)
        adapter.notifyDataSetChanged()
        binding.smartRefreshLayout.setEnableLoadMore(page.page < page.totalPages)
        if (items.isEmpty()) showMessage("暂无收藏")
    }

    /**
     * The presenter sends false on success and on error, so both spinners stop either way; true
     * changes nothing here.
     */
    override fun showRefreshState(refreshing: Boolean, type: Int) {
        if (!refreshing) {
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * An item without an id cannot be cancelled, so the long press does nothing.
     */
    private fun confirmCancel(item: CollectionPlayLoad) {
        val id = item.id ?: return
        AlertDialog.Builder(requireContext())
            .setMessage("取消收藏“${item.title.orEmpty()}”？")
            .setPositiveButton("取消收藏") { _, _ -> presenter.cancelCollections(LIST, listOf(id)) }
            .setNegativeButton("关闭", null)
            .show()
    }

    private inner class CollectionItemBinder : ItemViewBinder<CollectionPlayLoad, CollectionItemBinder.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.collection_item_title)
            val desc: TextView = itemView.findViewById(R.id.collection_item_desc)
            val type: TextView = itemView.findViewById(R.id.collection_item_type)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.contact_item_collection, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, item: CollectionPlayLoad) {
            holder.title.text = item.title
            holder.desc.text = item.desc
            // Null parts are dropped. With both null the line is empty, and with one set it shows
            // that one alone.
            holder.type.text = listOfNotNull(item.typeText, item.createTime).joinToString("  ")
            holder.itemView.setOnClickListener {
                // appRedirectUrl wins whenever it is non-null; link is used only when it is null.
                val link = item.appRedirectUrl ?: item.link
                if (!link.isNullOrEmpty()) Router.openUri(requireContext(), link)
            }
            holder.itemView.setOnLongClickListener {
                confirmCancel(item)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    companion object {
        /** The one list this fragment shows. */
        const val LIST = 0
    }
}
