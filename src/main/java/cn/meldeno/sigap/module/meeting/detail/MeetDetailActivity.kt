/*
 * Shows one meeting and drives MeetPresenter. onCreate wires the buttons and asks for the detail,
 * and the presenter calls back the show and set methods with the result. The last detail is kept
 * for the sign-in code page. Cancel goes through the presenter; on success the screen notifies
 * MeetingEventDispatcher and reloads. Edit opens MeetingCreateActivity for the same id. Button
 * visibility is decided in the presenter and only applied here.
 */
package cn.meldeno.sigap.module.meeting.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.receiving.MeetingCreateActivity
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.video.MeetingEventDispatcher
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import dagger.android.AndroidInjection

/** A meeting: its facts, who attends by unit, my check-in, the sign-in code and cancelling. */
@Route(path = RoutingTable.Meeting.DETAIL)
class MeetDetailActivity : BaseMVPActivity<MeetContract.View, MeetPresenter>(), MeetContract.View {

    /**
     * Filled from the "id" extra by Router.injectObject in onCreate, and empty until then.
     */
    @Autowired(name = "id")
    @JvmField
    var meetingId: String = ""

    /**
     * The detail last shown; it is null until the first load succeeds, and openQr does nothing
     * while it is null.
     */
    private var detail: MeetingDetail? = null

    override fun getLayoutId(): Int = R.layout.meeting_activity_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection comes before super.onCreate, so the presenter field is set before the
        // base class's onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        findViewById<View>(R.id.btnMeetingQr).setOnClickListener { openQr() }
        // The click lambdas read meetingId when tapped, so they see the injected id.
        findViewById<View>(R.id.btnMeetingCancel).setOnClickListener { presenter.cancelMeeting(meetingId) }
        findViewById<View>(R.id.btnMeetingEdit).setOnClickListener { MeetingCreateActivity.start(this, meetingId = meetingId) }
        // Runs only after Router.injectObject; before it, meetingId would still be empty.
        presenter.loadDetail(meetingId)
    }

    private fun openQr() {
        val detail = detail ?: return
        // Every value goes as a string extra. The check-in count is sent as text, e.g. 12 becomes
        // "12".
        ARouter.getInstance().build(RoutingTable.Meeting.QR_VIEW)
            .withString("id", detail.meetingIdOrEmpty())
            .withString("title", detail.titleOrEmpty())
            .withString("code", detail.qrCodeOrEmpty())
            .withString("meeting_time", detail.startTimeOrEmpty())
            .withString("sign_number", detail.totalCheckInUserOrZero().toString())
            .navigation(this)
    }

    override fun showMeetingDetail(detail: MeetingDetail) {
        this.detail = detail
        text(R.id.tvMeetingTitle, detail.titleOrEmpty())
        text(R.id.tvMeetingState, detail.state.label)
        text(R.id.tvMeetingTime, "开始时间：" + detail.startTimeOrEmpty())
        text(R.id.tvMeetingAddress, "会议地点：" + detail.addressOrEmpty())
        text(R.id.tvMeetingOrg, "发布单位：" + detail.createOrg)
        text(R.id.tvMeetingDemand, "会议要求：" + detail.requirementsOrEmpty())
        text(R.id.tvMeetingCheckIn, "签到：" + detail.checkinState.label)
        val units = findViewById<LinearLayout>(R.id.layoutMeetingUnits)
        // Cleared first because the detail is loaded again after a save; otherwise each load would
        // append another set of unit rows.
        units.removeAllViews()
        for (dept in detail.attendDepartmentList) {
            // One row per attending unit; for example, a unit with three reported people reads
            // "<orgName>（3人）". The padding is in raw pixels, and a tap opens that unit's attendees
            // with a copied list.
            units.addView(TextView(this).apply {
                text = "${dept.orgName}（${dept.attendUsers.size}人）"
                setPadding(0, 16, 0, 16)
                setOnClickListener { MeetDeptAttendUserActivity.start(this@MeetDetailActivity, ArrayList(dept.attendUsers)) }
            })
        }
    }

    override fun showAttendUsers(users: Triple<List<UserInformation>, List<UserInformation>, List<UserInformation>>) {
        // Names are joined with "、": leaders A and B give "参会领导：A、B", and an empty list leaves
        // just the label.
        text(R.id.tvMeetingLeaders, "参会领导：" + presenter.extractUserNames(users.first).joinToString("、"))
        text(R.id.tvMeetingAttendees, "参会人员：" + presenter.extractUserNames(users.second).joinToString("、"))
        text(R.id.tvMeetingConnectors, "会议联络人：" + presenter.extractUserNames(users.third).joinToString("、"))
    }

    override fun showSaveResult(success: Boolean, message: String) {
        showMessage(message)
        // Only a successful save tells other screens and reloads this detail; a failure just shows
        // the message.
        if (success) {
            MeetingEventDispatcher.notifyChanged()
            presenter.loadDetail(meetingId)
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<View>(R.id.btnMeetingCancel).isEnabled = enabled
    }

    override fun setButtonsState(hasDraft: Boolean, canView: Boolean) {
        // The sign-in code button follows canView, which the presenter sets when the detail has a
        // code.
        findViewById<View>(R.id.btnMeetingQr).visibility = if (canView) View.VISIBLE else View.GONE
    }

    override fun setEditable(editable: Boolean) {
        findViewById<View>(R.id.btnMeetingEdit).visibility = if (editable) View.VISIBLE else View.GONE
    }

    override fun setActionVisible(visible: Boolean) {
        findViewById<View>(R.id.btnMeetingCancel).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        // A refresh reuses the activity's loading indicator.
        if (refreshing) onLoadingStart() else finishLoading()
    }

    override fun onDataLoaded() {
        findViewById<View>(R.id.layoutMeetingContent).visibility = View.VISIBLE
    }

    override fun meetInformationError(message: String?, code: Int) {
        // Falls back to a fixed message when the error carries none.
        onError(message ?: "会议加载失败")
    }

    private fun text(id: Int, value: String) {
        findViewById<TextView>(id).text = value
    }
}
