/*
 * Shows one kind of announcement as a paged list. load asks the presenter for a page, and
 * showAnnouncements either replaces the list (page 1) or adds to it. Page 1 is loaded when the
 * view is set up, on pull to refresh and on each LIST_CHANGED event. The next page is loaded when
 * the list is scrolled to its end and the server reported more pages. page and hasMore are the
 * paging state shared by load, the scroll listener and showAnnouncements.
 */
package cn.meldeno.sigap.module.announcement.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.announcement.AnnouncementEventManager
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import cn.meldeno.sigap.module.announcement.ui.binders.ADViewHolder
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One tab of the announcement home: the announcements of "kind" ("0" received, "1" sent), newest
 * first and paged; a tap opens the detail, and reading one there reloads the list.
 */
class AnnouncementListFragment : BaseMVPFragment<AHomeContract.View, AnnouncementPresenter>(), AHomeContract.View {

    private val adapter = MultiTypeAdapter()
    /**
     * The adapter holds this same list, so rows update by changing it and calling
     * notifyDataSetChanged.
     */
    private val announcements = mutableListOf<AnnouncementDetail>()
    private lateinit var refresh: SwipeRefreshLayout
    /**
     * Falls back to "0", the received kind, when the fragment has no arguments or no kind.
     */
    private val kind: String get() = arguments?.getString("kind") ?: "0"
    private var page = 1
    /**
     * Kept false while a load is pending, so scrolling cannot request the same next page twice.
     */
    private var hasMore = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.announcement_list_fragment

    override fun initView(view: View) {
        adapter.register(AnnouncementDetail::class.java, ItemBinder())
        adapter.items = announcements
        refresh = view.findViewById(R.id.refreshLayout)
        refresh.setOnRefreshListener { load(1) }
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false at the bottom; for example, after page 2 of
                    // 5 has loaded, reaching the bottom asks for page 3.
                    if (hasMore && !recyclerView.canScrollVertically(1)) load(page + 1)
                }
            })
        }
        // Only LIST_CHANGED reloads the list, while LOAD_FAILED is ignored here; the reload runs
        // on the main thread until scopeProvider ends.
        AnnouncementEventManager.events
            .filter { it == AnnouncementEventManager.LIST_CHANGED }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { load(1) }
        load(1)
    }

    private fun load(target: Int) {
        hasMore = false
        presenter.load(kind, target, scopeProvider)
    }

    override fun showAnnouncements(kind: String, page: ApiPage<AnnouncementDetail>) {
        refresh.isRefreshing = false
        // A page number of 1 or less starts the list over, so a refresh drops the rows of later
        // pages.
        if (page.currentPage <= 1) announcements.clear()
        announcements.addAll(page.list)
        this.page = page.currentPage
        // For example, currentPage 2 with totalPages 2 sets hasMore to false, so reaching the end
        // of the list loads nothing more.
        hasMore = page.currentPage < page.totalPages
        adapter.notifyDataSetChanged()
    }

    /**
     * Stops the refresh spinner on failure; hasMore stays false from load, so paging waits for a
     * refresh.
     */
    override fun onError(message: String?) {
        refresh.isRefreshing = false
        super.onError(message)
    }

    /** A row: the type and title, then the department, start time and the read mark or count. */
    private inner class ItemBinder : ItemViewBinder<AnnouncementDetail, ADViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            ADViewHolder(inflater.inflate(R.layout.announcement_item_home, parent, false))

        override fun onBindViewHolder(holder: ADViewHolder, item: AnnouncementDetail) {
            holder.text(R.id.tvTitle).text = "【${item.typeName()}】${item.title}"
            // Received announcements show read or unread, while sent ones show the read label
            // followed by the count, such as 2/3.
            val read = if (kind == "0") getString(if (item.isRead()) R.string.announcement_read else R.string.announcement_unread)
            else "${getString(R.string.announcement_read)} ${item.receiveStatus()}"
            holder.text(R.id.tvHint).text = listOf(item.departmentName(), item.startTime(), read).filter { it.isNotEmpty() }.joinToString("  ")
            holder.itemView.setOnClickListener {
                // The detail gets the id, this tab's kind and the read state as "1" or "0".
                Router.openAnnouncementDetail(item.id, kind, if (item.isRead()) "1" else "0")
            }
        }
    }

    companion object {
        fun newInstance(kind: String) = AnnouncementListFragment().apply { arguments = Bundle().apply { putString("kind", kind) } }
    }
}
