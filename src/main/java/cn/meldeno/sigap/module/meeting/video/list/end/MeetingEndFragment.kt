/*
 * Shows the ended video meetings. MeetingEndPresenter fetches them from MeetingRepo with type "2"
 * and hands each page to the fragment. The fragment clears its rows on a first page, appends later
 * pages, and shows the empty text only when no rows remain at all. Page 1 loads lazily and is
 * bound to the fragment's destroy scope. Finishing a load also reaches a host activity that is a
 * VideoMeetingListView.
 */
package cn.meldeno.sigap.module.meeting.video.list.end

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

/** The video meetings that have ended. */
class MeetingEndFragment :
    BaseMVPFragment<MeetingVideoListContract.VideoMeetingEndView, MeetingEndPresenter>(),
    MeetingVideoListContract.VideoMeetingEndView {

    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items).apply {
        register(MeetingVideoListItem::class.java, MeetingVideoItemBinder())
    }

    override fun getLayoutId(): Int = R.layout.meeting_fragment_video_list

    companion object {
        fun newInstance() = MeetingEndFragment()
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MeetingEndFragment.adapter
        }
    }

    override fun lazyLoad() {
        presenter.loadPage(1, untilDestroyScopeProvider)
    }

    override fun showPage(pagedList: ApiPage<MeetingVideoListItem>, size: Int) {
        if (pagedList.pageNum <= 1) items.clear()
        items.addAll(pagedList.list)
        adapter.notifyDataSetChanged()
        // Emptiness is judged from all rows held, not from the page. An empty page 1 shows the
        // text; an empty page 2 after 20 rows keeps it hidden.
        view?.findViewById<TextView>(R.id.tvEmpty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showMessage3(message: String?) {
        onError(message)
    }

    override fun finishLoading() {
        super.finishLoading()
        activity?.let { (it as? MeetingVideoListContract.VideoMeetingListView)?.finishLoading() }
    }
}

class MeetingEndPresenter @Inject constructor(
    view: MeetingVideoListContract.VideoMeetingEndView,
    private val meetingRepo: MeetingRepo
) : MeetingVideoListContract.VideoMeetingEndPresenter<MeetingVideoListContract.VideoMeetingEndView>(view) {

    override fun loadPage(page: Int, scope: AndroidLifecycleScopeProvider) {
        // There is no doOnSubscribe, so the fragment gets no loading-start call. doFinally still
        // ends loading after success, error or disposal. Errors reach showMessage3, which shows
        // the message through onError.
        meetingRepo.videoMeetings(TYPE_END, page)
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showPage(it, it.list.size) }) { view?.showMessage3(it.message) }
    }

    companion object {
        /**
         * Type code that selects the ended list in videoMeetings.
         */
        const val TYPE_END = "2"
    }
}
