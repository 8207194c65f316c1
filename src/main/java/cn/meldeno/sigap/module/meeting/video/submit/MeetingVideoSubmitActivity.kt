/*
 * Takes a MeetingVideoCreate from the launching intent, or a blank one, lets the user fill in the
 * title and start time, and sends it through the presenter. The submit button is disabled while a
 * request runs and re-enabled when loading finishes. Either success callback asks
 * VideoMeetingManager to refresh the meeting lists and then closes the screen.
 */
package cn.meldeno.sigap.module.meeting.video.submit

import android.os.Bundle
import android.widget.EditText
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.VideoMeetingManager
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreateWrapper
import cn.meldeno.sigap.ui.util.DateUtils
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Creates a video meeting of the type the create menu chose: its title and start time. */
@Route(path = RoutingTable.VideoMeeting.SUBMIT)
class MeetingVideoSubmitActivity :
    BaseMVPActivity<MeetingVideoSubmitContract.View, MeetingVideoSubmitPresenter>(),
    MeetingVideoSubmitContract.View {

    @Inject
    lateinit var userMe: UserMe

    private lateinit var data: MeetingVideoCreate

    override fun getLayoutId(): Int = R.layout.meeting_activity_video_submit

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // A missing wrapper or null data falls back to a default MeetingVideoCreate, so data is
        // set before submit can run.
        data = intent.getParcelableExtra<MeetingVideoCreateWrapper>(EXTRA_DATA)?.data ?: MeetingVideoCreate()
        // Prefills the current time as yyyy-MM-dd HH:mm text, which submit later sends unchanged
        // as startTime.
        findViewById<EditText>(R.id.etMeetingTime).setText(
            DateUtils.format(java.util.Date(), "yyyy-MM-dd HH:mm")
        )
        findViewById<android.view.View>(R.id.btnSubmit).setOnClickListener { submit() }
    }

    private fun submit() {
        val title = findViewById<EditText>(R.id.etMeetingTitle).text.toString()
        // A blank or whitespace-only title stops here with a prompt. Nothing is sent and the
        // button stays enabled.
        if (title.isBlank()) {
            showMessage("请输入会议标题")
            return
        }
        data.title = title
        data.startTime = findViewById<EditText>(R.id.etMeetingTime).text.toString()
        // The host takes part with his own post.
        data.participants = listOf(
            UserInformation(userId = userMe.userId, name = userMe.name, nickName = userMe.nickName, businesses = userMe.businessList)
        )
        // The button is disabled before the request so that a second tap cannot send twice.
        // finishLoading turns it back on.
        setSubmitting(true)
        presenter.createMeetingVideo(data, untilDestroyScopeProvider)
    }

    override fun setSubmitting(isSubmitting: Boolean) {
        findViewById<android.view.View>(R.id.btnSubmit).isEnabled = !isSubmitting
    }

    override fun finishLoading() {
        super.finishLoading()
        setSubmitting(false)
    }

    override fun onSubmitSuccess(state: String) {
        showMessage("创建成功")
        VideoMeetingManager.sendRefresh()
        finish()
    }

    /**
     * A false result leaves the screen open for another try.
     */
    override fun onSubmitResult(state: Boolean) {
        if (state) {
            VideoMeetingManager.sendRefresh()
            finish()
        }
    }

    companion object {
        const val EXTRA_DATA = "data"
    }
}
