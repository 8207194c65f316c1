/*
 * Shows the people of one meeting a page at a time, split into two tabs by sign-in state, reusing
 * the meetings home layout with its two tabs relabeled. The routed "id" extra names the meeting.
 * The activity passes it, with the tab's type code and a page number, to ParticipantPresenter,
 * which asks MeetingRepo.checkIns and hands each page back through showAttendees to the base list
 * activity's paging. Switching tab empties the list and loads page one again.
 */
package cn.meldeno.sigap.module.meeting.list.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.data.AttendMeetingUserList
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjection
import javax.inject.Inject

/** A meeting's sign-in: the attendees who signed in, and those who have not yet. */
@Route(path = RoutingTable.Meeting.PARTICIPANT)
class ParticipantActivity : BaseMVPListActivity<ParticipantView, ParticipantPresenter>(), ParticipantView {

    /**
     * Filled by Router.injectObject in onCreate and empty until then, so no load may run before
     * that call.
     */
    @Autowired(name = "id")
    @JvmField
    var meetingId: String = ""

    @Autowired(name = "meeting_time")
    @JvmField
    var meetingTime: String = ""

    /**
     * Type code sent to checkIns, TYPE_SIGNED (1) or TYPE_UNSIGNED (0). It starts on signed, which
     * matches the tab that initView marks as selected.
     */
    private var type = TYPE_SIGNED

    override fun getLayoutId(): Int = R.layout.meeting_activity_home

    override fun getContentView(): View? = refreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fills the presenter before super.onCreate, the order dagger.android asks of
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        // Runs only after Router.injectObject, so the request carries the routed meeting id rather
        // than the empty default.
        loadData()
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        // The layout's tabs come with home-screen labels; here tvTabAttend becomes the signed tab
        // and tvTabPublished the unsigned one.
        findViewById<TextView>(R.id.tvTabAttend).apply {
            setText(R.string.meeting_tab_signed)
            isSelected = true
            setOnClickListener { selectType(TYPE_SIGNED) }
        }
        findViewById<TextView>(R.id.tvTabPublished).apply {
            setText(R.string.meeting_tab_unsigned)
            setOnClickListener { selectType(TYPE_UNSIGNED) }
        }
    }

    /**
     * Clears the rows and notifies before reloading, so the old tab's people vanish at once. For
     * example, tapping the unsigned tab sets type 0 and asks for FIRST_PAGE with type 0.
     */
    private fun selectType(type: Int) {
        this.type = type
        findViewById<View>(R.id.tvTabAttend).isSelected = type == TYPE_SIGNED
        findViewById<View>(R.id.tvTabPublished).isSelected = type == TYPE_UNSIGNED
        items.clear()
        rvAdapter.notifyDataSetChanged()
        loadData()
    }

    override fun loadData() = presenter.loadPage(meetingId, type, FIRST_PAGE, scopeProvider)

    override fun onLoadMore(page: Int) = presenter.loadPage(meetingId, type, page, scopeProvider)

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        // Each AttendMeetingUserList item is drawn by SignedUserItemBinder.
        adapter.register(AttendMeetingUserList::class.java, SignedUserItemBinder())
    }

    /**
     * The page goes on together with the page number that was requested, which the presenter
     * passes back unchanged from its loadPage call.
     */
    override fun showAttendees(page: ApiPage<AttendMeetingUserList>, targetPage: Int) {
        showContentView()
        onPagedDataLoaded(page, targetPage)
    }

    override fun showEmptyView() {
        showEmptyState("暂无人员")
    }

    companion object {
        const val TYPE_SIGNED = 1
        const val TYPE_UNSIGNED = 0
    }
}

interface ParticipantView : BaseView {
    fun showAttendees(page: ApiPage<AttendMeetingUserList>, targetPage: Int)
}

class ParticipantPresenter @Inject constructor(
    view: ParticipantView,
    private val meetingRepo: MeetingRepo
) : BasePresenter<ParticipantView>(view) {

    /**
     * doOnSubscribe starts the loading state and doFinally ends it on success, error or disposal
     * alike. AutoDispose ends the request with the given scope, and failures go to the base
     * presenter's errorHandler.
     */
    fun loadPage(meetingId: String, type: Int, page: Int, scopeProvider: ScopeProvider) {
        meetingRepo.checkIns(meetingId, type, page)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showAttendees(it, page) }, errorHandler)
    }
}

@Module
abstract class ParticipantModule {
    @Binds
    abstract fun bindView(activity: ParticipantActivity): ParticipantView
}

/** An attendee row: name and unit. */
class SignedUserItemBinder : ItemViewBinder<AttendMeetingUserList, SignedUserItemBinder.ViewHolder>() {

    /**
     * The row reuses the meeting item layout: the title view holds the person's name and the time
     * view holds the unit.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvMeetingTitle)
        val org: TextView = view.findViewById(R.id.tvMeetingTime)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.meeting_item_meeting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: AttendMeetingUserList) {
        holder.name.text = item.name
        holder.org.text = item.orgName
    }
}
