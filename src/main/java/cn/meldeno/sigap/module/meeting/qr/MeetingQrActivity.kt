/*
 * Shows a meeting's sign-in QR code screen. ARouter fills the @Autowired fields from the route's
 * extras. The injected presenter turns the code string into a bitmap and hands it back through
 * showQrCode, while the text views show the start time, the sign count and the title. Tapping the
 * sign detail area calls Router.openMeetingSign with the meeting id and time.
 */
package cn.meldeno.sigap.module.meeting.qr

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.openMeetingSign
import cn.meldeno.sigap.module.meeting.splitMeetingTime
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.util.Utils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

@Route(path = "/meeting/qr_view")
class MeetingQrActivity : BaseMVPActivity<MeetingQrContract.View, MeetingQrPersenter>(), MeetingQrContract.View {

    companion object {
        const val SIGN_CODE_TITLE  = "会议" + ".线下会议" + ".签到码"
    }

    /**
     * These route fields are lateinit and are set by Router.injectObject in onCreate, so reading
     * any of them earlier throws.
     */
    @Autowired(name = "id")
    lateinit var meetingId: String

    @Autowired(name = "meeting_time")
    lateinit var meetingTime: String

    @Autowired(name = "title")
    lateinit var meetingTitle: String

    @Autowired(name = "code")
    lateinit var qrCode: String

    @Autowired(name = "sign_number")
    lateinit var signNumber: String

    private lateinit var ivQrCode: AppCompatImageView
    private lateinit var ivMeetingTime: AppCompatTextView
    private lateinit var ivSignNumber: AppCompatTextView
    private lateinit var signLayout: RelativeLayout

    private fun bindData() {
        // The bitmap is requested as a 215 dp square converted to pixels and arrives later through
        // showQrCode; the untilDestroyScopeProvider scope ends the request if the screen goes
        // first.
        val qrSize = Utils.dp2px(this, 215)
        presenter.generateQrCode(qrCode, qrSize, untilDestroyScopeProvider)
        // Expects splitMeetingTime to return at least three parts; fewer makes the indexing below
        // throw.
        val times = splitMeetingTime(meetingTime)
        ivMeetingTime.text = "开始时间: ${times[0]} ${times[1]} ${times[2]}"
        ivSignNumber.text = "${signNumber}人已签到"
        findViewById<AppCompatTextView>(R.id.tvMeetingTitle).text = "会议标题：" + meetingTitle
    }

    private fun initView() {
        findViewById<AppCompatTextView>(R.id.tvMeetingHint).text = "示例App"
        ivQrCode = findViewById(R.id.meeting_iv_qr_code)
        ivMeetingTime = findViewById(R.id.meeting_tv_start_time)
        ivSignNumber = findViewById(R.id.meeting_tv_sign_number)
        signLayout = findViewById(R.id.meeting_rel_sign_detail_layout)
        // The click subscription is tied to scopeProvider(), so it stops delivering once that
        // scope ends.
        signLayout.throttleClicks(scopeProvider()).subscribe {
            Router.openMeetingSign(meetingId, meetingTime)
        }
    }

    override fun getLayoutId(): Int = R.layout.meeting_activity_qr_view_layout

    // The sign-in code shows without the immersive status bar.
    override fun initImmersionBar() {}

    override fun showQrCode(bitmap: Bitmap) {
        ivQrCode.setImageBitmap(bitmap)
    }

    /**
     * Order matters: Dagger injection runs before super.onCreate, and Router.injectObject must run
     * before initView and bindData read the route fields. initView must also assign the views that
     * bindData writes to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        initView()
        bindData()
    }
}
