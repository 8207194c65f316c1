package cn.meldeno.sigap.module.meeting.describe

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * A meeting's long text (its requirements) on a page of its own: extras title, describe (the
 * text), hint and mode ("edit" to change it); "完成" hands the text back as "describe".
 */
@Route(path = RoutingTable.VideoMeeting.DESCRIBE)
class MeetingDescribeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.meeting_activity_describe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        val describe = findViewById<EditText>(R.id.etDescribe)
        titleBar.setTitle(intent.getStringExtra("title"))
        describe.setText(intent.getStringExtra("describe"))
        describe.hint = intent.getStringExtra("hint")
        if (intent.getStringExtra("mode") != "edit") {
            describe.isEnabled = false
            return
        }
        titleBar.updateRightTitle("完成")
        titleBar.rightView?.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("describe", describe.text.toString()))
            finish()
        }
    }
}
