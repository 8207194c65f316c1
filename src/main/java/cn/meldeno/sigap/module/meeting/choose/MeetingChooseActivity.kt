/*
 * Lists the user's meetings page by page and lets them pick one, returning its member ids and
 * title as the activity result. The presenter's pages arrive in showMeetings, which passes them to
 * the base list handling. The item binder reports each selection change to the callback set up in
 * onAdapterReady. That callback keeps selectedPosition and the create button in step. The button
 * returns a result only when a row is selected and its members include someone besides the current
 * user.
 */
package cn.meldeno.sigap.module.meeting.choose

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.data.MeetingChooseRes
import cn.meldeno.sigap.sa.SaPageDuration
import cn.meldeno.sigap.ui.extensions.visible

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.lihang.ShadowLayout

import dagger.android.AndroidInjection

import javax.inject.Inject

@Route(path = "/meeting/choose")
class MeetingChooseActivity :
    BaseMVPListActivity<MeetingChooseContract.View, MeetingChoosePresenter>(),
    MeetingChooseContract.View {

    companion object {
        private const val pgSA = "消息.群聊.选择会议"
        private const val title = "选择会议"
    }

    /**
     * Tracks time spent on this page; the end is recorded in onDestroy.
     */
    private val pageDuration = SaPageDuration("SessionTime")

    @Inject
    lateinit var me: UserMe

    override fun getLayoutId(): Int = R.layout.meeting_activity_choose_for_im
    override fun getContentView(): View? = refreshLayout

    override fun showMeetings(datas: ApiPage<MeetingChooseRes>, page: Int) {
        if (page == 1) {
            // A reloaded first page replaces the rows, so any earlier selection no longer applies.
            selectedPosition = -1
            // The button stays dimmed and disabled until the binder reports a new selection.
            findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).alpha = 0.5f
            findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).setEnabled(false)
        }
        onPagedDataLoaded(datas, page)
        // The footer holding the create button is shown once any page has loaded.
        findViewById<ShadowLayout>(R.id.layoutFooter).visible(true)
    }

    /**
     * -1 means no row is selected; any other value is an index into items.
     */
    var selectedPosition = -1
    override fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        // Disabled at start because no row is selected yet.
        findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).setEnabled(false)
        findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).setOnClickListener {

            // With no selection the click does nothing.
            if (selectedPosition != -1) {
                // as? gives null for an item that is not a MeetingChooseRes, and a null userIds
                // list then skips the click silently.
                val v = items.get(selectedPosition) as? MeetingChooseRes
                val dataChoosed = v?.userIds
                if (dataChoosed != null) {
                    // A group needs at least one member other than the current user
                    val hasOtherMember = dataChoosed.any { it != me.userId }
                    // Example: userIds [me.userId] gives false and shows the message; [me.userId,
                    // "u2"] gives true and returns the result.
                    if (hasOtherMember) {
                        val intent = Intent()
                        // The caller reads the member ids under "result" and the meeting title
                        // under "meetingName".
                        intent.putStringArrayListExtra("result", dataChoosed)
                        intent.putExtra("meetingName", v?.title)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        showMessage("单人不可创建群聊")
                    }
                }
            }
        }
    }

    override fun showEmptyView() {
        showEmptyState("您还未创建过会议")
    }

    /**
     * A fresh load always asks for page 1, which makes showMeetings reset the selection.
     */
    override fun loadData() =
        presenter.loadPage(1, scopeProvider())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        AndroidInjection.inject(this)
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageDuration.trackPageEnd()
    }

    override fun onLoadMore(page: Int) {
        // Later pages come through here with the page number supplied by the base list class.
        presenter.loadPage(page, scopeProvider())
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        // The callback receives whether the row at pos is now selected.
        adapter.register(
            MeetingChooseRes::class.java,
            MeetingChooseListItemBinder { choosed, pos ->
                adapter.notifyItemChanged(pos)
                // Cancel previous selection if a different item is now selected
                if (selectedPosition != -1 && choosed && selectedPosition != pos) {
                    (items[selectedPosition] as? MeetingChooseRes)?.selected = false
                    // Example: with row 2 selected, tapping row 5 clears row 2's flag and redraws
                    // it, then sets selectedPosition to 5 and enables the button.
                    adapter.notifyItemChanged(selectedPosition)
                }
                findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).alpha =
                    if (choosed) 1f else 0.5f
                findViewById<TextView>(R.id.im_group_btn_create_meetinggroup).setEnabled(choosed)
                // Deselecting the current row sets -1, so the button's state and selectedPosition
                // always agree.
                selectedPosition = if (choosed) pos else -1
            })
    }
}
