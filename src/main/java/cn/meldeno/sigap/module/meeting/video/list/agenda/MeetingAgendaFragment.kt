/*
 * Lists agenda video meetings from MeetingRepo (type "1") in a RecyclerView. The fragment asks its
 * presenter for page 1 lazily. The presenter reports loading through setRefreshing, sends an empty
 * first page to showEmpty and sends any other page to showPage. updateMeetingId keeps the started
 * meeting's id and triggers a fresh page 1.
 */
package cn.meldeno.sigap.module.meeting.video.list.agenda

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoListItem
import cn.meldeno.sigap.module.meeting.video.list.MeetingVideoItemBinder
import cn.meldeno.sigap.module.meeting.video.list.MeetingVideoListContract
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The video meetings still to come or under way. */
class MeetingAgendaFragment :
    BaseMVPFragment<MeetingVideoListContract.VideoMeetingAgendaView, MeetingAgendaPresenter>(),
    MeetingVideoListContract.VideoMeetingAgendaView {

    /**
     * Typed Any so that MultiTypeAdapter picks a binder by class. Only MeetingVideoListItem has
     * one, and the adapter reads this same list.
     */
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items).apply {
        register(MeetingVideoListItem::class.java, MeetingVideoItemBinder())
    }

    /**
     * The meeting the SDK last started from this list. Nothing here learns who started it, so the
     * user id stays empty.
     */
    private var agendaQyId = ""
    private var agendaUserId = ""

    override fun getLayoutId(): Int = R.layout.meeting_fragment_video_list

    companion object {
        fun newInstance() = MeetingAgendaFragment()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the presenter is ready before the base
        // fragment carries on.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MeetingAgendaFragment.adapter
        }
    }

    override fun lazyLoad() {
        presenter.loadPage(1, untilDestroyScopeProvider)
    }

    fun getAgendaQyId(): String = agendaQyId

    fun getAgendaUserId(): String = agendaUserId

    fun updateMeetingId(meetingId: String) {
        // Set before the reload starts, so getAgendaQyId already returns the new id while the list
        // is loading.
        agendaQyId = meetingId
        presenter.loadAgendaById(meetingId, untilDestroyScopeProvider)
    }

    override fun showPage(pagedList: ApiPage<MeetingVideoListItem>, size: Int) {
        // A pageNum of 1 or less replaces the rows, so a reload does not duplicate them. Later
        // pages append.
        if (pagedList.pageNum <= 1) items.clear()
        items.addAll(pagedList.list)
        adapter.notifyDataSetChanged()
        // Hidden unconditionally, because empty first pages never reach this method. An empty
        // later page simply adds nothing.
        view?.findViewById<TextView>(R.id.tvEmpty)?.visibility = View.GONE
    }

    override fun showEmpty() {
        items.clear()
        adapter.notifyDataSetChanged()
        view?.findViewById<TextView>(R.id.tvEmpty)?.visibility = View.VISIBLE
    }

    override fun showMessage2(message: String?) {
        onError(message)
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) onLoadingStart() else finishLoading()
    }

    override fun finishLoading() {
        super.finishLoading()
        // Only a host activity that is a VideoMeetingListView is told. The safe cast skips any
        // other host.
        activity?.let { (it as? MeetingVideoListContract.VideoMeetingListView)?.finishLoading() }
    }
}

class MeetingAgendaPresenter @Inject constructor(
    view: MeetingVideoListContract.VideoMeetingAgendaView,
    private val meetingRepo: MeetingRepo
) : MeetingVideoListContract.VideoMeetingAgendaPresenter<MeetingVideoListContract.VideoMeetingAgendaView>(view) {

    override fun loadPage(page: Int, scope: AndroidLifecycleScopeProvider) {
        meetingRepo.videoMeetings(TYPE_AGENDA, page)
            .doOnSubscribe { view?.setRefreshing(true) }
            .doFinally { view?.setRefreshing(false) }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({
                // Example: page 1 with 0 rows shows the empty text. Page 1 with 3 rows, or page 2
                // with 0 rows, goes to showPage.
                if (page == 1 && it.list.isEmpty()) view?.showEmpty() else view?.showPage(it, it.list.size)
            }) { view?.showMessage2(it.message) }
    }

    override fun loadAgenda(action: String) {
    }

    /** The meeting [meetingId] was started: the list loads again to show it under way. */
    override fun loadAgendaById(meetingId: String, scope: AndroidLifecycleScopeProvider) {
        loadPage(1, scope)
    }

    companion object {
        /**
         * Type code for videoMeetings. The ended list uses "2".
         */
        const val TYPE_AGENDA = "1"
    }
}
