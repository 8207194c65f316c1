/*
 * Lists meetings in two tabs, attended (type 1) and published (type 2), loading pages through
 * MeetingHomePresenter and MeetingRepo.meetings and passing them to the base list activity's
 * paging. Page one loads at start, on a tab switch and whenever MeetingEventDispatcher reports a
 * change. The presenter keeps only the newest load alive, so a slow answer for an earlier request
 * cannot reach the list. Rows are drawn by MeetingItemBinder and open the meeting's detail.
 */
package cn.meldeno.sigap.module.meeting.receiving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.openMeetingDetail
import cn.meldeno.sigap.module.meeting.video.MeetingEventDispatcher
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjection
import javax.inject.Inject
import io.reactivex.disposables.Disposable

/**
 * The meetings home: the meetings I attend and the ones I published, a page at a time; a row
 * opens the meeting.
 */
@Route(path = RoutingTable.Meeting.HOME)
class MeetingHomeActivity : BaseMVPListActivity<MeetingHomeView, MeetingHomePresenter>(), MeetingHomeView {

    private var type = TYPE_ATTEND

    override fun getLayoutId(): Int = R.layout.meeting_activity_home

    override fun getContentView(): View? = refreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The dispatcher is a PublishSubject, so only events emitted after this subscription
        // arrive. Each one reloads the current tab from page one until the activity's scope ends.
        MeetingEventDispatcher.changes()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { loadData() }
        loadData()
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        findViewById<View>(R.id.tvTabAttend).isSelected = true
        findViewById<View>(R.id.tvTabAttend).setOnClickListener { selectType(TYPE_ATTEND) }
        findViewById<View>(R.id.tvTabPublished).setOnClickListener { selectType(TYPE_PUBLISHED) }
        // Opens the meeting form in create mode.
        findViewById<View>(R.id.tvMeetingCreate).setOnClickListener { MeetingCreateActivity.start(this, isCreate = true) }
    }

    /**
     * Clears the rows before loading, so the previous tab's meetings vanish at once instead of
     * mixing with the new tab's first page.
     */
    private fun selectType(type: Int) {
        this.type = type
        findViewById<TextView>(R.id.tvTabAttend).isSelected = type == TYPE_ATTEND
        findViewById<TextView>(R.id.tvTabPublished).isSelected = type == TYPE_PUBLISHED
        items.clear()
        rvAdapter.notifyDataSetChanged()
        loadData()
    }

    override fun loadData() = presenter.loadPage(type, FIRST_PAGE, scopeProvider)

    /**
     * Uses the same presenter call as loadData, so a load-more also disposes any load still
     * running, and a refresh disposes a running load-more.
     */
    override fun onLoadMore(page: Int) = presenter.loadPage(type, page, scopeProvider)

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        adapter.register(MeetingDetail::class.java, MeetingItemBinder())
    }

    override fun showMeetings(page: ApiPage<MeetingDetail>, targetPage: Int) {
        showContentView()
        onPagedDataLoaded(page, targetPage)
    }

    override fun showEmptyView() {
        showEmptyState("暂无会议")
    }

    companion object {
        const val TYPE_ATTEND = 1
        const val TYPE_PUBLISHED = 2
    }
}

interface MeetingHomeView : BaseView {
    fun showMeetings(page: ApiPage<MeetingDetail>, targetPage: Int)
}

class MeetingHomePresenter @Inject constructor(
    view: MeetingHomeView,
    private val meetingRepo: MeetingRepo
) : BasePresenter<MeetingHomeView>(view) {

    /** The page being loaded; a newer load (another tab, a refresh) drops its late answer. */
    private var loading: Disposable? = null

    fun loadPage(type: Int, page: Int, scopeProvider: ScopeProvider) {
        // Drops the previous load first. For example, switching to published while page 3 of
        // attend is loading disposes that request: its page never reaches showMeetings, but
        // doFinally still calls finishLoading before the new request starts the loading state
        // again.
        loading?.dispose()
        loading = meetingRepo.meetings(type, page)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showMeetings(it, page) }, errorHandler)
    }
}

@Module
abstract class MeetingHomeModule {
    @Binds
    abstract fun bindView(activity: MeetingHomeActivity): MeetingHomeView
}

/** A meeting row: title, start time and address, and its state. */
class MeetingItemBinder : ItemViewBinder<MeetingDetail, MeetingItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvMeetingTitle)
        val time: TextView = view.findViewById(R.id.tvMeetingTime)
        val state: TextView = view.findViewById(R.id.tvMeetingState)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.meeting_item_meeting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MeetingDetail) {
        // The OrEmpty helpers supply text for missing fields; the time line joins the start time
        // and the address with two spaces.
        holder.title.text = item.titleOrEmpty()
        holder.time.text = "${item.startTimeOrEmpty()}  ${item.addressOrEmpty()}"
        holder.state.text = item.state.label
        // Meetings still to do are shown in basePrimaryColor; every other state uses
        // common_color_999999.
        holder.state.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (item.isTodo()) R.color.basePrimaryColor else R.color.common_color_999999))
        // Every bind sets a new listener, so a recycled row opens the meeting now bound to it, not
        // the one it showed before.
        holder.itemView.setOnClickListener { Router.openMeetingDetail(item.meetingIdOrEmpty()) }
    }
}
