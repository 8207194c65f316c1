/*
 * Keeps two local lists, notifications and ads, which showNotificationPage fills from the
 * presenter and showItems merges into the adapter with the ads first. Each onResume reloads page
 * 1, which replaces both lists. Reaching the bottom asks for page + 1 while hasMore is set. A tap
 * that marks a notification read updates the cached item in place and asks the presenter again for
 * the unread state, which the hosting activity shows through setUnreadVisible.
 */
package cn.meldeno.sigap.module.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.api.NotificationRepo
import cn.meldeno.sigap.module.data.IgsNotification
import cn.meldeno.sigap.module.di.NotificationComponentHolder
import cn.meldeno.sigap.module.notification.R
import cn.meldeno.sigap.module.ui.viewholder.NotificationAdsBinder
import cn.meldeno.sigap.module.ui.viewholder.NotificationItemBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection

/**
 * One category of the notification centre (argument "type", empty: all): the user's notifications
 * paged as the list scrolls, the feed ads on the first page of "all", and the read filter that the
 * home screen sets. A tap on an unread notification marks it read.
 */
class NotificationFragment : BaseMVPFragment<NfcContract.View, NfcPresenter>(), NfcContract.View {

    private val adapter = MultiTypeAdapter()
    private val notifications = mutableListOf<IgsNotification>()
    private val ads = mutableListOf<FeedAds>()
    /**
     * The last page received; the scroll listener asks for the one after it.
     */
    private var page = 1
    private var hasMore = false

    /** Which notifications show: null all, true the read ones, false the unread ones. */
    var readFilter: Boolean? = null
        set(value) {
            field = value
            // Without a view the filter is only stored; the next showItems after a page arrives
            // applies it.
            if (view != null) showItems()
        }

    /**
     * Falls back to an empty string when there are no arguments.
     */
    private val type: String get() = arguments?.getString(TYPE_KEY).orEmpty()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.notification_fragment_list

    override fun initView(view: View) {
        adapter.register(IgsNotification::class.java, NotificationItemBinder({ id, position -> syncRead(id, position) }, {}))
        // A dismissed ad leaves the local list and the list is redrawn; it returns only when page
        // 1 is loaded again.
        adapter.register(FeedAds::class.java, NotificationAdsBinder { _, ad ->
            ads.remove(ad)
            showItems()
        })
        val list = view.findViewById<RecyclerView>(R.id.rvNotification)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. For example, after page 2 of 5
                // arrives, hasMore is true, and reaching the bottom loads page 3.
                if (hasMore && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        load(1)
    }

    fun load(target: Int) {
        // Cleared first so scroll events during this request do not ask for the same page again;
        // showNotificationPage sets it anew.
        hasMore = false
        presenter.loadNotifications(type, target, null, untilDestroyScopeProvider)
        // Every load, next pages included, also refreshes the unread state.
        presenter.checkUnread(userMe().id, 0, untilDestroyScopeProvider)
    }

    override fun showNotificationPage(pair: Pair<ApiPage<IgsNotification>, List<FeedAds>>, page: Int) {
        // Page 1 replaces everything, ads included; later pages only append notifications and keep
        // the current ads.
        if (page == 1) {
            notifications.clear()
            ads.clear()
            ads.addAll(pair.second)
        }
        notifications.addAll(pair.first.list)
        this.page = page
        // For example, page 3 with totalPages 3 gives false, which stops further loads on scroll.
        hasMore = page < pair.first.totalPages
        showItems()
    }

    override fun showUnreadState(hasUnread: Boolean, type: Int) {
        (activity as? NotificationContract.View)?.setUnreadVisible(hasUnread)
    }

    private fun showItems() {
        val shown = notifications.filter { readFilter == null || it.hasBeenRead == readFilter }
        // Ads always come before the filtered notifications. The whole list is redrawn because a
        // filter change can alter any row.
        adapter.items = ads + shown
        adapter.notifyDataSetChanged()
    }

    private fun syncRead(id: String, position: Int) {
        repo().markRead(id)
            .bindSchedulers(this)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({
                // The cached copy is changed so a later showItems, such as after a filter change,
                // sees it as read; only the tapped row is redrawn.
                notifications.firstOrNull { it.noticeId == id }?.isRead = IgsNotification.READ_FLAG
                adapter.notifyItemChanged(position)
                // Refreshes the unread state so the activity's indicator follows the change.
                presenter.checkUnread(userMe().id, 0, untilDestroyScopeProvider)
            }, presenter.errorHandler)
    }

    private fun repo(): NotificationRepo = NotificationComponentHolder.notificationComponent.getNotificationRepo()

    private fun userMe(): UserMe = cn.meldeno.sigap.di.CoreComponentHolder.coreComponent.userMe()

    companion object {
        const val TYPE_KEY = "type"

        fun newInstance(type: String): NotificationFragment =
            NotificationFragment().apply { arguments = Bundle().apply { putString(TYPE_KEY, type) } }
    }
}
